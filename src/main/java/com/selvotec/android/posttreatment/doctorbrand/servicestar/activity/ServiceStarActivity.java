/*
 * Service star home screen. The static launcher decides whether to open it, and init only clears
 * the window background and logs an analytics event.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 服务之星 主页
 */
public class ServiceStarActivity extends AbsBaseActivity {

    /**
     * Checks run in order: a null activity is logged and ignored, a failed network check starts
     * nothing, and an unconfirmed doctor gets a long toast instead of the screen. Only a confirmed
     * doctor with network reaches the intent.
     */
    public static void startActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
            return;
        }
        if (NetWorkUtil.checkNetWork()) {
            if (User.getInstance().isUnConfirmedDoctor()) {
                ToastUtil.longShow(R.string.brand_achievement_unconfirm_tip);
            } else {
                Intent intent = new Intent(activity, ServiceStarActivity.class);
                activity.startActivity(intent);
            }

        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_service_star;
    }

    @Override
    protected void init() {
        // Removes the window's own background drawable, so what shows comes from the layout.
        getWindow().setBackgroundDrawable(null);
        UmengUtil.umengClick(this, "doctor_servicestar_home");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * Both the open and the hide action-bar flags return true; how they combine is decided by the
     * base class.
     */
    @Override
    protected boolean isHideActionBar() {
        return true;
    }
}
