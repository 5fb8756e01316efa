/*
 * Service icon that, on click, logs the "home_wuliao" event. It also sends
 * "doctor_apply_card_space" to MobclickAgent when Config.RELEASE is true, and then opens
 * MaterialActivity from the current top activity.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;
import android.util.AttributeSet;

import com.android.comm.consts.Config;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 宣 传 资 料
 */

public class MaterialServiceIcon extends DefaultServiceIconBase {
    public MaterialServiceIcon(Context context) {
        super(context);
    }

    public MaterialServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaterialServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onViewClick() {
        //资料
        UmengUtil.umengClick(getContext(), "home_wuliao");
        if (Config.RELEASE) {
            MobclickAgent.onEvent(getContext(), "doctor_apply_card_space");
        }
        // Both events are sent before the activity starts, so they are logged even if navigation
        // fails.
        MaterialActivity.startActivity(HelperFactory.getInstance().getTopActivity());
    }
}
