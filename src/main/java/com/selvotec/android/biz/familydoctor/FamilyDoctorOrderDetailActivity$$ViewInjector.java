/*
 * Binds the order-detail screen's views to fields on FamilyDoctorOrderDetailActivity and sends its
 * clicks to one handler. inject looks up each layout id in source through the Finder, casts the
 * view and stores it on target. Six clickable ids also get a DebouncingOnClickListener that
 * forwards to target.onViewClicked, which then branches on the view id. reset nulls the same 29
 * fields that inject assigned.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

public class FamilyDoctorOrderDetailActivity$$ViewInjector {
  /**
   * source is where views are searched; the activity passes itself through
   * ButterKnife.inject(this), so every id must exist in the inflated layout before this runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.FamilyDoctorOrderDetailActivity target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted description, which names the field
    // and, where one exists, the click method bound to that id.
    view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
    // The cast must match the widget type in the layout; a different type throws
    // ClassCastException here rather than later at use.
    target.tvPatientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_health_file_title, "field 'rlHealthFileTitle'");
    target.rlHealthFileTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_state_info, "field 'llStateInfo'");
    target.llStateInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_health_file, "field 'llHealthFile' and method 'onViewClicked'");
    target.llHealthFile = (LinearLayout) view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through so the single onViewClicked can switch on its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_communication_situation, "field 'llCommunicationSituation' and method 'onViewClicked'");
    target.llCommunicationSituation = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onViewClicked'");
    target.tvAccept = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // FlowLayout holds the attachment thumbnails that initView adds at run time.
    view = finder.findRequiredView(source, R.id.fl_list_photo, "field 'flListPhoto'");
    target.flListPhoto = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.tv_problem, "field 'tvProblem'");
    target.tvProblem = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_disease_info, "field 'llDiseaseInfo'");
    target.llDiseaseInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_problem, "field 'llProblem'");
    target.llProblem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_detail_content, "field 'rlDetailContent'");
    target.rlDetailContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_tip_one_page, "field 'rlTipOnePage'");
    target.rlTipOnePage = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_disease_content, "field 'llDiseaseContent'");
    target.llDiseaseContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_disease_arrow_tip, "field 'tvDiseaseArrowTip'");
    target.tvDiseaseArrowTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_disease_arrow, "field 'ivDiseaseArrow'");
    target.ivDiseaseArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_top_tip, "field 'tvTopTip'");
    target.tvTopTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_one, "field 'tvTipOne'");
    target.tvTipOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_tip_one, "field 'ivTipOne'");
    target.ivTipOne = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_two, "field 'tvTipTwo'");
    target.tvTipTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_tip_two, "field 'ivTipTwo'");
    target.ivTipTwo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_condition, "field 'tvDiseaseCondition'");
    target.tvDiseaseCondition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'");
    target.tvDiseaseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_desc, "field 'tvDiseaseDesc'");
    target.tvDiseaseDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_disease, "field 'tvCourseDisease'");
    target.tvCourseDisease = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_visited_hospital, "field 'tvVisitedHopital'");
    target.tvVisitedHopital = (TextView) view;
    // tv_apply and ll_disease_arrow get only a click listener and no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_disease_arrow, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Drops the activity's references to its views; listeners already set on the views are not
   * removed.
   */
  public static void reset(com.selvotec.android.biz.familydoctor.FamilyDoctorOrderDetailActivity target) {
    target.tvPatientInfo = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.rlHealthFileTitle = null;
    target.llStateInfo = null;
    target.llHealthFile = null;
    target.llCommunicationSituation = null;
    target.tvRefuse = null;
    target.tvAccept = null;
    target.flListPhoto = null;
    target.tvProblem = null;
    target.llDiseaseInfo = null;
    target.llProblem = null;
    target.tvStatus = null;
    target.rlDetailContent = null;
    target.rlTipOnePage = null;
    target.llDiseaseContent = null;
    target.tvDiseaseArrowTip = null;
    target.ivDiseaseArrow = null;
    target.tvTopTip = null;
    target.tvTipOne = null;
    target.ivTipOne = null;
    target.tvTipTwo = null;
    target.ivTipTwo = null;
    target.tvDiseaseCondition = null;
    target.tvDiseaseName = null;
    target.tvDiseaseDesc = null;
    target.tvCourseDisease = null;
    target.tvVisitedHopital = null;
  }
}
