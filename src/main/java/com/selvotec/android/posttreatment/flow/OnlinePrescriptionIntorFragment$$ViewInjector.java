/*
 * Binds the fragment's WebView. inject looks up wb_showweb_introduce inside source, which is the
 * fragment's root view, and stores it in wb_showweb. reset nulls that field.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class OnlinePrescriptionIntorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.flow.OnlinePrescriptionIntorFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_showweb_introduce, "field 'wb_showweb'");
    target.wb_showweb = (WebView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.flow.OnlinePrescriptionIntorFragment target) {
    target.wb_showweb = null;
  }
}
