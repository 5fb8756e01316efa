/*
 * Opens the warm-heart detail screen. It gives the base activity a layout id and an action-bar
 * title, and closes when the left action-bar button is pressed. Its static starter passes three
 * string extras, which WarmHeartDetailFragment reads back by the same keys from its activity's
 * intent.
 */
package com.selvotec.android.biz.present;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class WarmHeartDetailActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.biz_warm_heart_detail_activity_new;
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
        return getString(R.string.my_warm_heart_title_detail);
    }

    @Override
    protected void onActionBarLeft(View view) {
        finish();
    }

    /**
     * The extra keys here must match the getStringExtra keys in WarmHeartDetailFragment.init; any
     * id passed as null arrives there as null.
     */
    public static void startActivity(Activity activity, String presentOrderId, String patientId, String flowId) {
        Intent intent = new Intent(activity, WarmHeartDetailActivity.class);
        intent.putExtra("presentOrderId", presentOrderId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("flowId", flowId);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
