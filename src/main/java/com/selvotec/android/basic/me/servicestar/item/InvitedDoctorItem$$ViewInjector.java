/*
 * Binds the five InvitedDoctorItem text view fields to views found by id in a source, and nulls
 * them in reset. tv_doctor_hospital fills tvHospitalAndFaculty and tv_invited_date fills tvDate,
 * so field names and ids differ.
 */
package com.selvotec.android.basic.me.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InvitedDoctorItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.me.servicestar.item.InvitedDoctorItem target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // listed id must exist in the item layout.
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvHospitalAndFaculty'");
    target.tvHospitalAndFaculty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_invited_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_task_result, "field 'tvTaskResult'");
    target.tvTaskResult = (TextView) view;
  }

  public static void reset(com.selvotec.android.basic.me.servicestar.item.InvitedDoctorItem target) {
    target.tvDoctorName = null;
    target.tvHospitalAndFaculty = null;
    target.tvDate = null;
    target.tvState = null;
    target.tvTaskResult = null;
  }
}
