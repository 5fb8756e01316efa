/*
 * Binds each view field of a ClinicItem to its view in the row layout, and releases those bindings
 * again. inject looks up fourteen views by ID in the given source and casts each one to the
 * TextView or LinearLayout type of its field. reset sets the same fourteen fields to null, so the
 * two methods must be kept in step whenever a field is added or removed.
 */
package com.selvotec.android.doctor.activity.clinic.adapteritem;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ClinicItem$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails with an error naming the
   * field, taken from the description string, when the ID is absent from the source. No lookup is
   * optional, so the layout must contain every one of these IDs. The cast must match the declared
   * field type, or the assignment throws a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ClinicItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clinic_time_month, "field 'mClinicTimeMonth'");
    target.mClinicTimeMonth = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_time_day, "field 'mClinicTimeDay'");
    target.mClinicTimeDay = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_detail, "field 'mClinicDetail'");
    target.mClinicDetail = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_state, "field 'mClinicState'");
    target.mClinicState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_edit, "field 'mClinicEdit'");
    target.mClinicEdit = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_effective_time, "field 'mClinicEffectiveTime'");
    target.mClinicEffectiveTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.clinic_datatype, "field 'mClinicDataType'");
    target.mClinicDataType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lay_clinic_detail, "field 'mLlDetail'");
    target.mLlDetail = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_msg_reason, "field 'mLlReason'");
    target.mLlReason = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_reason, "field 'mTvReason'");
    target.mTvReason = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ll_msg_time, "field 'mLlTime'");
    target.mLlTime = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_msg_add_time, "field 'mLlAddTime'");
    target.mLlAddTime = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_msg_remark, "field 'mLlRemark'");
    target.mLlRemark = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_msg_remark, "field 'mTvRemark'");
    target.mTvRemark = (android.widget.TextView) view;
  }

  /**
   * Clears every reference so the item no longer holds the row's views; any field read after this
   * is null.
   */
  public static void reset(ClinicItem target) {
    target.mClinicTimeMonth = null;
    target.mClinicTimeDay = null;
    target.mClinicDetail = null;
    target.mClinicState = null;
    target.mClinicEdit = null;
    target.mClinicEffectiveTime = null;
    target.mClinicDataType = null;
    target.mLlDetail = null;
    target.mLlReason = null;
    target.mTvReason = null;
    target.mLlTime = null;
    target.mLlAddTime = null;
    target.mLlRemark = null;
    target.mTvRemark = null;
  }
}
