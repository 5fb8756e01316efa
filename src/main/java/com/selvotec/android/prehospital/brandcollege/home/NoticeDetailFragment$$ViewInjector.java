/*
 * Binds the notice detail fragment's title, info and content TextViews by id from the given
 * source, and all three must exist. Reset nulls the same three fields so the fragment releases
 * them when its view goes away.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class NoticeDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.NoticeDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'tvNoticeTitle'");
    target.tvNoticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_info, "field 'tvNoticeInfo'");
    target.tvNoticeInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'tvNoticeContent'");
    target.tvNoticeContent = (TextView) view;
  }

  public static void reset(com.selvotec.android.prehospital.brandcollege.home.NoticeDetailFragment target) {
    target.tvNoticeTitle = null;
    target.tvNoticeInfo = null;
    target.tvNoticeContent = null;
  }
}
