/*
 * Sends a sign-up for an activity in a given space on behalf of ThematicDetailFragment, then
 * passes the plain ResponseData to its onSub on success, or only the error message to onSubError
 * on failure.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.pharma.activities.fragment.ThematicDetailFragment;

public class SignUpThematicApi extends AbsAPIRequestNew<ThematicDetailFragment, ResponseData> {
    public SignUpThematicApi(ThematicDetailFragment thematicDetailFragment, String activityId, String spaceId) {
        super(thematicDetailFragment);
        putParams("activityId", activityId);
        putParams("spaceId", spaceId);
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "pharmaactivity_activitySignUp";
    }

    @Override
    public void onSuccess(ThematicDetailFragment absPreBaseFragment, ResponseData ResponseDatadata) {
            // The generic ResponseData is passed through unchanged, and unlike the loading
            // requests no fragment status is set.
            absPreBaseFragment.onSub(ResponseDatadata);
    }

    @Override
    public void onError(ThematicDetailFragment absPreBaseFragment, int errorCode, String msg) {
        // The error code is dropped, so only msg reaches the fragment.
        absPreBaseFragment.onSubError(msg);
    }
}
