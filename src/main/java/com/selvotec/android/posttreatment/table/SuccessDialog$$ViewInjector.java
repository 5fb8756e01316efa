/*
 * Binds the three TextViews of SuccessDialog to their layout ids and clears them again. inject
 * looks up each id with findRequiredView, passing the field's name for the library's error report,
 * then casts the view. reset nulls all three so the fragment keeps no view references after
 * unbinding.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SuccessDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuccessDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_dialog_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dialog_content, "field 'mTvContent'");
    target.mTvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_realized, "field 'mTvRealized'");
    target.mTvRealized = (TextView) view;
  }

  public static void reset(SuccessDialog target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvRealized = null;
  }
}
