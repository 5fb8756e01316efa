/*
 * Loads the home-page information of an activity by its id for ThematicHomeFragment: initData
 * receives the result and the success status follows, while failures go to defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.pharma.activities.entity.ThematicHomeEntity;
import com.selvotec.android.pharma.activities.fragment.ThematicHomeFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ThematicHomeApi extends AbsAPIRequestNew<ThematicHomeFragment, ThematicHomeEntity> {
    public ThematicHomeApi(ThematicHomeFragment thematticHomeFragment, String activityId) {
        super(thematticHomeFragment);
        // Only the activity id is sent; unlike the detail and sign-up requests, no space id is
        // added.
        putParams("activityId", activityId);
    }

    @Override
    public Class getClazz() {
        return ThematicHomeEntity.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_getActivityIndexInfo";
    }

    @Override
    public void onSuccess(ThematicHomeFragment absPreBaseFragment, ThematicHomeEntity thematicHomeEntity) {
            // initData is called before the success status, the same order as in
            // ThematicDetailApi.
            absPreBaseFragment.initData(thematicHomeEntity);
            absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(ThematicHomeFragment absPreBaseFragment, int errorCode, String msg) {
        absPreBaseFragment.defaultErrorHandle(errorCode, msg);
    }
}
