/*
 * Binds the views of ConfirmDeleteOrderTimeFragment's layout to its fields and later clears them.
 * inject looks up each view by id in source through the finder and casts it to the field's widget
 * type, and reset nulls the same nine fields. inject has to run before the fragment reads any of
 * these fields.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ConfirmDeleteOrderTimeFragment$$ViewInjector {
  /**
   * Every lookup is required: the field description is handed to the finder for its failure report
   * if the id is missing from source, and the cast fails if the view found is a different widget
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.vipConsultation.ConfirmDeleteOrderTimeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_delete_time, "field 'llDeleteTime'");
    target.llDeleteTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.accept_patient_come, "field 'acceptPatientCome'");
    target.acceptPatientCome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refuse_patient_come, "field 'refusePatientCome'");
    target.refusePatientCome = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'tvDelete'");
    target.tvDelete = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.patient_num, "field 'tvPatientNum'");
    target.tvPatientNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_vip_time_notice_word, "field 'deleteVipTimeNoticeWord'");
    target.deleteVipTimeNoticeWord = (TextView) view;
    view = finder.findRequiredView(source, R.id.accept_patient_come_icon, "field 'acceptPatientComeIcon'");
    target.acceptPatientComeIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.refuse_patient_come_icon, "field 'refusePatientComeIcon'");
    target.refusePatientComeIcon = (ImageView) view;
  }

  /**
   * Nulls exactly the nine fields that inject assigns, so any use of them before another inject
   * sees null.
   */
  public static void reset(com.selvotec.android.biz.vipConsultation.ConfirmDeleteOrderTimeFragment target) {
    target.llDeleteTime = null;
    target.acceptPatientCome = null;
    target.refusePatientCome = null;
    target.tvDelete = null;
    target.tvCancel = null;
    target.tvPatientNum = null;
    target.deleteVipTimeNoticeWord = null;
    target.acceptPatientComeIcon = null;
    target.refusePatientComeIcon = null;
  }
}
