/*
 * Binds the views of one schedule row to the fields of a ScheduleAdapterItem, and clears them
 * again. inject looks up each view by its resource id in the given source and casts it to the
 * field's widget type. Every lookup is required, so a layout that lacks any of these ids fails at
 * inject time, and the quoted field name identifies which view was missing. reset sets every bound
 * field back to null so the item no longer holds the views.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ScheduleAdapterItem$$ViewInjector {
  /**
   * The cast for each field must match the widget in the layout: the schedule layout id goes to a
   * LinearLayout and every other id goes to a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.drgroupnew.localpatientcase.ScheduleAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_local_suggestion_create_time, "field 'createTime'");
    target.createTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_course_who, "field 'who'");
    target.who = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_schedule_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_schedule_time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_schedule_time_2, "field 'time2'");
    target.time2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_schedule_location, "field 'location'");
    target.location = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_local_course_remark, "field 'remark'");
    target.remark = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pre_drgroup_patient_schedule_layout, "field 'linearLayout'");
    target.linearLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.pre_case_remind_time, "field 'reminderTime'");
    target.reminderTime = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the fields that inject sets, so the two methods must stay in step when a view
   * is added.
   */
  public static void reset(com.selvotec.android.prehospital.drgroupnew.localpatientcase.ScheduleAdapterItem target) {
    target.createTime = null;
    target.who = null;
    target.title = null;
    target.time = null;
    target.time2 = null;
    target.location = null;
    target.remark = null;
    target.linearLayout = null;
    target.reminderTime = null;
  }
}
