/*
 * Adds drug information to an existing common prescription, identified by comRecipeId, and parses
 * the reply as IsSuccessEntity. Success goes to the AbsAPICallback, while errors are handled
 * inside this class.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * 1. 描述：添加药品到数据库 2. 参数: String comRecipeId; String
 * drugInfo;
 */
public class AddDrugToCommonApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

    public AddDrugToCommonApi(AbsAPICallback callback, String comRecipeId, String drugInfo) {
        super(callback);
        putParams("comRecipeId", comRecipeId);
        putParams("drugInfo", drugInfo);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipeDetail_addCommomUseDrug";
    }

    @Override
    public void onSuccess(AbsAPICallback clinicChatActivity, IsSuccessEntity isSuccessEntity) {
        clinicChatActivity.onSuccess(isSuccessEntity);
    }

    /**
     * Only shows the message as a long toast; the callback's onError is not called, so the
     * callback receives no call on failure.
     */
    @Override
    public void onError(AbsAPICallback clinicChatActivity, int errorNo, String error) {
        ToastUtil.longShow(error);
    }
}
