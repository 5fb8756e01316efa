/*
 * Hosts the other-doctor-advice screen and offers two launch paths, whose extras tell
 * OtherDoctorAdviceFragment which submit request to build.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

public class OtherDoctorAdviceActivity extends AbsPreBaseActivity {
  /**
   * Value of the "from" extra that marks a team-flow launch; the fragment compares against it to
   * choose its request.
   */
  public static final String TEAM_FLOW = "teamflow";
  /**
   * Clinic launch: passes clinicId and patientInfo with no "from" extra, and expects no result.
   */
  public static void startOtherDoctorAdviceActivity(Activity activity,String clinicId, CheckListPatientInfo patientInfo) {
    Intent intent = new Intent(activity, OtherDoctorAdviceActivity.class);
    intent.putExtra("clinicId", clinicId);
    intent.putExtra("patientInfo", patientInfo);
    activity.startActivity(intent);
  }


  /**
   * Team-flow launch: passes teamHotId, patientInfo and from=TEAM_FLOW, and starts for a result
   * with the caller's request code.
   */
  public static void startActivityFromTeamFlow(Activity activity, String teamHotId, CheckListPatientInfo patientInfo, int REQUEST_OTHER_DOCTOR_ADVICE) {
    Intent intent = new Intent(activity, OtherDoctorAdviceActivity.class);
    intent.putExtra("teamHotId",teamHotId);
    intent.putExtra("patientInfo",patientInfo);
    intent.putExtra("from",TEAM_FLOW);
    activity.startActivityForResult(intent,REQUEST_OTHER_DOCTOR_ADVICE);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.other_doctor_advice_activity_layout;
  }

  @Override
  protected void init() {

  }

  @Override
  protected boolean isOpenActionBar() {
    return true;
  }

  @Override
  protected String getActionBarTitle() {
    return "开具非处方医嘱";
  }

  @Override
  protected void onActionBarLeft(View leftView) {
    // Hides the soft keyboard before finishing, so it is not left open over the previous screen.
    KeyBoardManager.hide(this);
    finish();
  }

  public SimpleDialog dialog;

}
