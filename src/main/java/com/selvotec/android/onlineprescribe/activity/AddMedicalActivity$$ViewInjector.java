/*
 * Connects AddMedicalActivity's annotated fields and its onViewClick handler to the views of an
 * inflated layout. inject looks up each id through the ButterKnife.Finder against source, casts
 * the result to the field's declared widget type and stores it in target. For the eight clickable
 * ids it also attaches a debouncing click listener that passes the clicked view to
 * target.onViewClick, where a switch on the view id picks the action. reset clears every stored
 * field but leaves the click listeners on the views. The activity calls inject through
 * ButterKnife.inject(this) in initViews, and that call has to come before any bound field is used.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.media.R;

// Generated code from Butter Knife. Do not modify!
public class AddMedicalActivity$$ViewInjector {
  /**
   * Looks views up one after another in a fixed sequence. findRequiredView fails on an id that
   * source does not contain and names the description string in its error, so any field later in
   * the sequence stays unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.AddMedicalActivity target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning this variable never changes which handler an earlier listener calls.
    View view;
    // scrollView is read from com.selvotec.media.R, while every other id comes from
    // com.selvotec.android.doctor.R, matching the field's annotation.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    // The cast is only checked at run time: if the scrollView id belongs to some other widget type
    // in the layout, this line throws a ClassCastException.
    target.mScrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_medical_name, "field 'mMedicalName'");
    target.mMedicalName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_medical_specification, "field 'etMedicalSpecification'");
    target.etMedicalSpecification = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_medical_specification, "field 'tvMedicalSpecification'");
    target.tvMedicalSpecification = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_use_content, "field 'etUseContent'");
    target.etUseContent = (android.widget.EditText) view;
    // The description names both the field and the method because this one id is stored in target
    // and also bound for clicks. The string is used only in the message for a missing view.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_use_unit, "field 'tvUseUnit' and method 'onViewClick'");
    target.tvUseUnit = (android.widget.TextView) view;
    // Butter Knife's debouncing listener suppresses rapid repeated clicks before it calls doClick.
    // p0 is the clicked view itself, so onViewClick tells the eight sources apart only by
    // view.getId().
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_use_content_input, "field 'etUseContentInput'");
    target.etUseContentInput = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_frequency_content, "field 'tvFrequencyContent' and method 'onViewClick'");
    target.tvFrequencyContent = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_usage_content, "field 'tvUsageContent' and method 'onViewClick'");
    target.tvUsageContent = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_usetime_content, "field 'tvUsetimeContent' and method 'onViewClick'");
    target.tvUsetimeContent = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_use_num_content, "field 'etUseNumContent'");
    target.etUseNumContent = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_use_num_content, "field 'tv_use_num_content'");
    target.tv_use_num_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.ll_use_num, "field 'll_use_num'");
    target.ll_use_num = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_use_num_unit, "field 'tvUseNumUnit'");
    target.tvUseNumUnit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_use_day, "field 'etUseDay'");
    target.etUseDay = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.iv_voice_input, "field 'ivVoiceInput'");
    target.ivVoiceInput = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.et_doctor_advice, "field 'etDoctorAdvice'");
    target.etDoctorAdvice = (android.widget.EditText) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.bottom_line, "field 'bottom_line'");
    // bottom_line needs no cast beyond View, because the activity only reads its position on
    // screen and attaches a layout listener to it.
    target.bottom_line = (android.view.View) view;
    // iv_close, tv_sub_use_num, tv_add_use_num and tv_add are bound for clicks only. Nothing is
    // stored in target for them, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.iv_close, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_sub_use_num, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_add_use_num, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_add, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Nulls the nineteen fields that inject stored, in the same order, so the activity drops its
   * view references. Listeners attached by inject stay on the views and still point at target.
   */
  public static void reset(com.selvotec.android.onlineprescribe.activity.AddMedicalActivity target) {
    target.mScrollView = null;
    target.mMedicalName = null;
    target.etMedicalSpecification = null;
    target.tvMedicalSpecification = null;
    target.etUseContent = null;
    target.tvUseUnit = null;
    target.etUseContentInput = null;
    target.tvFrequencyContent = null;
    target.tvUsageContent = null;
    target.tvUsetimeContent = null;
    target.etUseNumContent = null;
    target.tv_use_num_content = null;
    target.ll_use_num = null;
    target.tvUseNumUnit = null;
    target.etUseDay = null;
    target.ivVoiceInput = null;
    target.etDoctorAdvice = null;
    target.ll_bottom = null;
    target.bottom_line = null;
  }
}
