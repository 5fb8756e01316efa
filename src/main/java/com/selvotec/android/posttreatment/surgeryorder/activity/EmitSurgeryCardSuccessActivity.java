/*
 * Shows the confirmation page after a surgery card has been issued. Whether the user leaves by the
 * action bar back button or by the hardware back key, a SurgeryEvent tagged
 * "EmitSurgeryCardSuccessFragment" is posted on the default EventBus before the normal handling
 * runs, so subscribers elsewhere can react. The starter passes the document id, helper phone
 * number, charge name and price as extras.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.surgeryorder.entity.SurgeryEvent;

import de.greenrobot.event.EventBus;

/**
 * 开手术卡成功页面
 */
public class EmitSurgeryCardSuccessActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_emit_surgery_card_success;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onActionBarLeft(View view) {
        // The action bar exit is also recorded as an analytics click before the event is posted.
        UmengUtil.umengClick(this, "sgobackzuo_click");
        EventBus.getDefault().post(new SurgeryEvent("EmitSurgeryCardSuccessFragment"));
        super.onActionBarLeft(view);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.surgeryorder_emiti_surgery_succee);
    }

    // 启动方法
    public static void startEmitSurgerySuccessActivity(Activity mcontext, String documentId, String helperPhoneNumber, String chargeName, String price) {
        Intent intent = new Intent(mcontext, EmitSurgeryCardSuccessActivity.class);
        intent.putExtra("documentId", documentId);
        intent.putExtra("chargeName", chargeName);
        intent.putExtra("price", price);
        intent.putExtra("helperPhoneNumber", helperPhoneNumber);
        mcontext.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is posted for the back key, but the key is not consumed; super still handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new SurgeryEvent("EmitSurgeryCardSuccessFragment"));
        }
        return super.onKeyDown(keyCode, event);
    }
}
