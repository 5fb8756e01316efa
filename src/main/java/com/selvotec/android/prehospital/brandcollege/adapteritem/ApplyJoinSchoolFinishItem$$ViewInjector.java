/*
 * Looks up each annotated view of an ApplyJoinSchoolFinishItem by resource ID and assigns it to
 * the matching field, and clears those fields again. findRequiredView gets a field description to
 * use in its error when the layout lacks a view. reset nulls the same seven fields that inject
 * sets, so both lists must change together when a field is added or removed.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ApplyJoinSchoolFinishItem$$ViewInjector {
    /**
     * source is the row view that ApplyJoinSchoolFinishItem.init passes to ButterKnife.inject, and
     * each cast matches the field's declared type.
     */
    public static void inject(ButterKnife.Finder finder, final ApplyJoinSchoolFinishItem target, Object source) {
        target.doctorHeadImg = (ImageView) finder.<ImageView>findRequiredView(source, R.id.doctor_head_img, "field 'doctorHeadImg'");
        target.schoolName = (TextView) finder.<TextView>findRequiredView(source, R.id.schoolName, "field 'schoolName'");
        target.doctorName = (TextView) finder.<TextView>findRequiredView(source, R.id.doctor_name, "field 'doctorName'");
        target.doctorProfessionName = (TextView) finder.<TextView>findRequiredView(source, R.id.doctor_profession_name, "field 'doctorProfessionName'");
        target.doctorTeacherName = (TextView) finder.<TextView>findRequiredView(source, R.id.doctor_teacher_name, "field 'doctorTeacherName'");
        target.doctorHospitalAndFacultyName = (TextView) finder.<TextView>findRequiredView(source, R.id.doctor_HospitalAndFaculty_name, "field 'doctorHospitalAndFacultyName'");
        target.doctorIntro = (TextView) finder.<TextView>findRequiredView(source, R.id.doctor_intro, "field 'doctorIntro'");
    }

    /**
     * Drops every view reference, so the item no longer holds the row's views after this.
     */
    public static void reset(ApplyJoinSchoolFinishItem target) {
        target.doctorHeadImg = null;
        target.schoolName = null;
        target.doctorName = null;
        target.doctorProfessionName = null;
        target.doctorTeacherName = null;
        target.doctorHospitalAndFacultyName = null;
        target.doctorIntro = null;
    }
}
