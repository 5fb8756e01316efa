/*
 * Binds the add-course fragment's layout views to its fields and wires their clicks. inject finds
 * each of ten views by ID in source, casts it into the matching field, and gives six of them a
 * listener that forwards the click to a fragment method. The category text and its icon share
 * onCategoryClick, and the time text and its icon share onSelectTimeClick. reset sets the same ten
 * fields back to null, so after it runs the fragment holds none of these views.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.flowlayout.TextFlowLayout;

public class AddOnlinePatientCourseFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call it. findRequiredView fails with the
   * quoted description when an ID is absent, so every one of these views must exist in the
   * hierarchy passed as source.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.AddOnlinePatientCourseFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_category_text, "field 'preDrgroupPatientCourseCategoryEditText' and method 'onCategoryClick'");
    target.preDrgroupPatientCourseCategoryEditText = (TextView) view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onCategoryClick once instead of opening the picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCategoryClick(p0);
        }
      });
    // The tips icon reuses onCategoryClick, so tapping the icon or the text has the same effect.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_category_tips, "field 'preDrgroupPatientCourseCategoryTips' and method 'onCategoryClick'");
    target.preDrgroupPatientCourseCategoryTips = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onCategoryClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_time_text, "field 'preDrgroupPatientCourseTimeText' and method 'onSelectTimeClick'");
    target.preDrgroupPatientCourseTimeText = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSelectTimeClick(p0);
        }
      });
    // The time icon mirrors the time text and opens the same date picker.
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_time_tips, "field 'preDrgroupPatientCourseTimeTips' and method 'onSelectTimeClick'");
    target.preDrgroupPatientCourseTimeTips = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSelectTimeClick(p0);
        }
      });
    // The remind icon is only bound to its field; no click is wired to it.
    target.preDrgroupPatientCourseRemind = (ImageView) finder.findRequiredView(source, R.id.pre_drgroup_patient_course_remind, "field 'preDrgroupPatientCourseRemind'");
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_voice, "field 'preDrgroupPatientCourseVoice' and method 'onVoiceClick'");
    target.preDrgroupPatientCourseVoice = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onVoiceClick(p0);
        }
      });
    // The input field, the flow layout and the hint text get no listeners; they are only stored
    // for the fragment to read and update.
    target.preDrgroupPatientCourseInputContent = (EditText) finder.findRequiredView(source, R.id.pre_drgroup_patient_course_input_content, "field 'preDrgroupPatientCourseInputContent'");
    // The whole @-list row is clickable, not just its hint, and opens the doctor picker through
    // onatlist.
    view = finder.findRequiredView(source, R.id.pre_fragment_addpat_atlist, "field 'preFragmentAddpatAtlist' and method 'onatlist'");
    target.preFragmentAddpatAtlist = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onatlist(p0);
        }
      });
    target.fragmentSuggentAtFlow = (TextFlowLayout) finder.findRequiredView(source, R.id.fragment_suggent_at_flow, "field 'fragmentSuggentAtFlow'");
    target.preFragmentAddpatAtlistHinttext = (TextView) finder.findRequiredView(source, R.id.pre_fragment_addpat_atlist_hinttext, "field 'preFragmentAddpatAtlistHinttext'");
  }

  /**
   * Nulls exactly the ten fields that inject assigned. Click listeners stay attached to the views
   * themselves.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.AddOnlinePatientCourseFragment target) {
    target.preDrgroupPatientCourseCategoryEditText = null;
    target.preDrgroupPatientCourseCategoryTips = null;
    target.preDrgroupPatientCourseTimeText = null;
    target.preDrgroupPatientCourseTimeTips = null;
    target.preDrgroupPatientCourseRemind = null;
    target.preDrgroupPatientCourseVoice = null;
    target.preDrgroupPatientCourseInputContent = null;
    target.preFragmentAddpatAtlist = null;
    target.fragmentSuggentAtFlow = null;
    target.preFragmentAddpatAtlistHinttext = null;
  }
}
