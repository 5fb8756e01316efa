/*
 * Binds DoctorInfoActivity's views and click handling to the inflated layout in one pass. inject
 * looks up each layout id through the ButterKnife Finder and casts the result into the matching
 * activity field. For the clickable ids it also attaches a listener that forwards to the
 * activity's single onClick, which tells the views apart by id. reset later clears the same 32
 * fields. inject must run before the activity touches any of these fields, and the fields must be
 * reachable from this package because they are assigned directly.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.weidgt.BaseExpandableTextView;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class DoctorInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error carrying the given description when the id is absent from
   * the source, so a layout missing any of these ids stops injection there instead of leaving a
   * null field. Each cast also needs the layout to declare a compatible view type: if iv_logo were
   * a plain ImageView, the cast to RoundImageView would throw.
   */
  public static void inject(ButterKnife.Finder finder, final DoctorInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onClick'");
    target.iv_logo = (RoundImageView) view;
    // DebouncingOnClickListener filters a burst of rapid repeat clicks before calling doClick, so
    // a double tap on the avatar opens one picker rather than two. All eleven click bindings in
    // this method use the same wrapper.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_info, "field 'tv_edit_info' and method 'onClick'");
    target.tv_edit_info = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Descriptions without "and method" only get the view reference, so tapping tv_name does
    // nothing.
    target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_edit_good_at, "field 'tv_edit_good_at' and method 'onClick'");
    target.tv_edit_good_at = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_introduce, "field 'tv_edit_introduce' and method 'onClick'");
    target.tv_edit_introduce = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_welcome, "field 'tv_edit_welcome' and method 'onClick'");
    target.tv_edit_welcome = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.rl_business = (RelativeLayout) finder.findRequiredView(source, R.id.rl_business, "field 'rl_business'");
    view = finder.findRequiredView(source, R.id.rl_welcome, "field 'rl_welcome'");
    target.rl_welcome = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_intro, "field 'rl_intro'");
    target.rl_intro = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_good_at, "field 'rl_good_at'");
    target.rl_good_at = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_edit_place, "field 'tv_edit_place' and method 'onClick'");
    target.tv_edit_place = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_ing, "field 'tv_edit_ing' and method 'onClick'");
    target.tv_edit_ing = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ll_base_info = (LinearLayout) finder.findRequiredView(source, R.id.ll_base_info, "field 'll_base_info'");
    // From here the description names the Java field rather than the id, for example
    // llMyCooperationDoctorList for ll_my_cooperation_doctors_list, so an error message shows the
    // field name that differs from the layout id.
    view = finder.findRequiredView(source, R.id.ll_my_cooperation_doctors_list, "field 'llMyCooperationDoctorList'");
    target.llMyCooperationDoctorList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_cooperation_doctors_empty, "field 'tvMyCooperationDoctorEmpty'");
    target.tvMyCooperationDoctorEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_assistant_list, "field 'llAssistantList'");
    target.llAssistantList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_edit_assistant, "field 'tvEditAssistant' and method 'onClick'");
    target.tvEditAssistant = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_edit_my_cooperation_doctors, "field 'tvEditCooperationDoctors' and method 'onClick'");
    target.tvEditCooperationDoctors = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.rlMyCooperationDoctors = (RelativeLayout) finder.findRequiredView(source, R.id.rl_my_cooperation_doctors, "field 'rlMyCooperationDoctors'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tv_grade'");
    target.tv_grade = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_educate_grade, "field 'tv_educate_grade'");
    target.tv_educate_grade = (TextView) view;
    view = finder.findRequiredView(source, R.id.expand_content_good_at, "field 'expand_content_good_at'");
    // The three expandable text views must be BaseExpandableTextView because the activity's
    // doWithText calls setConvertText and sets its state listener on them.
    target.expand_content_good_at = (BaseExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.expand_content_introduce, "field 'expand_content_introduce'");
    target.expand_content_introduce = (BaseExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.expand_content_welcome, "field 'expand_content_welcome'");
    target.expand_content_welcome = (BaseExpandableTextView) view;
    view = finder.findRequiredView(source, R.id.tv_good_at_empty, "field 'tv_good_at_empty'");
    target.tv_good_at_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_introduce_empty, "field 'tv_introduce_empty'");
    target.tv_introduce_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_welcome_empty, "field 'tv_welcome_empty'");
    target.tv_welcome_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_place, "field 'll_place'");
    target.ll_place = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_place_empty, "field 'tv_place_empty'");
    target.tv_place_empty = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_business, "field 'll_business'");
    target.ll_business = (LinearLayout) view;
    // iv_arrow_header and tv_exit are bound for clicks only and are stored in no field. In onClick
    // the arrow takes the same branch as iv_logo.
    view = finder.findRequiredView(source, R.id.iv_arrow_header, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field assigned in inject back to null so the activity no longer holds the views.
   * Listeners already set on the views stay in place, and the two click-only views have no field
   * to clear.
   */
  public static void reset(DoctorInfoActivity target) {
    target.iv_logo = null;
    target.tv_edit_info = null;
    target.tv_name = null;
    target.tv_edit_good_at = null;
    target.tv_edit_introduce = null;
    target.tv_edit_welcome = null;
    target.rl_business = null;
    target.rl_welcome = null;
    target.rl_intro = null;
    target.rl_good_at = null;
    target.tv_edit_place = null;
    target.tv_edit_ing = null;
    target.ll_base_info = null;
    target.llMyCooperationDoctorList = null;
    target.tvMyCooperationDoctorEmpty = null;
    target.llAssistantList = null;
    target.tvEditAssistant = null;
    target.tvEditCooperationDoctors = null;
    target.rlMyCooperationDoctors = null;
    target.tv_sex = null;
    target.tv_birth = null;
    target.tv_grade = null;
    target.tv_educate_grade = null;
    target.expand_content_good_at = null;
    target.expand_content_introduce = null;
    target.expand_content_welcome = null;
    target.tv_good_at_empty = null;
    target.tv_introduce_empty = null;
    target.tv_welcome_empty = null;
    target.ll_place = null;
    target.tv_place_empty = null;
    target.ll_business = null;
  }
}
