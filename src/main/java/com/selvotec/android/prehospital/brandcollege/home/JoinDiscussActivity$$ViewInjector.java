/*
 * Binds the JoinDiscussActivity layout's views to the activity's fields and click handler. inject
 * looks up each required id through the finder, casts the view and stores it on the target. It
 * also attaches debouncing click listeners that forward to target.onClick for the emoji, picture
 * and voice buttons. reset nulls the same eight fields. inject must run before the activity
 * touches any of these fields.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.comm.view.XGridView;
import com.selvotec.android.doctor.R;

public class JoinDiscussActivity$$ViewInjector {
  /**
   * Each description string names the field or method that needs the id, so the finder can report
   * which binding failed when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.JoinDiscussActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = (XGridView) view;
    view = finder.findRequiredView(source, R.id.et_communication_content, "field 'mEtCommunicationContent'");
    target.mEtCommunicationContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) view;
    // iv_emoji is both stored in a field and given a click listener. iv_pic and iv_content_voice
    // below get only the listener, with no field.
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");
    target.mIvEmoji = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sl_content, "field 'sl_content'");
    target.sl_content = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_refer, "field 'rl_refer'");
    target.rl_refer = view;
    view = finder.findRequiredView(source, R.id.view_tag, "field 'view_tag'");
    target.view_tag = view;
    view = finder.findRequiredView(source, R.id.iv_pic, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_content_voice, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views.
   */
  public static void reset(com.selvotec.android.prehospital.brandcollege.home.JoinDiscussActivity target) {
    target.mGvPhoto = null;
    target.mEtCommunicationContent = null;
    target.mContainer = null;
    target.mIvEmoji = null;
    target.mTvTitle = null;
    target.sl_content = null;
    target.rl_refer = null;
    target.view_tag = null;
  }
}
