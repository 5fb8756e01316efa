/*
 * 门诊管理图标 (clinic-management icon): records the "home_menzhenmanage" click event, then opens
 * ClinicManagementActivity from the current top activity.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity;

/**
 * 门诊管理图标
 */

public class TreatmentServiceIcon extends DefaultServiceIconBase {
    public TreatmentServiceIcon(Context context) {
        super(context);
    }

    /**
     * Called only after ServiceIcon.onClick's checks allow the tap.
     */
    @Override
    protected void onViewClick() {
        UmengUtil.umengClick(getContext(), "home_menzhenmanage");
        ClinicManagementActivity.startActivity(HelperFactory.getInstance().getTopActivity());
    }
}
