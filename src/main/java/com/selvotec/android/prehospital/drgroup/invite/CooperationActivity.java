/*
 * Hosts the cooperation screen under an action bar titled "约定合作方式", with all content coming from
 * its layout. The second launcher adds an "applicationId" extra, which CooperationFragment reads
 * to decide whether to keep the application id and doctor name in InviteDao.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class CooperationActivity extends AbsPreBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_cooperation_ways;
    }

    /**
     * Nothing to set up here; the layout supplies the screen's content.
     */
    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "约定合作方式";
    }

    public static void startActitity(Activity activity) {
        Intent intent = new Intent(activity, CooperationActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The extra key must stay "applicationId", because that is the key CooperationFragment reads.
     */
    public static void startActitity(Activity activity,String applicationId) {
        Intent intent = new Intent(activity, CooperationActivity.class);
        intent.putExtra("applicationId",applicationId);
        activity.startActivity(intent);
    }
}
