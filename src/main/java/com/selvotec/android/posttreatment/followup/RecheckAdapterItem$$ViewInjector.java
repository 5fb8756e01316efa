/*
 * Binds RecheckAdapterItem's two text views. inject looks up tv_title and tv_item as required
 * views, casts both to TextView and assigns tv_item to mContent. reset sets both back to null.
 */
package com.selvotec.android.posttreatment.followup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecheckAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RecheckAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mContent'");
    target.mContent = (TextView) view;
  }

  public static void reset(RecheckAdapterItem target) {
    target.mTitle = null;
    target.mContent = null;
  }
}
