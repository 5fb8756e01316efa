/*
 * Hosts the place-picking fragment full screen and carries the caller's current place in and the
 * confirmed place out. The starter puts the place in the intent and uses request code 10. init
 * reads the place into a public field before adding the fragment, so the fragment can read it back
 * when its list arrives. The right title-bar button delegates to the fragment's confirmPlace.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;
import com.selvotec.android.doctor.R;

/**
 * 选择回访地点: 地点列表由 ChoiceDiaPlaceFragment 从服务器取, 调用者带入的当前地点被预先选中;
 * 标题栏右边"确定"把选中的地点("DiagnosisPlace")以结果 10 返回.
 */
public class ChoiceDiaPlaceActivity extends AbsBaseActivity {

    public static final String INTENT_DIAGNOSIS_PLACE = "DiagnosisPlace";

    private ChoiceDiaPlaceFragment mFragment;
    /** 调用者带入的当前地点, 可为 null */
    public ConsultationLocationListEntity.DiagnosisPlace mDiagnosisPlace;

    public static void startChoiceDiagnosisPlaceActivity(Activity activity,
                                                         ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace) {
        Intent intent = new Intent(activity, ChoiceDiaPlaceActivity.class);
        intent.putExtra(INTENT_DIAGNOSIS_PLACE, diagnosisPlace);
        // Request code 10 is the same number confirmPlace uses as its result code.
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected void init() {
        // Read before the fragment is created, so mDiagnosisPlace is already set when the
        // fragment's list reply looks it up.
        mDiagnosisPlace = (ConsultationLocationListEntity.DiagnosisPlace) getIntent()
                .getSerializableExtra(INTENT_DIAGNOSIS_PLACE);
        mFragment = new ChoiceDiaPlaceFragment();
        // The fragment replaces android.R.id.content directly because getLayoutID returns
        // NO_LAYOUT. commitAllowingStateLoss lets the commit go through even after the activity
        // state was saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment).commitAllowingStateLoss();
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
        return "确定";
    }

    @Override
    protected void onActionBarRight(View view) {
        // The check covers a tap that comes before init has created the fragment.
        if (mFragment != null) {
            mFragment.confirmPlace();
        }
    }
}
