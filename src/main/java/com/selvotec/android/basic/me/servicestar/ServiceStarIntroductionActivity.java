/*
 * Shows the service star introduction in a web view fragment under a fixed action-bar title.
 * startServiceStarIntroductionActivity logs a null caller, and launches nothing unless
 * NetWorkUtil.checkNetWork returns true. init must find the fragment before onKeyDown runs, since
 * back presses first step back through the fragment's web view history.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.basic.me.servicestar.fragment.ServiceStarIntroductionFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;

/**
 * 服务星简介
 */
public class ServiceStarIntroductionActivity extends AbsBaseActivity {
    private ServiceStarIntroductionFragment mFragment;

    public static void startServiceStarIntroductionActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
        } else {
            if (NetWorkUtil.checkNetWork()) {
                Intent intent = new Intent(activity, ServiceStarIntroductionActivity.class);
                activity.startActivity(intent);
            }

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_service_star_introduction;
    }

    @Override
    protected void init() {
        mFragment = (ServiceStarIntroductionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "诊后服务星";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after following two links inside the page, two back presses return to the first
        // page, and a third goes to the inherited handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reported each time the screen resumes, not only on first display.
        UmengUtil.umengClick(this, "doctor_servicestar_description");

    }
}
