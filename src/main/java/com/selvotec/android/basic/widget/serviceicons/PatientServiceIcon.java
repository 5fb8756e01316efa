/*
 * Service icon that logs a click event and then routes by the entry type. An open entry goes to
 * the patient sign-in list, and a closed entry goes to a reward URL through Router.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.PatientSigninListActivity;
import com.selvotec.libs.router.Router;

public class PatientServiceIcon extends DefaultServiceIconBase {

    public PatientServiceIcon(Context context) {
        super(context);
    }

    public PatientServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PatientServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewClick() {
        //诊后患者
        UmengUtil.umengClick(getContext(), "home_zhenhoupatients");
        startActivityForPatientSignin();
    }

    /**
     * 根据有无产品跳转
     */
    private void startActivityForPatientSignin() {
        // Any type other than open or close, such as invite, noproduct or a null type, gives no
        // navigation after the analytics event. Calling equals on the constant keeps a null type
        // from throwing.
        Activity activity = HelperFactory.getInstance().getTopActivity();
        if (IEntrance.TYPE_OPEN.equals(getEntrance().getType())) {
            PatientSigninListActivity.startActivity(activity, true);
        } else {
            if (IEntrance.TYPE_CLOSE.equals(getEntrance().getType())) {
                // The URL is taken from the global helper at click time and passed unchanged to
                // Router.go.
                String rewardUrl = HelperFactory.getInstance().getGlobalHelper().getRewardUrl();
                Router.go(activity, -1, rewardUrl);
            }
        }
    }
}
