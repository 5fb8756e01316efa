/*
 * Shows the VIP consultation order detail screen: the base activity inflates the returned layout
 * and builds an action bar with the detail title. init records an analytics event in release
 * builds and tints the status bar. onClick forwards each click to the monitoring agent. The two
 * static starters pass an order id, and optionally an order type, as intent extras; the list
 * fragment uses the three-argument form.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要会诊订单详情界面
 */
public class VIPOrderDetailActivity extends AbsBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_vip_order_detail;
    }

    @Override
    protected void init() {

        if (Config.RELEASE) {
            MobclickAgent.onEvent(this, "UMengVipOrderDetailActivity");
        }

        // A translucent status bar exists only from API level 19, so the flag is set only there.
        // The tint manager then paints the area behind the status bar with the given color.
        if (android.os.Build.VERSION.SDK_INT >= 19) setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_bg_47b0ff);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_vip_order_detail_title);
    }

    @Override
    public void onClick(View v) {
        // 点击监控上报
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The agent receives the clicked view, this class's slash path, the method name and its
        // JVM descriptor.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/VIPOrderDetailActivity",
                "onClick", "onClick(Landroid/view/View;)V");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 带入订单的order_id
     *
     * @param activity
     */
    public static void startVIPOrderDetailActivity(final Activity activity, String order_id) {
        Intent intent = new Intent(activity, VIPOrderDetailActivity.class);
        // Whatever screen reads this must use the same extra key, "orderId"; the three-argument
        // starter adds "orderType" as well.
        intent.putExtra("orderId", order_id);
        activity.startActivity(intent);
    }

    /**
     * 带入订单的order_id和订单类型
     *
     * @param activity
     */
    public static void startVIPOrderDetailActivity(final Activity activity, String order_id, String orderType) {
        Intent intent = new Intent(activity, VIPOrderDetailActivity.class);
        intent.putExtra("orderId", order_id);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
    }
}
