/*
 * Binds the views that CreateCaseFragment's annotated fields and shared click handler need. Each
 * one is looked up by resource id in the given source through a ButterKnife Finder. inject casts
 * each found view into the matching fragment field. For every clickable id it also installs a
 * DebouncingOnClickListener that forwards to the fragment's single onClick, which then switches on
 * the view id. reset later drops the field references, so inject must run before any of those
 * fields is read.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

/**
 * Holds only static methods; it can assign the fragment's fields directly because they have no
 * access modifier and the two classes share a package.
 */
public class CreateCaseFragment$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids fails during
     * binding instead of leaving a null field; the quoted string names the field or method for
     * that failure's message.
     */
    public static void inject(ButterKnife.Finder finder, final CreateCaseFragment target, Object source) {
        // One local is reused for each lookup, and each assignment casts it, so a view of a
        // different widget type at that id throws ClassCastException here.
        View view;
        // Order of binding does not matter to the fragment, because nothing reads these fields
        // until inject has returned.
        view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'mRadioButtonMan'");
        target.mRadioButtonMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rl_add_patient_course, "field 'mRlAddPatientCourse' and method 'onClick'");
        target.mRlAddPatientCourse = (RelativeLayout) view;
        // The debouncing listener filters a rapid repeat click before doClick runs, so opening a
        // dialog or picker twice from a double tap is suppressed.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        // The clicked view itself is forwarded so the fragment's onClick can
                        // branch on its id; every click binding in this method routes to this same
                        // method.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_add_patient_course, "field 'mLlAddPatientCourse'");
        target.mLlAddPatientCourse = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sp_add_patientcourse_select_type_create_case, "field 'mSpinnerType'");
        target.mSpinnerType = (Spinner) view;
        view = finder.findRequiredView(source, R.id.rb_sex_woman, "field 'mRadioButtonWoMan'");
        target.mRadioButtonWoMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rg_sex, "field 'mRadioGroupSex'");
        target.mRadioGroupSex = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.tv_create_select_group, "field 'mTVSelectGroup' and method 'onClick'");
        target.mTVSelectGroup = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_create_input_name, "field 'mEtInputName'");
        target.mEtInputName = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_input_age, "field 'mEtInputAge'");
        target.mEtInputAge = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_input_mark, "field 'mEtInputMark'");
        target.mEtInputMark = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_add_patientcourse_mark_create_case, "field 'mEtInputCourse'");
        target.mEtInputCourse = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_create_select_birthday, "field 'mTvBirthday' and method 'onClick'");
        target.mTvBirthday = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_create_input_phone, "field 'mEtInputPhone'");
        target.mEtInputPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_create_province, "field 'mTvProvince'");
        target.mTvProvince = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_create_city, "field 'mTvCity'");
        target.mTvCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_select_type_create_case, "field 'mTvCourseType' and method 'onClick'");
        target.mTvCourseType = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_add_patientcourse_select_date_create_case, "field 'mTvCourseDate' and method 'onClick'");
        target.mTvCourseDate = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.et_create_patient_id_card, "field 'mEtPatientIdCard'");
        target.mEtPatientIdCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_medical_card, "field 'mEtMedicalCard'");
        target.mEtMedicalCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_input_diagnose, "field 'mEtInputDiagnose'");
        target.mEtInputDiagnose = (EditText) view;
        view = finder.findRequiredView(source, R.id.ca_attention, "field 'mAttention'");
        target.mAttention = (ChangeAttentionNewView) view;
        // From here on the ids have a click handler but no field, so nothing is stored on the
        // fragment and reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_diagnose_record, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_mark_record, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_add_patientcourse_record_create_case, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls the same 21 fields that inject assigned so the fragment no longer holds view
     * references; the click listeners installed on the views are not removed here.
     */
    public static void reset(CreateCaseFragment target) {
        target.mRadioButtonMan = null;
        target.mRlAddPatientCourse = null;
        target.mLlAddPatientCourse = null;
        target.mSpinnerType = null;
        target.mRadioButtonWoMan = null;
        target.mRadioGroupSex = null;
        target.mTVSelectGroup = null;
        target.mEtInputName = null;
        target.mEtInputAge = null;
        target.mEtInputMark = null;
        target.mEtInputCourse = null;
        target.mTvBirthday = null;
        target.mEtInputPhone = null;
        target.mTvProvince = null;
        target.mTvCity = null;
        target.mTvCourseType = null;
        target.mTvCourseDate = null;
        target.mEtPatientIdCard = null;
        target.mEtMedicalCard = null;
        target.mEtInputDiagnose = null;
        target.mAttention = null;
    }
}
