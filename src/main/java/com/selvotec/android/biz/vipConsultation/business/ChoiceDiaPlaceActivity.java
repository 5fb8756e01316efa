/*
 * Hosts the place fragment and routes every exit through back(). Both the title-bar left button
 * and the hardware back key go there, and once the fragment's adapter exists the fragment decides
 * the result from the place chosen before. The list and the current place arrive in the intent,
 * but this activity reads only the current place. The right title-bar button has no text and no
 * action.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;

/**
 * 选择出诊地点. 地点列表由调用者带入(INTENT_DATALIST); 点一个地点即带着它(INTENT_DIAGNOSIS_PLACE)以结果 10 返回,
 * 见 ChoicePlaceAdapter. 返回时若之前选的地点已不在列表里, 以结果 12 通知调用者清掉它, 见
 * ChoiceDiaPlaceFragment.backLastActivity.
 */
public class ChoiceDiaPlaceActivity extends AbsBaseActivity {

    public static final String INTENT_DATALIST = "dataList";
    public static final String INTENT_DIAGNOSIS_PLACE = "DiagnosisPlace";

    private static final int REQUEST_CODE = 10;

    private ChoiceDiaPlaceFragment mFragment;
    /**
     * The place the caller passed in, possibly null; it is used only when leaving, as the argument
     * to backLastActivity.
     */
    private ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace;

    public static void startChoiceDiagnosisPlaceActivity(Activity activity,
                                                         ArrayList<ConsultationLocationListEntity.DiagnosisPlace> list,
                                                         ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace) {
        Intent intent = new Intent(activity, ChoiceDiaPlaceActivity.class);
        // Put as a Serializable ArrayList, so its elements must be serializable for the extra to
        // be written.
        intent.putExtra(INTENT_DATALIST, list);
        intent.putExtra(INTENT_DIAGNOSIS_PLACE, diagnosisPlace);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected void init() {
        mFragment = new ChoiceDiaPlaceFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
        // Not shared with the fragment directly; the fragment receives it only through
        // backLastActivity.
        mDiagnosisPlace = (ConsultationLocationListEntity.DiagnosisPlace) getIntent()
                .getSerializableExtra(INTENT_DIAGNOSIS_PLACE);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_choice_place_setting_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // Null leaves the right button without a label, and onActionBarRight below is empty to
        // match.
        return null;
    }

    @Override
    protected void onActionBarRight(View view) {
    }

    @Override
    protected void onActionBarLeft(View view) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, and returning true keeps the superclass
        // from handling the key, so every back press goes through back().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // The adapter exists only after the fragment set itself up. Before that the activity just
        // finishes without setting a result.
        if (mFragment != null && mFragment.mAdapter != null) {
            mFragment.backLastActivity(mDiagnosisPlace);
        } else {
            finish();
        }
    }
}
