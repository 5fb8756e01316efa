/*
 * Binds the views of the course-editing fragment's layout to its fields and wires their click
 * handlers. inject looks up each required view by id in source through the finder, casts it to the
 * field's type, and for clickable views attaches a debouncing listener that forwards the click to
 * the fragment's handler. reset sets the same eight fields back to null. inject must run after the
 * content view exists and before any handler or field is used.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class AddOrUpdateLocalPatientCourseFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddOrUpdateLocalPatientCourseFragment target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from source, and the quoted description
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_category_text, "field 'preDrgroupPatientCourseCategoryText' and method 'onCategoryClick'");
        // The cast must match the field type declared in the fragment, or it throws
        // ClassCastException at bind time.
        target.preDrgroupPatientCourseCategoryText = (TextView) view;
        // The debouncing listener drops rapid repeated clicks, so a double tap opens the category
        // screen once instead of twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onCategoryClick(p0);
                    }
                });
        // The tips icon and the category text both call onCategoryClick, so either view opens the
        // same chooser.
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_category_tips, "field 'preDrgroupPatientCourseCategoryTips' and method 'onCategoryClick'");
        target.preDrgroupPatientCourseCategoryTips = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onCategoryClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_time_text, "field 'preDrgroupPatientCourseTimeText' and method 'onSelectTimeClick'");
        target.preDrgroupPatientCourseTimeText = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onSelectTimeClick(p0);
                    }
                });
        // As with category, the time text and its icon share onSelectTimeClick.
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_time_tips, "field 'preDrgroupPatientCourseTimeTips' and method 'onSelectTimeClick'");
        target.preDrgroupPatientCourseTimeTips = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onSelectTimeClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_remind, "field 'preDrgroupPatientCourseRemind' and method 'onAtFunctionClicked'");
        target.preDrgroupPatientCourseRemind = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // onAtFunctionClicked takes no argument, so the clicked view p0 is dropped
                        // here.
                        target.onAtFunctionClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_remind_text, "field 'getPreDrgroupPatientCourseRemindText' and method 'onAtFunctionClicked'");
        // The field keeps its get-prefixed name exactly as the fragment declares it.
        target.getPreDrgroupPatientCourseRemindText = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onAtFunctionClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_voice, "field 'preDrgroupPatientCourseVoice' and method 'onVoiceClick'");
        target.preDrgroupPatientCourseVoice = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onVoiceClick(p0);
                    }
                });
        // The content field is only bound; no listener is attached because it is edited directly.
        target.preDrgroupPatientCourseInputContent = (EditText) finder.findRequiredView(source, R.id.pre_drgroup_patient_course_input_content, "field 'preDrgroupPatientCourseInputContent'");
    }

    /**
     * Only the field references are cleared; listeners set in inject stay on the views themselves.
     */
    public static void reset(AddOrUpdateLocalPatientCourseFragment target) {
        target.preDrgroupPatientCourseCategoryText = null;
        target.preDrgroupPatientCourseCategoryTips = null;
        target.preDrgroupPatientCourseTimeText = null;
        target.preDrgroupPatientCourseTimeTips = null;
        target.preDrgroupPatientCourseRemind = null;
        target.getPreDrgroupPatientCourseRemindText = null;
        target.preDrgroupPatientCourseVoice = null;
        target.preDrgroupPatientCourseInputContent = null;
    }
}
