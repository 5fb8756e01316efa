/*
 * Binds the view with id empty_layout from the source into the fragment's emptyLayout field, and
 * reset clears that reference back to null.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PhaTransferToMeListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhaTransferToMeListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) view;
  }

  public static void reset(PhaTransferToMeListFragment target) {
    target.emptyLayout = null;
  }
}
