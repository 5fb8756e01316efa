/*
 * Shows the success step of publishing a trip. The content lives in
 * PublishSuccessToReceptionFragment, which the layout declares, and init only looks it up by ID.
 * The left action-bar button moves to the trip home with the back-to-home flag, so back from there
 * returns to HomeActivity. startActivity passes the city name under the "CityName" extra.
 */
package com.selvotec.android.posttreatment.publishconsultation.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.fragment.PublishSuccessToReceptionFragment;

public class PublishSuccessToReceptionActivity extends AbsBaseActivity {

    private PublishSuccessToReceptionFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_publish_success_reception;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "发布出差行程";
    }

    @Override
    protected void onActionBarLeft(View v) {
        // Opens EvectionHomeActivity with the back-to-home flag rather than finishing. When that
        // screen's back then clears the task back to HomeActivity, this activity is removed too.
        EvectionHomeActivity.startActivityBackToHome(this);
    }

    @Override
    protected void init() {
        mFragment = (PublishSuccessToReceptionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_reception);
    }

    public static void startActivity(Activity mContext, String cityName) {
        Intent intent = new Intent(mContext, PublishSuccessToReceptionActivity.class);
        intent.putExtra("CityName", cityName);
        mContext.startActivity(intent);
    }
}
