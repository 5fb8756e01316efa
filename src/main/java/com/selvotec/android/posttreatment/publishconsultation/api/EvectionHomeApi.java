/*
 * Requests the first page of the user's latest orders or travel list, ten items per page, and
 * hands the result to an EvectionHomeActivity held in a field rather than to the fragment
 * reference. On failure it still calls initFragment, passing a fresh entity that carries only the
 * error code and message, and then shows the message in a long toast. The activity therefore
 * builds its fragment in both cases.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;

public class EvectionHomeApi extends AbsAPIRequestNew<Fragment, EvectionHomeEntity> {

    EvectionHomeActivity activity;

    public EvectionHomeApi(Fragment mFragment, EvectionHomeActivity activity) {
        super(mFragment);
        this.activity = activity;
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("pageId", "1");
        putParams("pageSize", "10");
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<EvectionHomeEntity> getClazz() {
        return EvectionHomeEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorevection_getLatestOrdersOrTravelList";
    }

    @Override
    public void onSuccess(Fragment mFragment, EvectionHomeEntity entity) {
        // Skipping a finishing activity avoids building fragments on a screen that is closing.
        if (activity != null && !activity.isFinishing()) {
            activity.initFragment(entity);
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String msg) {
        if (activity != null && !activity.isFinishing()) {
            EvectionHomeEntity entity = new EvectionHomeEntity();
            entity.errorCode = errorCode;
            entity.msg = msg;
            activity.initFragment(entity);
            ToastUtil.longShow(msg);
        }
    }

}
