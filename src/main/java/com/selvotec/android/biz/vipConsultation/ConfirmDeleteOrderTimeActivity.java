/*
 * Shows the layout and title for deleting order times. It is launched through startActivity with
 * four extras: a DeleteTimeSuccessEntity, a delete type, a list of OrderTimeInfo entries and a
 * dateId. On creation it records an analytics event in release builds, and the action bar's left
 * button closes it.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.entity.DeleteTimeSuccessEntity;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ConfirmDeleteOrderTimeActivity extends AbsBaseActivity {

    /**
     * These are the Intent extra keys; any code that reads the extras back must use these same
     * constants.
     */
    public static final String DELETE_TIME_SUCCESS_ENTITY = "deleteTimeSuccessEntity";
    public static final String DELETE_TYPE = "deleteType";
    public static final String DELETE_LIST = "deleteList";
    public static final String DATE_ID = "dateId";

    @Override
    protected int getLayoutID() {
        return R.layout.biz_confirm_delete_order_time_activity;
    }

    @Override
    protected void init() {
        // The Umeng event is sent only when Config.RELEASE is true, so other builds record nothing
        // here.
        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "UMengVipConfirmDeleteOrderTime");
        }
    }

    public static void startActivity(Activity activity,
            DeleteTimeSuccessEntity deleteTimeSuccessEntity, String deleteType,
            ArrayList<DoctorLocationAndTimeInfoEntity.OrderTimeInfo> deleteTimeInfoList, String dateId) {

        Intent intent = new Intent(activity, ConfirmDeleteOrderTimeActivity.class);
        intent.putExtra(DELETE_TIME_SUCCESS_ENTITY, deleteTimeSuccessEntity);
        intent.putExtra(DELETE_TYPE, deleteType);
        intent.putExtra(DELETE_LIST, deleteTimeInfoList);
        intent.putExtra(DATE_ID, dateId);
        // The activity is started without a request code, so nothing is returned to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.delete_vip_time);
    }

    @Override
    protected void onActionBarLeft(View v) {
        finish();
    }
}
