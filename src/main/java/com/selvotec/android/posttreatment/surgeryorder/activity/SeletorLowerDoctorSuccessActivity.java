/*
 * Shows the page confirming that a subordinate doctor was set for an order. Leaving by the action
 * bar back button or the hardware back key posts a SurgeryEvent tagged
 * "SeletorLowerDoctorSuccessFragment" on the default EventBus before the usual handling. The
 * starter passes the helper phone number, document id, flow id, patient id and patient name as
 * extras.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;

import de.greenrobot.event.EventBus;

/**
 * 下级医生激活页面
 */
public class SeletorLowerDoctorSuccessActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_selector_lower_doctor_success;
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
        return getResources().getString(R.string.surgeryorder_setting_lower_doctor_success);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The event is posted before super handles the button, so it goes out whenever the user
        // leaves this way.
        EventBus.getDefault().post(new SurgeryEvent("SeletorLowerDoctorSuccessFragment"));
        super.onActionBarLeft(view);
    }

    // 启动方法
    public static void startSeletorLowerDoctorSuccessActivity(Activity mcontext, String documentId, String helperPhoneNumber, String flowId, String patientId, String patientName) {
        Intent intent = new Intent(mcontext, SeletorLowerDoctorSuccessActivity.class);
        intent.putExtra("helperPhoneNumber", helperPhoneNumber);
        intent.putExtra("documentId", documentId);
        intent.putExtra("flowId", flowId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("patientName", patientName);
        mcontext.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is not consumed: after the event is posted, super still performs the normal
            // back handling.
            EventBus.getDefault().post(new SurgeryEvent("SeletorLowerDoctorSuccessFragment"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
