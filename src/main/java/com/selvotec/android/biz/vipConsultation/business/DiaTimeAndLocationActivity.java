/*
 * Hosts DiaTimeAndLocationFragment under an action bar whose right item opens SelectTimeActivity
 * with the FROM_BUSINESS source. init looks the fragment up by its id, and the left action
 * finishes the activity. The static launcher starts it without asking for a result.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.SelectTimeActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DiaTimeAndLocationActivity extends AbsBaseActivity {
    DiaTimeAndLocationFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_business_dia_time_and_location;
    }

    @Override
    protected void init() {
        mFragment = (DiaTimeAndLocationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_business_dia_time_and_location);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_business_set_infolist_title);
    }

    @Override
    protected Object getActionBarRightValue() {
        // The right item is an inflated view whose own listener handles clicks, so
        // onActionBarRight does nothing. Each click is reported to the monitoring dispatcher
        // before SelectTimeActivity is started.
        View view = LayoutInflater.from(this).inflate(R.layout.biz_vip_blue_tiltright, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_biz_vip_title_right);
        tv.setText("修改");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/vipConsultation/business/DiaTimeAndLocationActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                SelectTimeActivity.startActivity(DiaTimeAndLocationActivity.this,
                        SelectTimeActivity.FROM_BUSINESS);
            }
        });
        return view;
    }

    @Override
    protected void onActionBarLeft(View v) {
        finish();
    }

    @Override
    protected void onActionBarRight(View v) {
    }

    /**
     * Uses startActivity rather than startActivityForResult, so the caller gets nothing back when
     * this activity closes.
     */
    public static void startDiaTimeAndLocationActivity(Activity activity) {
        Intent intent = new Intent(activity, DiaTimeAndLocationActivity.class);
        activity.startActivity(intent);
    }
}
