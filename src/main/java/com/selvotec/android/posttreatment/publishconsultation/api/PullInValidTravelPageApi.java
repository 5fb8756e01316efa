/*
 * Loads a further page of invalid travel entries from the same
 * doctorevection_getLatestOrdersOrTravelList endpoint used for the home screen, with a
 * caller-supplied page number and ten items per page. Only the inValidTravelList part of the
 * response is handed to the fragment, through nextPageUpdateUI.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.OpenEvectionHomeFragment;

/**
 * 分页加载无效行程
 */
public class PullInValidTravelPageApi extends AbsAPIRequestNew<OpenEvectionHomeFragment, EvectionHomeEntity> {

    public PullInValidTravelPageApi(OpenEvectionHomeFragment mFragment, String pageNo) {
        super(mFragment);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        // pageNo is sent as given; the home screen request uses "1" for the first page.
        putParams("pageId", pageNo);
        putParams("pageSize", "10");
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
    public void onSuccess(OpenEvectionHomeFragment mFragment, EvectionHomeEntity entity) {
        // pullDone runs after the update on success and before the toast on error, so the
        // fragment's pull state is finished on both paths.
        mFragment.nextPageUpdateUI(entity.content.inValidTravelList);
        mFragment.pullDone();
    }

    @Override
    public void onError(OpenEvectionHomeFragment mFragment, int errorCode, String msg) {
        mFragment.pullDone();
        ToastUtil.longShow(msg);
    }

}
