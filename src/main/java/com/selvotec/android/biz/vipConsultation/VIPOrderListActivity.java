/*
 * Hosts the VIP consultation order list screen; the base activity inflates the layout and shows an
 * action bar with the list title. init records an analytics event only in release builds. The
 * right action-bar slot returns null and its handler does nothing. onClick only reports clicks to
 * the monitoring agent.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要会诊
 */
public class VIPOrderListActivity extends AbsBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_vip_order_list;
    }

    @Override
    protected void init() {

        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "UMengVipOrderListActivity");
        }

    }

    @Override
    protected Object getActionBarRightValue() {

        return null;
    }

    @Override
    protected void onActionBarRight(View v) {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_vip_order_title);
    }

    @Override
    public void onClick(View v) {
        // 点击监控上报
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The monitoring call takes the clicked view in a list, plus this class path and the
        // onClick method descriptor.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/VIPOrderListActivity", "onClick",
                "onClick(Landroid/view/View;)V");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static void startVIPOrderListActivity(Activity activity) {
        // No extras are set, so the list screen needs nothing from its caller.
        Intent intent = new Intent(activity, VIPOrderListActivity.class);
        activity.startActivity(intent);
    }
}
