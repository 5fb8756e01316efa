/*
 * Binds the set-time row and the business tips text of SetOrderPlaceClinicActivity by id from the
 * given source, and reset sets both fields back to null.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SetOrderPlaceClinicActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SetOrderPlaceClinicActivity target, Object source) {
        View view;
        // Each lookup passes the field name as the description reported when the id is missing.
        view = finder.findRequiredView(source, R.id.rl_set_time, "field 'rlSetTime'");
        target.rlSetTime = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.business_tips, "field 'mBusinessTips'");
        target.mBusinessTips = (TextView) view;
    }

    public static void reset(SetOrderPlaceClinicActivity target) {
        target.rlSetTime = null;
        target.mBusinessTips = null;
    }
}
