/*
 * Opens a patient's local case record by server id, and syncs first only when it has to. init
 * parses the id, shows the waiting dialog and starts a database lookup. A miss starts one
 * background sync, whose end callback runs the same lookup again. Every callback checks
 * isFinishing first, and each path ends by dismissing the dialog and finishing the screen.
 */
package com.selvotec.android.binglijia;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.modules.db.DbError;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynManager;
import com.selvotec.android.doctor.async.SyncCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.GetPatientByIdOrServerIdRequest;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;

import selvotec.sqlite.doctor.Patient;

/**
 * 患者档案 (病历夹) of a flow's patient, by the patient's server id. The local case is looked up
 * first; when it is not there yet, the case folder is synced in the background and looked up once
 * more. The found case opens in LocalPatientCourseDetailActivity and this screen closes.
 */
public class SyncActivity extends AbsBaseActivity {

    /**
     * Holds the server id as a string; init parses it to a long.
     */
    public static final String EXTRA_PATIENT_SID = "patientSid";

    /**
     * Stays 0 when the extra is missing or not a number, and init treats that as not found.
     */
    private long mPatientSid;
    private WaitingDialog mWaitDialog;
    /**
     * Set once the background sync has run, so a second miss ends the screen.
     */
    private boolean mHasSynced;

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected void init() {
        String sid = getIntent().getStringExtra(EXTRA_PATIENT_SID);
        // Catching Exception covers both a null extra and text that is not a number; for example
        // "abc" leaves the id at 0.
        try {
            mPatientSid = Long.parseLong(sid);
        } catch (Exception e) {
            mPatientSid = 0;
        }
        // Negative ids are rejected too, so only ids of 1 or more reach the database.
        if (mPatientSid <= 0) {
            ToastUtil.longShow("未找到此患者");
            finish();
            return;
        }
        mWaitDialog = WaitingDialog.getDialog(this).setCotnentText("数据准备中");
        mWaitDialog.showDialog();
        findLocalPatient();
    }

    private void findLocalPatient() {
        // The lookup runs through the database helper and answers in onCallBack on a hit or in
        // onError on a miss.
        HelperFactory.getInstance().getDbHelper().exe(new GetPatientByIdOrServerIdRequest(mPatientSid, false) {
            @Override
            public void onCallBack(Patient patient) {
                // The screen may have closed while the lookup ran, and then nothing more happens.
                if (isFinishing()) {
                    return;
                }
                dismissWaitDialog();
                // Passes both the local id and the server id to the detail screen.
                LocalPatientCourseDetailActivity.startActivity(SyncActivity.this, patient.getId(), mPatientSid);
                finish();
            }

            @Override
            public void onError(DbError error) {
                if (isFinishing()) {
                    return;
                }
                // The flag allows one sync per screen, so a patient still absent after syncing
                // ends the screen instead of looping.
                if (!mHasSynced) {
                    syncBackground();
                } else {
                    dismissWaitDialog();
                    ToastUtil.longShow("未找到此患者");
                    finish();
                }
            }
        });
    }

    /**
     * 先后台同步 再查本地病历
     */
    private void syncBackground() {
        // Set before the sync starts, so if the lookup that follows onEnd misses again it takes
        // the not-found branch.
        mHasSynced = true;
        HelperFactory.getInstance().getSynHelper().startSyn(new SyncCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCheck() {
            }

            @Override
            public void onEnd(int code) {
                if (isFinishing()) {
                    return;
                }
                // Same codes as the other sync-then-open screens: no network, then failed.
                if (code == SynManager.SYN_RESULT_ERROR_NETNULL) {
                    dismissWaitDialog();
                    ToastUtil.longShow("网络不给力，请检查您的网络设置");
                    finish();
                } else if (code == SynManager.SYN_RESULT_ERROR) {
                    dismissWaitDialog();
                    ToastUtil.longShow("加载失败,请稍后再试");
                    finish();
                } else {
                    // Any other code counts as success and repeats the lookup.
                    findLocalPatient();
                }
            }
        });
    }

    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        dismissWaitDialog();
        // Clears the callback held by the sync helper when the screen goes away.
        HelperFactory.getInstance().getSynHelper().clearCallback();
        super.onDestroy();
    }

    public static void startActivity(Activity activity, String patientSid) {
        // Only an empty string is caught here; a non-numeric id is caught later in init.
        if (TextUtils.isEmpty(patientSid)) {
            ToastUtil.longShow("未找到此患者");
            return;
        }
        Intent intent = new Intent(activity, SyncActivity.class);
        intent.putExtra(EXTRA_PATIENT_SID, patientSid);
        activity.startActivity(intent);
    }
}
