/*
 * Hosts the red packet history screen and keeps only the latest one open. The static launcher
 * posts a CloseRedPacketHistory event before starting a new instance. Each instance registers on
 * the default EventBus in init and finishes when that event arrives, so an already open history
 * screen closes and is replaced by the new one.
 */
package com.selvotec.android.biz.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.redpacket.entity.CloseRedPacketHistory;
import com.selvotec.android.doctor.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Comment：红包历史页
 */
public class RedPacketHistoryActivity extends AbsBaseActivity implements View.OnClickListener {

    public static void startActivity(Activity activity){
        // Posted before the new activity exists, so only instances already registered in init
        // receive it, and the one being started does not close itself.
        EventBus.getDefault().post(new CloseRedPacketHistory());
        activity.startActivity(new Intent(activity,RedPacketHistoryActivity.class));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_red_packet_history;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Registration is paired with unregister in onDestroy, so the bus drops its reference to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the monitoring agent before the click is handled.
        MobileDispatcher.monitorListener(new ArrayList<Object>(){{add(v);}},"com/selvotec/android/biz/redpacket/RedPacketHistoryActivity","onClick","onClick(Landroid/view/View;)V");
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * EventBus matches this handler by the onEvent name and the CloseRedPacketHistory parameter
     * type.
     */
    public void onEvent(CloseRedPacketHistory event){
        finish();
    }
}
