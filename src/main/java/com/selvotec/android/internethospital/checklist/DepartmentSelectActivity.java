/*
 * Hosts the department selection screen. It carries hospitalId, patientId and doctorTeamHotId in
 * its intent for its content to read, and shows a title that updateTitle can replace later. It
 * closes itself when the referral flow sends the local doctorreferralclose broadcast.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

public class DepartmentSelectActivity extends BaseActivity {

    /**
     * Kept from onTitleBarCreated so updateTitle can change the title after data loads, which
     * means updateTitle needs that callback to have run first.
     */
    private TitleBarLayout.TitleBar titleBar;

    /**
     * Listens for the same close action as the doctor list, so one broadcast finishes both screens
     * of the flow.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(DepartmentSelectActivity.this).unregisterReceiver(receiver);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_select_section;
    }

    @Override
    protected void onViewCreated(View contentView) {
        IntentFilter intentFilter = new IntentFilter("com.selvotec.broadbroadcast.doctorreferralclose");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters on destroy as well, for the case where the broadcast never came.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }

    /**
     * title is only the initial text; hospitalId selects which hospital's departments the fragment
     * loads.
     */
    public static void startActivity(Activity activity, String title, String hospitalId, String patientId, String doctorTeamHotId) {
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        activity.startActivity(intent);
    }

    public void updateTitle(String title) {
        titleBar.setTitle(title);
    }
}
