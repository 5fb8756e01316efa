/*
 * Deletes one common prescription, by commonPresId, from the logged-in user's space and parses the
 * reply as IsSuccessEntity. Success is forwarded to the AbsAPICallback, while errors are only
 * toasted.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * 1. 描述：删除常用处方 2. 参数: String spaceId; String commonPresId;
 */
public class DelComRecipeInCommonUseApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

    /**
     * The space id is read from the User singleton when the request is built.
     */
    public DelComRecipeInCommonUseApi(AbsAPICallback callback, String commonPresId) {
        super(callback);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("commonPresId", commonPresId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_delCommonRecipe";
    }

    @Override
    public void onSuccess(AbsAPICallback clinicChatActivity, IsSuccessEntity isSuccessEntity) {
        clinicChatActivity.onSuccess(isSuccessEntity);
    }

    /**
     * The callback's onError is not called, so the caller gets no signal of the failure beyond the
     * toast.
     */
    @Override
    public void onError(AbsAPICallback clinicChatActivity, int errorNo, String error) {
        ToastUtil.longShow(error);
    }
}
