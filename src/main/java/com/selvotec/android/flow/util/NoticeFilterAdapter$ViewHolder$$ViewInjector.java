/*
 * Finds the type label and check icon by id in the source and assigns them to a
 * NoticeFilterAdapter.ViewHolder; reset sets both back to null.
 */
package com.selvotec.android.flow.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NoticeFilterAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeFilterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_type, "field 'tvNoticeType'");
    target.tvNoticeType = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = (ImageView) view;
  }

  public static void reset(NoticeFilterAdapter.ViewHolder target) {
    target.tvNoticeType = null;
    target.ivChecked = null;
  }
}
