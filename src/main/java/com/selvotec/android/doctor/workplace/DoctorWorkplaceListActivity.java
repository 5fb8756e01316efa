/*
 * Shows the workplace management screen with an action bar titled TITLE and a button that opens
 * WorkplaceInputActivity with empty fields in add mode. init must inject views before attaching
 * the click listener, since the listener goes on the injected tvAddNewPlace.
 */
package com.selvotec.android.doctor.workplace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 执业地点管理
 */

public class DoctorWorkplaceListActivity extends AbsBaseActivity {

    private final static String TITLE = "执业地点管理";
    @InjectView(R.id.tv_add_new_place)
    TextView tvAddNewPlace;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_doctor_workplace;
    }

    @Override
    protected void init() {
        // Must come first; until the injection runs, tvAddNewPlace is still null.
        ButterKnife.inject(this);

        tvAddNewPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/workplace/DoctorWorkplaceListActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // 跳转到输入执业地点界面，"1"表示新增
                WorkplaceInputActivity.startActivity(DoctorWorkplaceListActivity.this, "", "", "1");
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return TITLE;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * Static launcher using an explicit intent with no extras, so callers need only the current
     * activity.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DoctorWorkplaceListActivity.class);
        activity.startActivity(intent);
    }

}
