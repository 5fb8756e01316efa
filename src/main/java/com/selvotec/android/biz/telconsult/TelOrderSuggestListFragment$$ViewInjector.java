/*
 * Binds the TelOrderSuggestListFragment tv_suggest_why field. inject finds R.id.tv_suggest_why in
 * source and stores it as a TextView, and fails if the id is absent. reset sets the field back to
 * null.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelOrderSuggestListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TelOrderSuggestListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_suggest_why, "field 'tv_suggest_why'");
    target.tv_suggest_why = (TextView) view;
  }

  public static void reset(TelOrderSuggestListFragment target) {
    target.tv_suggest_why = null;
  }
}
