/*
 * Adds a new common prescription name for the logged-in user's space and parses the reply as
 * IsSuccessEntity. The constructor sets both parameters. The success and error callbacks forward
 * the result unchanged to the AbsAPICallback, which is the caller's only way to get the result.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * 1. 描述：添加一个数据库中没有的常用处方名称 2. 参数: String spaceId; String
 * comRecipeName;
 */
public class AddComRecipeNameApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

    /**
     * The space id is read from the User singleton when the request is built, so it reflects the
     * user logged in at that moment.
     */
    public AddComRecipeNameApi(AbsAPICallback absAPICallback, String recipeName) {
        super(absAPICallback);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("comRecipeName", recipeName);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_addCommonRecipeName";
    }

    @Override
    public void onSuccess(AbsAPICallback clinicChatActivity, IsSuccessEntity isSuccessEntity) {
        clinicChatActivity.onSuccess(isSuccessEntity);
    }

    @Override
    public void onError(AbsAPICallback clinicChatActivity, int errorNo, String error) {
        clinicChatActivity.onError(errorNo, error);
    }
}
