/*
 * Binds views for InCommonRecipeListActivity with ButterKnife: inject sets mTvTitle from tv_title
 * and sends debounced tv_back taps to onClick along with the clicked view, which that method
 * checks by id; reset clears only mTvTitle.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class InCommonRecipeListActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final InCommonRecipeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(InCommonRecipeListActivity target) {
    target.mTvTitle = null;
  }
}
