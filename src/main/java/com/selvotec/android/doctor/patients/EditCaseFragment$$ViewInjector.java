/*
 * Binds EditCaseFragment's view fields to the views of a layout and routes five clickable views to
 * its onClick. inject looks each view up by id in source through the ButterKnife finder, casts it
 * to the field's type and assigns it, while reset nulls those same fields again. The description
 * string passed with each lookup names the field or method that needs the view, and it is used in
 * the error raised when a required view is missing.
 */
package com.selvotec.android.doctor.patients;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;

public class EditCaseFragment$$ViewInjector {
    /**
     * Lookups run in one fixed order, and findRequiredView throws on any missing id, so the layout
     * must contain all eighteen ids looked up here. A missing one stops binding at that point and
     * leaves the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final EditCaseFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'mRadioButtonMan'");
        target.mRadioButtonMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rb_sex_woman, "field 'mRadioButtonWoMan'");
        target.mRadioButtonWoMan = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.rg_sex, "field 'mRadioGroupSex'");
        target.mRadioGroupSex = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.tv_create_select_group, "field 'mTVSelectGroup' and method 'onClick'");
        target.mTVSelectGroup = (TextView) view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // processed, so a quick double tap calls onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Same lookup and cast as the other fields, written as one statement.
        target.mEtInputName = (EditText) finder.findRequiredView(source, R.id.et_create_input_name, "field 'mEtInputName'");
        view = finder.findRequiredView(source, R.id.et_create_input_age, "field 'mEtInputAge'");
        target.mEtInputAge = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_input_mark, "field 'mEtInputMark'");
        target.mEtInputMark = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_create_select_birthday, "field 'mTvBirthday' and method 'onClick'");
        target.mTvBirthday = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.mEtInputPhone = (EditText) finder.findRequiredView(source, R.id.et_create_input_phone, "field 'mEtInputPhone'");
        view = finder.findRequiredView(source, R.id.tv_create_province, "field 'mTvProvince'");
        target.mTvProvince = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_create_city, "field 'mTvCity'");
        target.mTvCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_create_patient_id_card, "field 'mEtPatientIdCard'");
        target.mEtPatientIdCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_medical_card, "field 'mEtMedicalCard'");
        target.mEtMedicalCard = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_create_input_diagnose, "field 'mEtInputDiagnose'");
        target.mEtInputDiagnose = (EditText) view;
        view = finder.findRequiredView(source, R.id.ca_attention, "field 'mAttention'");
        target.mAttention = (ChangeAttentionNewView) view;
        // The mark-record, diagnose-record and address views only take clicks and have no field,
        // so reset leaves them alone.
        view = finder.findRequiredView(source, R.id.iv_mark_record, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_diagnose_record, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls every field that inject assigned, so the fragment keeps no view references after its
     * views are gone. The click listeners stay attached to the views themselves.
     */
    public static void reset(EditCaseFragment target) {
        target.mRadioButtonMan = null;
        target.mRadioButtonWoMan = null;
        target.mRadioGroupSex = null;
        target.mTVSelectGroup = null;
        target.mEtInputName = null;
        target.mEtInputAge = null;
        target.mEtInputMark = null;
        target.mTvBirthday = null;
        target.mEtInputPhone = null;
        target.mTvProvince = null;
        target.mTvCity = null;
        target.mEtPatientIdCard = null;
        target.mEtMedicalCard = null;
        target.mEtInputDiagnose = null;
        target.mAttention = null;
    }
}
