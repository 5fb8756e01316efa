/*
 * Hosts the time-setting fragment and passes it the year, month and day from the launching intent.
 * The action bar's confirm view calls addTimeInfo on the fragment. The left action and the back
 * key both call exitAddTime. Results from activities started inside the fragment are routed back
 * to it by result code: 10 for a place, 11 for a time list.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IncreaseDiaTimeActivity extends AbsBaseActivity {

    IncreaseDiaTimeFragment mIncreaseDiaTimeFragment;
    /**
     * The empty defaults are replaced in init by the intent extras. getStringExtra gives null when
     * an extra is absent.
     */
    public String year = "";
    public String month = "";
    public String day = "";
    public String date = "";

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_vip_increase_time_setting;
    }

    @Override
    protected void init() {
        // The fragment is found by id in this activity's layout and used right away, so that
        // layout must contain it.
        mIncreaseDiaTimeFragment = (IncreaseDiaTimeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_add_diagnosis_time);
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        day = getIntent().getStringExtra("day");
        mIncreaseDiaTimeFragment.setDate(year, month, day);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_vip_increase_time_setting_title);
    }

    /**
     * The inflated view's own click listener does the confirm work, which is why onActionBarRight
     * is left empty.
     */
    @Override
    protected Object getActionBarRightValue() {
        View rightBtn = LayoutInflater.from(this).inflate(R.layout.biz_vip_blue_tiltright, null);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/IncreaseDiaTimeActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(IncreaseDiaTimeActivity.this, "UMengVipIncreaseDiaConfirm");
                }
                mIncreaseDiaTimeFragment.addTimeInfo();
            }
        });
        return rightBtn;
    }

    @Override
    protected void onActionBarLeft(View v) {
        mIncreaseDiaTimeFragment.exitAddTime();
    }

    @Override
    protected void onActionBarRight(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, never requestCode: 10 carries a DiagnosisPlace extra, and 11
        // carries a list of ItemTime. Any other code, including the standard OK and cancel codes,
        // does nothing.
        switch (resultCode) {
            case 10:
                ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace = (ConsultationLocationListEntity.DiagnosisPlace) data.getSerializableExtra("DiagnosisPlace");
                IncreaseDiaTimeFragment mIncreaseDiaTimeFragment = (IncreaseDiaTimeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_add_diagnosis_time);
                mIncreaseDiaTimeFragment.refreshLocationData(mDiagnosisPlace);
                break;
            case 11:
                ArrayList<VipDiaTimeInfo.ItemTime> timeList = (ArrayList<VipDiaTimeInfo.ItemTime>) data.getSerializableExtra("timeList");
                IncreaseDiaTimeFragment mTimeFragment = (IncreaseDiaTimeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_add_diagnosis_time);
                mTimeFragment.refreshTimeData(timeList);
                break;
        }

    }

    /**
     * The screen is opened with startActivity, so it sends no result back to the caller. The date
     * parts travel as string extras that init reads.
     */
    public static void startIncreaseTimeSettingActivity(Activity context, String year, String month, String day) {
        Intent intent = new Intent(context, IncreaseDiaTimeActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is passed to the fragment's exit logic. The method returns false for every
        // key and does not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mIncreaseDiaTimeFragment.exitAddTime();
        }

        return false;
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
