/*
 * Hosts RecruitSelectAreaFragment for choosing the areas a recruitment is published to, and is
 * opened through startActivityForResult with the current area ids and the school id as extras.
 * init finds the fragment in the layout, and the action bar's right button, labelled 完成, hands
 * submission to the fragment's onRightSubmit.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 选择区域
 */
public class RecruitSelectAreaActivity extends AbsPreBaseActivity {
    RecruitSelectAreaFragment fragment;

    public static void startActivityForResult(Activity activity, int requestCode, String areasId, String schoolId) {
        Intent intent = new Intent(activity, RecruitSelectAreaActivity.class);
        // The request code is also stored in the extras, so the started screen can read it from
        // its intent as well as from the result call.
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("areas", areasId);
        intent.putExtra("schoolId", schoolId);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_recruit_select_area_layout;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        fragment = (RecruitSelectAreaFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_recruitdetail_layout);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onActionBarRight(View view) {
        super.onActionBarRight(view);
        // fragment is assigned in init, and the base handler runs before the fragment submits.
        fragment.onRightSubmit();
    }

    @Override
    protected String getActionBarTitle() {
        return "选择要发布到的地区";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected Object getActionBarRightValue() {
        return "完成";
    }
}
