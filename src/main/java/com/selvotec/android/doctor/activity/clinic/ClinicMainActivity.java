/*
 * Shows the clinic menu screen and routes its clicks. Back closes the screen, the stop-clinic row
 * opens NewClinicViewPagerActivity, and the modify row opens ModifyClinicInforActivity.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊 主界面
 *
 */
public class ClinicMainActivity extends ProfileActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the inherited mIsFinishing is true after super.onCreate, neither the layout nor the
        // title is set up.
        if (!mIsFinishing) {
            init();
        }
    }

    private void init() {
        // The layout must be set first, because initTitle looks up its title view in it.
        setChildContentView(R.layout.clinic_main_layout);
        initTitle();
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.outpatient_title)).setText("发布出/停诊信息");
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/ClinicMainActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        // Clicks on any other view id are only reported, with no action taken.
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                finish();
                break;
            case R.id.layout_stop_clinic:
                NewClinicViewPagerActivity
                        .startNewClinicViewPageActivity(ClinicMainActivity.this);
                break;
            case R.id.layout_modify_clinic:
                Intent in = new Intent(this, ModifyClinicInforActivity.class);
                startActivity(in);
                break;

        }

    }

}
