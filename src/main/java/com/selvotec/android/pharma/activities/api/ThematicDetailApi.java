/*
 * Loads the introduction of an activity for ThematicDetailFragment by activity id and space id; on
 * success it fills the fragment through initData and then sets the success status, and on failure
 * it hands the code and message to defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.pharma.activities.entity.ThematicDetailEntity;
import com.selvotec.android.pharma.activities.fragment.ThematicDetailFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ThematicDetailApi extends AbsAPIRequestNew<ThematicDetailFragment, ThematicDetailEntity> {
    /**
     * Both ids come from the caller, unlike the article and questionnaire requests, which read the
     * space id from the global helper.
     */
    public ThematicDetailApi(ThematicDetailFragment thematticDetailFragment, String activityId, String spaceId) {
        super(thematticDetailFragment);
        putParams("activityId", activityId);
        putParams("spaceId", spaceId);
    }


    @Override
    public Class<ThematicDetailEntity> getClazz() {
        return ThematicDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_getActivityIntroInfo";
    }

    @Override
    public void onSuccess(ThematicDetailFragment absPreBaseFragment, ThematicDetailEntity thematicDetailEntity) {
            // initData runs first, so the data is applied before the fragment switches to its
            // success state.
            absPreBaseFragment.initData(thematicDetailEntity);
            absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(ThematicDetailFragment absPreBaseFragment, int errorCode, String msg) {
        absPreBaseFragment.defaultErrorHandle(errorCode, msg);
    }
}
