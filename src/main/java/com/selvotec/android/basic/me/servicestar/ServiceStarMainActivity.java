/*
 * Main screen of the service star feature, built from the ptt_activity_service_star_main layout
 * with the action bar opened but hidden. startActivity checks, in order, for a null caller, the
 * network and the user's certification, and opens the screen only when all pass. The analytics
 * event is sent from init rather than from onResume, as the other screens do.
 */
package com.selvotec.android.basic.me.servicestar;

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
 * 服务星（主界面）
 */
public class ServiceStarMainActivity extends AbsBaseActivity {

    public static void startActivity(Activity activity) {
        if (activity == null) {
            UtilLog.e("activity is null");
        } else {
            if (!NetWorkUtil.checkNetWork()) {
                return;
            }
            // Unconfirmed doctors get a toast instead of the screen. The network check comes
            // first, so offline users never see this toast.
            if (User.getInstance().isUnConfirmedDoctor()) {
                ToastUtil.shortShow("认证成功后才能查看 ");
                return;
            }

            Intent intent = new Intent(activity, ServiceStarMainActivity.class);
            activity.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_service_star_main;
    }

    @Override
    protected void init() {
        UmengUtil.umengClick(this, "doctor_servicestar_home");
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

}
