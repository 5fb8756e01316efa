/*
 * Hosts a transfer-application screen whose form lives in a fragment found in init. The action
 * bar's right button sends, optionally logs an analytics event, and hands submission to the
 * fragment. The left button and the back key both open a confirm dialog, and the activity finishes
 * only when it is confirmed. A doctor chosen in another screen comes back through onActivityResult
 * and is passed to the fragment. The static starter opens this screen for a result, with request
 * code 35 and the flow flag, patient id and sid as extras.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.comm.consts.Config;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 医生申请转诊(自建患者)
 */
public class LocalApplyForTransferCureActivity extends AbsPreBaseActivity {
    /**
     * Looked up in init and used without a null check in onActionBarRight and onActivityResult, so
     * the layout must contain fragment_applytransfer.
     */
    LocalApplyForTransferCureFragment fragment;
    private CooperationDoctorEntity.DoctorListEntity entity;
    /**
     * Request code under which a returned doctor is accepted; results for other codes are ignored.
     */
    public static final int SELECT_DOCTOR =9;
    @Override
    protected int getLayoutID() {
        return R.layout.pre_drgroup_patient_apply_transfer_activity;
    }

    @Override
    protected void init() {
        fragment = (LocalApplyForTransferCureFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_applytransfer);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.pre_drgroup_apply_for_transfer);
    }

    @Override
    protected Object getActionBarRightValue() {
        return getString(R.string.pre_drgroup_send);
    }

    @Override
    protected String getActionBarLeftTitle() {
        return getString(R.string.pre_drgroup_cancel);
    }

    @Override
    protected void onActionBarLeft(View v) {
        View view = getWindow().peekDecorView();
        // The keyboard is hidden only when the decor view exists and is attached to a window,
        // since hideSoftInputFromWindow needs that window token.
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        onBackPressed();
    }
    /**
     * Kept as a field so the anonymous click callback can dismiss the same dialog it belongs to.
     */
    SimpleDialog simpleDialog;
    /**
     * super.onBackPressed is not called, so the back key never closes the screen directly; only
     * the confirm button's finish() does.
     */
    @Override
    public void onBackPressed() {
        //退出对话框提示
        simpleDialog = SimpleDialog.getDialog(this)
                .setCotnentText(getString(R.string.pre_drgroup_add_patient_course_dialog_content))
                .setButton1Text(getString(R.string.pre_drgroup_dialog_cancel))
                .setButton2Text(getString(R.string.pre_drgroup_dialog_confirm))
                .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        simpleDialog.dismissDialog();
                    }

                    @Override
                    public void onButton2Click() {
                        finish();
                    }
                });
        simpleDialog.showDialog();
    }

    @Override
    protected void onActionBarRight(View v) {
        super.onActionBarRight(v);
        // The analytics event is sent only when Config.RELEASE is true; the submit below runs
        // either way.
        if (Config.RELEASE) {
            MobclickAgent.onEvent(LocalApplyForTransferCureActivity.this, "CaseDetails_PatientTransfer2");
        }
        fragment.onSubmit();
    }
    /**
     * Ids are passed as strings under the keys "patientId" and "sid"; the caller receives the
     * outcome in its onActivityResult under request code 35.
     */
    public static void startApplyTransferCureActivity(Activity activity,boolean isHaveFlow,String patientId,String sid){
        Intent intent = new Intent(activity,LocalApplyForTransferCureActivity.class);
        intent.putExtra("isHaveFlow",isHaveFlow);
        intent.putExtra("patientId",patientId);
        intent.putExtra("sid",sid);
        activity.startActivityForResult(intent, 35);
    }
    /**
     * 处理返回的医生数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            // -1 is the value of Activity.RESULT_OK; canceled or other results fall through
            // without touching the fragment.
            case -1: {
                if (requestCode == SELECT_DOCTOR){
                    // data is dereferenced without a check, so an OK result for SELECT_DOCTOR is
                    // expected to carry a "selectedDoctor" extra.
                    entity= (CooperationDoctorEntity.DoctorListEntity)data.getSerializableExtra("selectedDoctor");
                    fragment.upDrList(entity);
                }
            }
            break;
        }
    }
}
