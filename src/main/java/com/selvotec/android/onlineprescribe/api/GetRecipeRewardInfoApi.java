/*
 * Requests one page of prescription reward records and hands the parsed PrescribeRewardEntity, or
 * the error number and message, back to the PrescribeRewardFragment that built it. The constructor
 * fills in the page parameters, and getClazz and getApi name the result type and the endpoint.
 * Both callbacks reach the fragment only while it still has an activity that is not finishing.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.PrescribeRewardFragment;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardEntity;

public class GetRecipeRewardInfoApi extends AbsAPIRequestNew<PrescribeRewardFragment, PrescribeRewardEntity> {
    /**
     * Page size is fixed at four records per request and sent as text, so callers choose only the
     * page number.
     */
    private static final String PAGE_SIZE = "4";

    @Override
    public Class<PrescribeRewardEntity> getClazz() {
        return PrescribeRewardEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_getRecipeRewardInfos";
    }

    /**
     * pageId is sent as given, for example 3 becomes page "3"; there is no range check here.
     */
    public GetRecipeRewardInfoApi( PrescribeRewardFragment reference,int pageId) {
        super(reference);
        putParams("page", String.valueOf(pageId));
        putParams("pageSize", PAGE_SIZE);
    }

    @Override
    public void onSuccess(PrescribeRewardFragment prescribeRewardFragment, PrescribeRewardEntity prescribeRewardEntity) {
        // Drops the result when the fragment is null, has no activity or its activity is
        // finishing, so dealSuccess never runs for a closing screen.
        if (prescribeRewardFragment != null && prescribeRewardFragment.getActivity() != null && !prescribeRewardFragment.getActivity().isFinishing()) {
            prescribeRewardFragment.dealSuccess(prescribeRewardEntity);
        }
    }

    @Override
    public void onError(PrescribeRewardFragment prescribeRewardFragment, int errorNo, String message) {
        // Applies the same guard as onSuccess, so a failure that arrives after the screen closes
        // is silently ignored.
        if (prescribeRewardFragment != null && prescribeRewardFragment.getActivity() != null &&
                !prescribeRewardFragment.getActivity().isFinishing()) {
            prescribeRewardFragment.dealFailure(errorNo, message);
        }

    }

}
