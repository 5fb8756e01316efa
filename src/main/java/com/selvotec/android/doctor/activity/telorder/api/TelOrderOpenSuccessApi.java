/*
 * Asks the server for the tips shown once phone service is opened and delivers them to
 * TelOrderApplyAuditActivity. The callbacks do not use the Fragment reference; they work through
 * the activity held in mActivity.
 */
package com.selvotec.android.doctor.activity.telorder.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.activity.telorder.apply.TelOrderApplyAuditActivity;
import com.selvotec.android.doctor.activity.telorder.entity.SuccessEntity;

public class TelOrderOpenSuccessApi extends AbsAPIRequestNew<Fragment, SuccessEntity> {

    private TelOrderApplyAuditActivity mActivity;

    public TelOrderOpenSuccessApi(Fragment ref, TelOrderApplyAuditActivity activity) {
        super(ref);
        mActivity = activity;
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<SuccessEntity> getClazz() {
        return SuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "payment_autoOpenPhoneSuccess";
    }

    @Override
    public void onSuccess(Fragment ref, SuccessEntity successEntity) {
        // A result that arrives after the activity has started finishing is dropped, so no view of
        // a closing screen is touched.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.removeProgress();
            mActivity.onSuccess(successEntity);
        }
    }

    @Override
    public void onError(Fragment ref, int errorCode, String errMsg) {
        // On error only the progress view is removed, and no tips are written.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.removeProgress();
        }
    }
}
