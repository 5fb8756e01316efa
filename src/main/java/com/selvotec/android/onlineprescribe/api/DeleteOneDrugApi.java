/*
 * Deletes one common-use drug entry, identified by comUseDrugId, and parses the reply as
 * IsSuccessEntity. Success goes to the AbsAPICallback, while errors are only shown as a long
 * toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.entity.IsSuccessEntity;

/**
 * 1. 描述：删除单个常用药 2. 参数: String comUseDrugId;
 */
public class DeleteOneDrugApi extends AbsAPIRequestUltra<AbsAPICallback, IsSuccessEntity> {

    public DeleteOneDrugApi(AbsAPICallback callback, String comUseDrugId) {
        super(callback);
        putParams("comUseDrugId", comUseDrugId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "recipedetail_deleteCommonUserDrug";
    }

    @Override
    public void onSuccess(AbsAPICallback clinicChatActivity, IsSuccessEntity isSuccessEntity) {
        clinicChatActivity.onSuccess(isSuccessEntity);
    }

    /**
     * The callback is not told of the failure; only the toast appears.
     */
    @Override
    public void onError(AbsAPICallback clinicChatActivity, int errorNo, String error) {
        ToastUtil.longShow(error);
    }
}
