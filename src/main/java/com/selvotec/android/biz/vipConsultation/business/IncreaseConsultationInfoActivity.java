/*
 * Activity that hosts IncreaseConsultationInfoFragment from its layout and passes user actions and
 * picker results to it. The back key and the action-bar left button both call the fragment's
 * exitAddTime. Results from the place and time pickers are told apart by result code and handed to
 * refreshLocationData or refreshTimeData. Callers open it with
 * startIncreaseConsultationInfoActivity so that it answers them with request code 1.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public class IncreaseConsultationInfoActivity extends AbsBaseActivity {


    IncreaseConsultationInfoFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_business_increase_consultation_info;
    }

    @Override
    protected void init() {
        // The fragment comes from the layout, so it can be looked up once init has set the content
        // view.
        mFragment = (IncreaseConsultationInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_increase_consultation_info);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_increase_time_setting_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected void onActionBarLeft(View view) {
        mFragment.exitAddTime();
    }

    @Override
    protected void onActionBarRight(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode, not requestCode, so the pickers must return exactly
        // 10, 11 or 12.
        switch (resultCode) {
            case 10: // 选择地点
                // Result code 10 carries the chosen place under ChoiceDiaPlaceActivity's extra
                // key.
                ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace = (ConsultationLocationListEntity.DiagnosisPlace) data.getSerializableExtra(ChoiceDiaPlaceActivity.INTENT_DIAGNOSIS_PLACE);
                IncreaseConsultationInfoFragment fragmentFromLocation =
                        (IncreaseConsultationInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_increase_consultation_info);
                fragmentFromLocation.refreshLocationData(mDiagnosisPlace);

                break;
            case 11: // 选择时间
                // Result code 11 carries the chosen slots as a serialized ArrayList under the
                // "timeList" key.
                ArrayList<VipDiaTimeInfo.ItemTime> timeList = (ArrayList<VipDiaTimeInfo.ItemTime>) data.getSerializableExtra("timeList");
                IncreaseConsultationInfoFragment fragmentFromTime =
                        (IncreaseConsultationInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_increase_consultation_info);

                fragmentFromTime.refreshTimeData(timeList);
                break;
            case 12:

                // Result code 12 clears the location by passing null, and is skipped if init has
                // not found the fragment.
                if (mFragment != null) {
                    mFragment.refreshLocationData(null);
                }

                break;
        }
    }

    public static String INTENT_FROM = "from";
    public static String INTENT_FROM_BUSINESS_SET_INFO = "setInfo";
    public static String INTENT_FROM_BUSINESS_SELECT_TIME = "selectTime";
    public static int INTENT_REQUEST_CODE = 1;

    /**
     * The "from" extra records which screen opened this one, using values such as
     * INTENT_FROM_BUSINESS_SET_INFO or INTENT_FROM_BUSINESS_SELECT_TIME.
     */
    public static void startIncreaseConsultationInfoActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, IncreaseConsultationInfoActivity.class);
        intent.putExtra(INTENT_FROM, from);
        // The caller's onActivityResult receives request code 1 when this activity finishes.
        activity.startActivityForResult(intent, INTENT_REQUEST_CODE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass is never called, and the method returns false for every key, including
        // back after exitAddTime runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.exitAddTime();
        }
        return false;
    }
}
