/*
 * Asks the server whether an existing prescription, identified by recipeDetailId, may still be
 * edited for the logged-in user's space, and reports to SignatureFragment. A success calls the
 * fragment only while its activity is alive. An error is split by code into either a dialog or a
 * toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.SignatureFragment;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * 1. 描述：修改处方判定 2. 参数:String spaceId; String recipeDetailId;
 */
public class CanEditRecipeDetailNewApi extends AbsAPIRequestNew<SignatureFragment, IsSuccessEntity> {

    public CanEditRecipeDetailNewApi(SignatureFragment callback, String recipeDetailId) {
        super(callback);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("recipeDetailId", recipeDetailId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipeDetail_canEditRecipeDetail";
    }

    /**
     * These checks keep the callback from reaching a fragment that is detached or whose activity
     * is finishing.
     */
    @Override
    public void onSuccess(SignatureFragment clinicChatActivity, IsSuccessEntity isSuccessEntity) {
        if (clinicChatActivity != null && clinicChatActivity.getActivity() != null && !clinicChatActivity.getActivity().isFinishing()) {
            clinicChatActivity.canEditRecipeDetailSuccess();
        }
    }

    @Override
    public void onError(SignatureFragment clinicChatActivity, int errorNo, String error) {
        // Error code 18024 puts the server message into the fragment's dialog; every other code
        // gets a long toast instead.
        if (errorNo == 18024) {
            clinicChatActivity.canEditRecipeDetailShowDialog(error);
        } else {
            ToastUtil.longShow(error);
        }
    }
}
