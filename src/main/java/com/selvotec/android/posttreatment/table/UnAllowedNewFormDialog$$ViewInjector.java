/*
 * Binds the left and right TextViews of UnAllowedNewFormDialog by id with findRequiredView and
 * casts each one. reset sets both back to null so the fragment drops its view references.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class UnAllowedNewFormDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UnAllowedNewFormDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
  }

  public static void reset(UnAllowedNewFormDialog target) {
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
