/*
 * Shows a city selection screen with a fixed title. Its content comes wholly from the layout, init
 * does nothing, and the action bar's left button closes it.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

/**
 * Description : 选择出差城市
 */
public class ChooseConsultNetsActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_choose_consult_nets_layout;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "选择出差城市";
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        finish();
    }

    @Override
    protected void init() {

    }


    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is reused: the activities
     * above it are closed, and no second copy is stacked.
     */
    public static void startActivity(Activity mContext) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        intent.setClass(mContext, ChooseConsultNetsActivity.class);
        mContext.startActivity(intent);
    }

}
