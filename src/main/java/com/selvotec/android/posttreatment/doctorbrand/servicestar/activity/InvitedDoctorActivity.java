/*
 * Shows the invitation screen, whose content comes from its layout, under a title and a right-side
 * bar view that opens RewardRuleActivity. setHeaderViewValue takes a title entity, fills the
 * header row with it and reveals the row. Each onResume records one analytics event, so coming
 * back to the screen counts again.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;

import java.util.ArrayList;
import java.util.List;

public class InvitedDoctorActivity extends AbsDoctorActivity {

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_invited_doctor;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.brand_invited_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // The whole inflated view is the click target, unlike BrandIntroductionActivity, which
        // listens only on the text child. The text keeps whatever the layout defines.
        View view = LayoutInflater.from(this).inflate(R.layout.brand_common_actionbar_right, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/servicestar/activity/InvitedDoctorActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // A tap that Utils.isFastClick flags is dropped before the event is recorded or
                // anything opens.
                if (Utils.isFastClick()) {
                    return;
                }
                UmengUtil.umengClick(getContext(), "doctor_registration_myinvitation_prizerule");
                // The rule screen opens only when checkNetWork passes, but the event above is
                // recorded either way.
                if(NetWorkUtil.checkNetWork()){
                    startActivity(new Intent(InvitedDoctorActivity.this, RewardRuleActivity.class));
                }

            }
        });
        return view;
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, InvitedDoctorActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null entity leaves ll_title as it was. The views are looked up by id on each call, since
     * this class has no bound fields.
     */
    public void setHeaderViewValue(InvitedDoctorEntity.ContentEntity.TitleEntity titleEntity) {
        if (titleEntity != null) {
            LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_title);
            TextView tvFirstTitle = (TextView) findViewById(R.id.tv_first_title);
            TextView tvSecondTitle = (TextView) findViewById(R.id.tv_second_title);
            tvFirstTitle.setText(titleEntity.getTitle1());
            tvSecondTitle.setText(titleEntity.getTitle2());
            // The row is made visible only after both texts are set, and nothing here hides it
            // again.
            llTitle.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including returns from RewardRuleActivity.
        UmengUtil.umengClick(this, "doctor_registration_myinvitation");
    }
}
