/*
 * Binds SetKnowledgePriceActivity's four view fields to views looked up by id in the given source.
 * Taps on the publish view go to the activity's onClick through a listener that drops rapid repeat
 * taps, and reset nulls the same four fields.
 */
package com.selvotec.android.patienteducation.knowledge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SetKnowledgePriceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.knowledge.SetKnowledgePriceActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the string names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.rv_prices, "field 'mRvPrices'");
    target.mRvPrices = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = (TextView) view;
    // Setting a click listener also makes the view clickable, which the activity undoes until a
    // price is picked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bottom_hint, "field 'tvBottomHint'");
    target.tvBottomHint = (TextView) view;
  }

  public static void reset(com.selvotec.android.patienteducation.knowledge.SetKnowledgePriceActivity target) {
    target.mRvPrices = null;
    target.mTvPublish = null;
    target.tvTitle = null;
    target.tvBottomHint = null;
  }
}
