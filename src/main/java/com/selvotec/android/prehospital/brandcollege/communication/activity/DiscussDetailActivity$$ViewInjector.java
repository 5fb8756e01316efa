/*
 * Connects DiscussDetailActivity's two view fields to its layout: inject looks up each view by id
 * in the given source and assigns it, and reset sets both back to null.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;

public class DiscussDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'll_btn'");
    target.ll_btn = view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity target) {
    target.listView = null;
    target.ll_btn = null;
  }
}
