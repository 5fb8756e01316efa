/*
 * Binds NoticeListItem's four TextViews and its delete LinearLayout from the row through
 * ButterKnife's Finder; reset clears them again.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NoticeListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NoticeListItem target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when an id is missing from the notice
    // item layout.
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'tvNoticeTitle'");
    target.tvNoticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_info, "field 'tvNoticeInfo'");
    target.tvNoticeInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tvNoticeContent'");
    target.tvNoticeContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_delete_notice, "field 'tvDeleteNotice'");
    target.tvDeleteNotice = (TextView) view;
    // The container is held separately from tvDeleteNotice, so the whole delete area can be hidden
    // as one unit.
    view = finder.findRequiredView(source, R.id.ll_delete_notice, "field 'llDeleteNotice'");
    target.llDeleteNotice = (LinearLayout) view;
  }

  /**
   * Nulls every injected reference.
   */
  public static void reset(NoticeListItem target) {
    target.tvNoticeTitle = null;
    target.tvNoticeInfo = null;
    target.tvNoticeContent = null;
    target.tvDeleteNotice = null;
    target.llDeleteNotice = null;
  }
}
