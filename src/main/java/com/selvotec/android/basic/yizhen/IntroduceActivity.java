/*
 * Hosts the full-screen introduction screen. It reads the isOpenPhone extra for its fragment and
 * closes itself when a "yzfinish" broadcast arrives. Each time it pauses, it records a flag
 * through ShareData keyed by the current user id.
 */
package com.selvotec.android.basic.yizhen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.WindowManager;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.entity.User;

public class IntroduceActivity extends AbsBaseActivity {
    private int isOpenPhone;// 0关1开

    @Override
    protected int getLayoutID() {
        return R.layout.bas_yz_activity_introduce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before super.onCreate and unregistered in onDestroy, so the
        // activity can be closed by the broadcast for its whole life.
        receiver = new YzBroadCastReceiver();
        IntentFilter filter = new IntentFilter("yzfinish");
        registerReceiver(receiver, filter);
        // The fullscreen flag is set before super.onCreate builds the content.
        setFullScreenNoTitle();
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置全屏
     */
    private void setFullScreenNoTitle() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // A missing extra leaves isOpenPhone at 0.
            isOpenPhone = getIntent().getIntExtra("isOpenPhone", 0);
        }
    }

    public int getIsOpenPhone() {
        return isOpenPhone;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    private class YzBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    private YzBroadCastReceiver receiver;

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only the first one.
        ShareData.saveYiZhenFirst(this, String.valueOf(User.getInstance().getUserId()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
