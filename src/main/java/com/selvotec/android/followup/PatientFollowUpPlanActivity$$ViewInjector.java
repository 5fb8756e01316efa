/*
 * Binds the follow-up plan screen's layout to PatientFollowUpPlanActivity. inject looks up each
 * view by resource id in the given source and casts it into the matching activity field. It also
 * routes clicks on six of those views to the activity's onClick, and reset clears the same fields
 * afterwards. The bindings here must match the activity's @InjectView and @OnClick annotations,
 * because the activity calls ButterKnife.inject on itself in init and reads these fields from then
 * on.
 */
package com.selvotec.android.followup;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class PatientFollowUpPlanActivity$$ViewInjector {
  
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails at
   * injection time. The error carries the quoted description naming the field or method, rather
   * than leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final PatientFollowUpPlanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_name, "field 'tvFollowUpPlanPatientName'");
    target.tvFollowUpPlanPatientName = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_sex, "field 'tvFollowUpPlanPatientSex'");
    target.tvFollowUpPlanPatientSex = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_age, "field 'tvFollowUpPlanPatientAge'");
    target.tvFollowUpPlanPatientAge = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_follow_up_plan_patient_illness, "field 'tvFollowUpPlanPatientIllness'");
    target.tvFollowUpPlanPatientIllness = (TextView) view;

    // Views bound to both a field and the click method get the field assigned first and then a
    // listener. The tab row, the send-message label and the SMS view follow the same pattern.
    view = finder.findRequiredView(source, R.id.tv_telphone, "field 'mTelphoneTextView' and method 'onClick'");
    target.mTelphoneTextView = (TextView) view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick second tap does not reach
    // onClick again. Every listener here forwards to the same target.onClick, which tells the
    // controls apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.rl_all_tasks, "field 'mRlAllTasks' and method 'onClick'");
    target.mRlAllTasks = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.tv_all_tasks, "field 'mTvAllTasks'");
    target.mTvAllTasks = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_follow_up_plan, "field 'mTvFollowUpPlan'");
    target.mTvFollowUpPlan = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_follow_up_send_message, "field 'tvFollowUpSendMessage' and method 'onClick'");
    target.tvFollowUpSendMessage = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.view_indicator, "field 'mViewIndicator'");
    target.mViewIndicator = (View) view;

    view = finder.findRequiredView(source, R.id.viewpager_show, "field 'mViewPagerShow'");
    target.mViewPagerShow = (ViewPager) view;

    // The loading overlay, fragment container and empty-state views are plain Views because the
    // activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.view_loading, "field 'mViewLoading'");
    target.mViewLoading = (View) view;

    view = finder.findRequiredView(source, R.id.follow_up_fragment_container, "field 'mFollowUpContainer'");
    target.mFollowUpContainer = (View) view;

    view = finder.findRequiredView(source, R.id.follow_up_fragment_empty, "field 'mFollowUpEmpty'");
    target.mFollowUpEmpty = (View) view;

    view = finder.findRequiredView(source, R.id.empty_title, "field 'mViewEmptyTitleView'");
    target.mViewEmptyTitleView = (TextView) view;

    view = finder.findRequiredView(source, R.id.empty_subtitle, "field 'mViewEmptySubTitleView'");
    target.mViewEmptySubTitleView = (TextView) view;

    view = finder.findRequiredView(source, R.id.follow_up_sendsms, "field 'mViewSendSMS' and method 'onClick'");
    target.mViewSendSMS = (View) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });

    // The create-task button and the plan tab row have a click handler but no field. They are
    // looked up only to attach the listener, so reset does not touch them.
    view = finder.findRequiredView(source, R.id.patient_follow_up_plan_create_task, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });

    view = finder.findRequiredView(source, R.id.rl_follow_up_plan, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  
  /**
   * Nulls exactly the seventeen fields set by inject, so the activity no longer holds those view
   * references. Listeners already attached to the views are not removed.
   */
  public static void reset(PatientFollowUpPlanActivity target) {
    target.tvFollowUpPlanPatientName = null;
    target.tvFollowUpPlanPatientSex = null;
    target.tvFollowUpPlanPatientAge = null;
    target.tvFollowUpPlanPatientIllness = null;
    target.mTelphoneTextView = null;
    target.mRlAllTasks = null;
    target.mTvAllTasks = null;
    target.mTvFollowUpPlan = null;
    target.tvFollowUpSendMessage = null;
    target.mViewIndicator = null;
    target.mViewPagerShow = null;
    target.mViewLoading = null;
    target.mFollowUpContainer = null;
    target.mFollowUpEmpty = null;
    target.mViewEmptyTitleView = null;
    target.mViewEmptySubTitleView = null;
    target.mViewSendSMS = null;
  }

}
