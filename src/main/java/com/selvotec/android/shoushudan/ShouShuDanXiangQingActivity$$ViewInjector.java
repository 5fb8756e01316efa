/*
 * Binds the views of the target activity's layout to its fields and routes their clicks to its
 * handler methods. Each required view is looked up by resource id in a source object through a
 * ButterKnife Finder, cast to the type of the matching field on the target, and stored there. Nine
 * click listeners are attached, each calling a no-argument method on the target; two of them sit
 * on views that are never stored in a field. inject must run before the activity reads any of
 * these fields. reset nulls the fields afterwards and leaves the listeners on their views.
 */
package com.selvotec.android.shoushudan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Holds no state of its own; both static methods act only on the activity passed in.
 */
public class ShouShuDanXiangQingActivity$$ViewInjector {
  /**
   * Fields are filled in a fixed order, one id at a time. The first id the finder cannot find, or
   * whose view is not of the cast type, stops the method: fields before it are already set and
   * later ones are left untouched. target is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.shoushudan.ShouShuDanXiangQingActivity target, Object source) {
    // Reused for every lookup, so each listener must be attached before the next lookup overwrites
    // this variable.
    View view;
    // The description string names the field, and for clickable views also the method, that needs
    // this id. A missing view is then reported against the member that asked for it.
    view = finder.findRequiredView(source, R.id.tv_status_desc, "field 'tvStatusDesc'");
    target.tvStatusDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient, "field 'tvPatientInfo'");
    target.tvPatientInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tvEducation'");
    target.tvEducation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = (TextView) view;
    // The container and the text inside it are fetched separately. Both must exist in the layout
    // even if the activity later hides one, because every lookup here is required.
    view = finder.findRequiredView(source, R.id.ll_education, "field 'llEducation'");
    target.llEducation = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_zhenduan, "field 'tvZhenDuan'");
    target.tvZhenDuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bingqing, "field 'tvBingQing'");
    target.tvBingQing = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yiyuan, "field 'tvYiYuan'");
    target.tvYiYuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_qita, "field 'tvQiTa'");
    target.tvQiTa = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_attachments, "field 'rvAttachments'");
    target.rvAttachments = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_attachments_hint, "field 'tvAttachmentsHint'");
    target.tvAttachmentsHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shixiang_didian, "field 'tvShixiangDidian'");
    target.tvShixiangDidian = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoushudan_patient_material, "field 'llPatientMaterial'");
    target.llPatientMaterial = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.shoushudan_doctor_hint, "field 'llDoctorHint'");
    target.llDoctorHint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_shoushudan_doctor_hint, "field 'llDoctorHintContent'");
    target.llDoctorHintContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_status_daianpai, "field 'rlStatusDaianpai'");
    target.rlStatusDaianpai = (RelativeLayout) view;
    // One lookup serves both a field and a click handler, so the description lists both.
    view = finder.findRequiredView(source, R.id.tv_shoushu_btn, "field 'tvAnPaiBtn' and method 'shouShuClick'");
    target.tvAnPaiBtn = (TextView) view;
    // The debouncing listener filters rapid repeat clicks and forwards the rest to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is ignored; the handlers take no arguments, which lets one method be bound to
          // several views.
          target.shouShuClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_daianpai_hint, "field 'tv_daianpai_hint'");
    target.tv_daianpai_hint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'refuseClick'");
    target.tvRefuse = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.refuseClick();
        }
      });
    // contactClick is reached from two views, this one and tv_video_contact_blue below, so a
    // change to that handler affects both.
    view = finder.findRequiredView(source, R.id.tv_contact_blue, "field 'tvContactBlue' and method 'contactClick'");
    target.tvContactBlue = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.contactClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_video_had_time, "field 'rlVideoHadTime'");
    target.rlVideoHadTime = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_video_had_time_hint, "field 'tvVideoHadTimHint'");
    target.tvVideoHadTimHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_video_togo, "field 'rlVideoTogo'");
    target.rlVideoTogo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_togo_video, "field 'tvTogoVideo' and method 'togoVideoClick'");
    target.tvTogoVideo = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.togoVideoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_video_togo_hint, "field 'tvVideoTogoHint'");
    target.tvVideoTogoHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_send_contact, "field 'rlSendContact'");
    target.rlSendContact = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_add_material_btn, "field 'tvAddMaterial' and method 'addMaterialClick'");
    target.tvAddMaterial = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addMaterialClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_video_time, "field 'llVideoTime'");
    target.llVideoTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'");
    target.tvVideoTime = (TextView) view;
    // The same container-plus-children pattern applies to this group. The schedule layout below is
    // handled the same way, and each of its pieces must be present.
    view = finder.findRequiredView(source, R.id.ll_final_shoushudian_layout, "field 'llFinalShoushudianLayout'");
    target.llFinalShoushudianLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_final_shoushudian, "field 'llFinalShoushudian'");
    target.llFinalShoushudian = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_final_shoushudian_hint, "field 'tvFinalShoushudianHint'");
    target.tvFinalShoushudianHint = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone'");
    target.tvSendPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_final_shoushudian_schedule_layout, "field 'llFinalShoushudianScheduleLayout'");
    target.llFinalShoushudianScheduleLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_final_shoushudian_schedule_time, "field 'tvFinalShoushudianScheduleTime'");
    target.tvFinalShoushudianScheduleTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_final_shoushudian_schedule, "field 'tvFinalShoushudianSchedule'");
    target.tvFinalShoushudianSchedule = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_finish_new_style, "field 'rl_finish_new_style'");
    target.rl_finish_new_style = (RelativeLayout) view;
    // clickContactDoctor is likewise shared with tv_video_togo_contact further down.
    view = finder.findRequiredView(source, R.id.tv_finish_contact_doctor, "field 'tv_finish_contact_doctor' and method 'clickContactDoctor'");
    target.tv_finish_contact_doctor = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickContactDoctor();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finish_contact_patient, "field 'tv_finish_contact_patient' and method 'clickContactPatient'");
    target.tv_finish_contact_patient = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickContactPatient();
        }
      });
    // Last field lookup. The two lookups after it register listeners only, so those views are
    // never stored on the target and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_status_hint, "field 'tvStatusHint'");
    target.tvStatusHint = (TextView) view;
    // The description names only the method because no field receives this view. The lookup is
    // still required, so an absent id stops inject here.
    view = finder.findRequiredView(source, R.id.tv_video_togo_contact, "method 'clickContactDoctor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.clickContactDoctor();
        }
      });
    // Second entry point to contactClick, matching tvContactBlue. The listener keeps a reference
    // to target for as long as the view holds the listener.
    view = finder.findRequiredView(source, R.id.tv_video_contact_blue, "method 'contactClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.contactClick();
        }
      });
  }
  /**
   * Nulls exactly the forty fields that inject assigned, in the same order, so the activity no
   * longer references those views. Listeners set in inject are not removed and stay attached to
   * the views themselves.
   */
  public static void reset(com.selvotec.android.shoushudan.ShouShuDanXiangQingActivity target) {
    target.tvStatusDesc = null;
    target.tvPatientInfo = null;
    target.tvEducation = null;
    target.tvCity = null;
    target.llEducation = null;
    target.tvZhenDuan = null;
    target.tvBingQing = null;
    target.tvYiYuan = null;
    target.tvQiTa = null;
    target.rvAttachments = null;
    target.tvAttachmentsHint = null;
    target.tvShixiangDidian = null;
    target.llPatientMaterial = null;
    target.llDoctorHint = null;
    target.llDoctorHintContent = null;
    target.rlStatusDaianpai = null;
    target.tvAnPaiBtn = null;
    target.tv_daianpai_hint = null;
    target.tvRefuse = null;
    target.tvContactBlue = null;
    target.rlVideoHadTime = null;
    target.tvVideoHadTimHint = null;
    target.rlVideoTogo = null;
    target.tvTogoVideo = null;
    target.tvVideoTogoHint = null;
    target.rlSendContact = null;
    target.tvAddMaterial = null;
    target.llVideoTime = null;
    target.tvVideoTime = null;
    target.llFinalShoushudianLayout = null;
    target.llFinalShoushudian = null;
    target.tvFinalShoushudianHint = null;
    target.tvSendPhone = null;
    target.llFinalShoushudianScheduleLayout = null;
    target.tvFinalShoushudianScheduleTime = null;
    target.tvFinalShoushudianSchedule = null;
    target.rl_finish_new_style = null;
    target.tv_finish_contact_doctor = null;
    target.tv_finish_contact_patient = null;
    // Every field that inject sets must also be nulled here. A field left out keeps its view
    // reference after reset.
    target.tvStatusHint = null;
  }
}
