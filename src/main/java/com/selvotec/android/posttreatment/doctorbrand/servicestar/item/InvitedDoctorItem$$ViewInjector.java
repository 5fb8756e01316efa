/*
 * Binds the five text views of an InvitedDoctorItem. inject looks up each view by id in source,
 * casts it to TextView and stores it on the target. reset sets the same five fields back to null
 * so the target no longer holds the row's views.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class InvitedDoctorItem$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, InvitedDoctorItem target, Object source)
  {
    // findRequiredView fails with the quoted field description when an id is absent, so the layout
    // must contain all five ids.
    View view1 = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tvDoctorName'");
    target.tvDoctorName = ((TextView)view1);
    View view2 = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvHospitalAndFaculty'");
    target.tvHospitalAndFaculty = ((TextView)view2);
    View view3 = finder.findRequiredView(source, R.id.tv_invited_date, "field 'tvDate'");
    target.tvDate = ((TextView)view3);
    View view4 = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = ((TextView)view4);
    View view5 = finder.findRequiredView(source, R.id.tv_task_result, "field 'tvTaskResult'");
    target.tvTaskResult = ((TextView)view5);
  }

  public static void reset(InvitedDoctorItem target)
  {
    target.tvDoctorName = null;
    target.tvHospitalAndFaculty = null;
    target.tvDate = null;
    target.tvState = null;
    target.tvTaskResult = null;
  }
}
