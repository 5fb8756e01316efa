/*
 * Service icon whose click logs the "home_textrequest" analytics event and opens
 * NetConsultActivity.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;

/**
 * 电子病历图标
 */

public class CaseServiceIcon extends DefaultServiceIconBase {
    public CaseServiceIcon(Context context) {
        super(context);
    }

    public CaseServiceIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CaseServiceIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onViewClick() {
        UmengUtil.umengClick(getContext(), "home_textrequest");
        // The intent is built and started from the top activity held by HelperFactory, not from
        // this view's context. A null top activity throws at startActivity.
        Activity act = HelperFactory.getInstance().getTopActivity();
        Intent intent = new Intent(act, NetConsultActivity.class);
        act.startActivity(intent);
    }
}
