/*
 * Binds the tab header views of SchoolListTabItem by id. These are a text view and an underline
 * for each of the communicate, video, article and discussion tabs, plus the three clickable tab
 * containers. reset sets every bound field back to null.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SchoolListTabItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.adapteritem.SchoolListTabItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_communicate_tv, "field 'communicate_tv'");
    target.communicate_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_communicate_line, "field 'communicate_line'");
    // Underline views are stored as plain View, so no cast is needed.
    target.communicate_line = view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_video_tv, "field 'video_tv'");
    target.video_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_video_line, "field 'video_line'");
    target.video_line = view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_article_tv, "field 'article_tv'");
    target.article_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_article_line, "field 'article_line'");
    target.article_line = view;
    // The communicate tab's container is stored in the field named all_layout.
    view = finder.findRequiredView(source, R.id.tz_school_tab_communicate_layout, "field 'all_layout'");
    target.all_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_video_layout, "field 'video_layout'");
    target.video_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tz_school_tab_article_layout, "field 'article_layout'");
    target.article_layout = (RelativeLayout) view;
    // The discussion tab has a text and a line but no container binding here.
    view = finder.findRequiredView(source, R.id.discussionTv, "field 'discussionTv'");
    target.discussionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.discussionLine, "field 'discussionLine'");
    target.discussionLine = view;
  }

  /**
   * Clears all eleven bound fields, matching the eleven set in inject.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.adapteritem.SchoolListTabItem target) {
    target.communicate_tv = null;
    target.communicate_line = null;
    target.video_tv = null;
    target.video_line = null;
    target.article_tv = null;
    target.article_line = null;
    target.all_layout = null;
    target.video_layout = null;
    target.article_layout = null;
    target.discussionTv = null;
    target.discussionLine = null;
  }
}
