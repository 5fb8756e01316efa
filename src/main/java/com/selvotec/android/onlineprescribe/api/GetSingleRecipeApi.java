/*
 * Loads the details of one common prescription for the frequently used prescriptions list, keyed
 * by the current user's space id and the chosen prescription id. On success the entity goes to the
 * list fragment. On failure the server message is shown as a long toast and the fragment's loading
 * dialog is hidden.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.InCommonUseRecipeListFragment;
import com.selvotec.android.onlineprescribe.entity.GetSingleRecipeResponseEntity;

public class GetSingleRecipeApi extends AbsAPIRequestNew<InCommonUseRecipeListFragment, GetSingleRecipeResponseEntity> {
    @Override
    public Class<GetSingleRecipeResponseEntity> getClazz() {
        return GetSingleRecipeResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "recipeDetail_getSingleComRecipeInfo";
    }


    public GetSingleRecipeApi(InCommonUseRecipeListFragment inCommonUseRecipeListFragment, String commonPresId) {
        super(inCommonUseRecipeListFragment);

        // The space id is read from the User singleton when the request is built and turned into
        // text by string concatenation, so it reflects the user logged in at that moment.
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("commonPresId", commonPresId);
    }

    @Override
    public void onSuccess(InCommonUseRecipeListFragment prescribeFragment, GetSingleRecipeResponseEntity getSingleRecipeResponseEntity) {
        prescribeFragment.requestUsetRecipeDataSuceess(getSingleRecipeResponseEntity);
    }

    @Override
    public void onError(InCommonUseRecipeListFragment prescribeFragment, int errorNo, String message) {
        // The toast comes first and the dialog is hidden after it, so the loading indicator is
        // cleared for any error number.
        ToastUtil.longShow(message);
        prescribeFragment.hiddenLoadingDialog();
    }
}
