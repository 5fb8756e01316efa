/*
 * Binds the activity's views and click handlers. inject looks up each required view in source
 * through the finder, stores it in the matching field of target, and routes its clicks through a
 * DebouncingOnClickListener to one of four handler methods; reset clears those fields again.
 * inject must run before the activity touches any of these fields. findRequiredView fails with the
 * quoted description when a view is missing, so the layout must contain every id used here.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class LocalPatientCourseDetailActivity$$ViewInjector {
  /**
   * Five views (back, add course, cases talk, more options and the patients-talk entry) share
   * onBackButtonPressed, which tells them apart by view id. tv_patients_talk is bound only for its
   * click and keeps no field.
   */
  public static void inject(ButterKnife.Finder finder, final LocalPatientCourseDetailActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_pre_back, "field 'ivPreBack' and method 'onBackButtonPressed'");
    target.ivPreBack = (ImageView) view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonPressed(p0);
        }
      });
    // title uses the platform id android.R.id.title rather than an app resource and gets no click
    // handler.
    target.title = (TextView) finder.findRequiredView(source, android.R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.pre_title_right_options, "field 'preTitleRightOptions' and method 'onOptionsMenuClicked'");
    target.preTitleRightOptions = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onOptionsMenuClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pre_title_right_invite_doctor, "field 'preTitleRightInviteDoctor' and method 'onInviteDoctorClicked'");
    target.preTitleRightInviteDoctor = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInviteDoctorClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_pre_add_course, "field 'ivAddCourse' and method 'onBackButtonPressed'");
    target.ivAddCourse = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonPressed(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_pre_cases_talk, "field 'tvPreCasesTalk' and method 'onBackButtonPressed'");
    target.tvPreCasesTalk = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonPressed(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.iv_pre_more_options, "field 'ivPreMoreOptions' and method 'onBackButtonPressed'");
    target.ivPreMoreOptions = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonPressed(p0);
        }
      });
    // pre_footer is bound as a plain View with no listener; the activity's showFooterLayout makes
    // it visible.
    target.pre_footer = (View) finder.findRequiredView(source, R.id.pre_footer, "field 'pre_footer'");
    view = (View) finder.findRequiredView(source, R.id.pre_first_in, "field 'preFirstEnter' and method 'onTipsImageClicked'");
    target.preFirstEnter = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTipsImageClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_patients_talk, "method 'onBackButtonPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackButtonPressed(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the target holds no view references afterwards. The
   * click listeners set on the views are not touched here.
   */
  public static void reset(LocalPatientCourseDetailActivity target) {
    target.ivPreBack = null;
    target.title = null;
    target.preTitleRightOptions = null;
    target.preTitleRightInviteDoctor = null;
    target.ivAddCourse = null;
    target.tvPreCasesTalk = null;
    target.ivPreMoreOptions = null;
    target.pre_footer = null;
    target.preFirstEnter = null;
  }
}
