/*
 * Builds its three option rows in code, not from a layout, and routes each tap by comparing the
 * clicked view with the stored rows. The patient and team ids are passed on unchanged to the
 * chosen screen. The close receiver is registered in init and removed both when the broadcast
 * arrives and in onDestroy.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.internethospital.checklist.search.ReferralDoctorSearchActivity;
import com.selvotec.android.internethospital.checklist.searchbyhospital.OtherHospitalListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊: picks where the patient is referred, to a department of the doctor's own hospital, to a
 * doctor of another hospital, or to a doctor found by search. The screens after it share the
 * patient and team ids, and close themselves, this one too, on the referral-close broadcast that
 * ReferralPatientReasonActivity sends once the referral is made.
 */
public class ReferralModeActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * A local broadcast action, delivered only inside this app through LocalBroadcastManager; the
     * sender must use exactly this string.
     */
    public static final String ACTION_REFERRAL_CLOSE = "com.selvotec.broadbroadcast.doctorreferralclose";

    /**
     * Draft of ReferralPatientReasonActivity (other-reason text and chosen reason, -1 for none),
     * kept while one referral is being made and cleared when a new one starts here.
     */
    public static String otherReasonDraft;
    /**
     * Static fields live as long as the process, not as long as one activity, which is why init
     * resets both.
     */
    public static int otherReasonSelect = -1;

    private String mPatientId;
    private String mDoctorTeamHotId;
    private TextView mTvOwnHospital;
    private TextView mTvOtherHospital;
    private TextView mTvSearchDoctor;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters itself first, so a repeated broadcast cannot finish this screen twice.
            // The second unregister in onDestroy is then ignored, since LocalBroadcastManager
            // skips a receiver it no longer holds.
            LocalBroadcastManager.getInstance(ReferralModeActivity.this).unregisterReceiver(this);
            finish();
        }
    };

    /**
     * Either id may be null; both are only read back in init and handed to the next screen.
     */
    public static void startActivity(Activity activity, String patientId, String doctorTeamHotId) {
        Intent intent = new Intent(activity, ReferralModeActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "转诊";
    }

    @Override
    protected void init() {
        // These keys must match the ones startActivity writes, or both ids come back null.
        mPatientId = getIntent().getStringExtra("patientId");
        mDoctorTeamHotId = getIntent().getStringExtra("doctorTeamHotId");
        otherReasonDraft = null;
        otherReasonSelect = -1;

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFF0F0F0);
        // dp scales by the display density, so 16 gives 32 px at a density of 2.0.
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);

        TextView tip = new TextView(this);
        tip.setText("请选择转诊方式");
        tip.setTextColor(0xFF999999);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(tip);

        mTvOwnHospital = addOption(content, "转给本院医生");
        mTvOtherHospital = addOption(content, "转给院外医生");
        mTvSearchDoctor = addOption(content, "搜索接诊医生");
        // Set here, once all rows are added, because getLayoutID returns NO_LAYOUT rather than a
        // layout id.
        setContentView(content);

        IntentFilter intentFilter = new IntentFilter(ACTION_REFERRAL_CLOSE);
        // Registered only after the view is built; a close broadcast sent before init runs is not
        // heard.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * Adds a full-width white row 12 dp below the previous view and makes this activity its click
     * listener, so onClick must recognise every row this returns.
     */
    private TextView addOption(LinearLayout content, String title) {
        TextView option = new TextView(this);
        option.setText(title);
        option.setTextColor(0xFF333333);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setGravity(Gravity.CENTER_VERTICAL);
        option.setBackgroundColor(0xFFFFFFFF);
        option.setPadding(dp(16), dp(16), dp(16), dp(16));
        option.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        content.addView(option, lp);
        return option;
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates it: 16 dp at density 1.5 gives 24
        // px, and 0.5 dp at 1.5 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Passes the clicked view to the monitoring agent's dispatcher before the routing below.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/ReferralModeActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        // Compares references with the stored rows; a view that is none of them does nothing.
        if (v == mTvOwnHospital) {
            // No hospital id: the department list is the doctor's own hospital, and its title
            // becomes that hospital's name once loaded.
            DepartmentSelectActivity.startActivity(this, "", null, mPatientId, mDoctorTeamHotId);
        } else if (v == mTvOtherHospital) {
            OtherHospitalListActivity.startActivity(this, mPatientId, mDoctorTeamHotId);
        } else if (v == mTvSearchDoctor) {
            ReferralDoctorSearchActivity.startActivity(this, mPatientId, mDoctorTeamHotId, "1");
        }
    }

    @Override
    protected void onDestroy() {
        // Covers leaving without the broadcast, such as pressing back. Without it, the manager
        // would keep holding the receiver and, through it, this finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
