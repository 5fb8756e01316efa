/*
 * Asks which operations the prescription detail screen may offer for one prescription and forwards
 * the answer to the detail fragment. Errors pass only the message on; the error number is not
 * forwarded.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailFragment;
import com.selvotec.android.onlineprescribe.entity.RecipeDetailShowOperateEntity;

/**
 * 处方详情中，可操作的请求
 */

public class RecipeDetailShowOperateApi extends AbsAPIRequestNew<RecipeDetailFragment, RecipeDetailShowOperateEntity> {
    @Override
    public Class<RecipeDetailShowOperateEntity> getClazz() {
        return RecipeDetailShowOperateEntity.class;
    }

    @Override
    public String getApi() {
        return "recipe_recipeDetailShowOperate";
    }

    public RecipeDetailShowOperateApi(RecipeDetailFragment recipeDetailFragment, String orderId, boolean isHasRecipe) {
        super(recipeDetailFragment);

        // The id passed in as orderId is sent under the key "recipeDetailId".
        putParams("recipeDetailId", orderId);
        // isHasRecipe is sent as "isHiddenModify": true sends "1" and false sends "0".
        putParams("isHiddenModify", isHasRecipe ? "1" : "0");
    }


    @Override
    public void onSuccess(RecipeDetailFragment recipeDetailFragment, RecipeDetailShowOperateEntity recipeCanOpenResponseEntity) {
        recipeDetailFragment.succCallBack(recipeCanOpenResponseEntity);
    }

    @Override
    public void onError(RecipeDetailFragment recipeDetailFragment, int errorNo, String message) {
        // failCallBack receives only the message text.
        recipeDetailFragment.failCallBack(message);
    }
}
