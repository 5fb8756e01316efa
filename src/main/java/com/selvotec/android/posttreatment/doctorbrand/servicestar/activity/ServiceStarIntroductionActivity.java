/*
 * Service star introduction screen, shown in a web fragment from the layout. The launcher opens it
 * only when the network check passes, and the back key steps through the web view's history before
 * leaving. An analytics event is sent on each resume.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.ServiceStarIntroductionFragment;

public class ServiceStarIntroductionActivity extends AbsBaseActivity {

    private ServiceStarIntroductionFragment mFragment;

    /**
     * A null activity is logged and ignored; with no network, nothing starts.
     */
    public static void startServiceStarIntroductionActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
            return;
        }
        if (NetWorkUtil.checkNetWork()) {
            Intent intent = new Intent(activity, ServiceStarIntroductionActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_service_star_introduction;
    }

    @Override
    protected void init() {
        // onKeyDown uses this fragment's web view, so the lookup has to happen here.
        mFragment = (ServiceStarIntroductionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getResources().getString(R.string.brand_service_star);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the web view has history, back goes one page back and the key is consumed;
        // otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment.getWebView().canGoBack()) {
            mFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the description page view on every resume.
        UmengUtil.umengClick(this, "doctor_servicestar_description");
    }
}
