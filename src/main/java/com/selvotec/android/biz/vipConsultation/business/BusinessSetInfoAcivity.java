/*
 * Hosts BusinessSetInfoFragment under an action bar that has a title, and the left action finishes
 * the activity. The two static launchers differ only in that startActivityFromVip adds a "source"
 * extra set to "vip".
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class BusinessSetInfoAcivity extends AbsBaseActivity {
    BusinessSetInfoFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_business_setting_info;
    }

    @Override
    protected void init() {
        // The fragment is not created here but looked up by R.id.fragment_business_set_info.
        // mFragment is null if no fragment has that id.
        mFragment = (BusinessSetInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_business_set_info);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_set_info_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected void onActionBarLeft(View v) {
        // The left action bar button simply finishes the activity, setting no result.
        finish();
    }

    @Override
    protected void onActionBarRight(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static void startBusinessSetInfoAcivity(Activity activity) {
        Intent intent = new Intent(activity, BusinessSetInfoAcivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same launch as startBusinessSetInfoAcivity, plus the "source" extra, which whatever reads
     * the intent can check.
     */
    public static void startActivityFromVip(Activity activity) {
        Intent intent = new Intent(activity, BusinessSetInfoAcivity.class);
        intent.putExtra("source", "vip");
        activity.startActivity(intent);
    }

}
