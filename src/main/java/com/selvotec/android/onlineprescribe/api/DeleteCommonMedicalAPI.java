/*
 * Deletes one common drug, by the id sent under the key "comonDrugId", and parses the reply as
 * DeleteMedicalEntity. Unlike the add call, no space id is sent. Success and error both go
 * unchanged to the AbsAPICallback passed in.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.DeleteMedicalEntity;

/**
 * 参数：comonDrugId
 */
public class DeleteCommonMedicalAPI extends AbsAPIRequestUltra<AbsAPICallback, DeleteMedicalEntity> {

    public DeleteCommonMedicalAPI(AbsAPICallback absAPICallback, String comonDrugId) {
        super(absAPICallback);
        putParams("comonDrugId", comonDrugId);
    }

    @Override
    public Class<DeleteMedicalEntity> getClazz() {
        return DeleteMedicalEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_deleteCommDrug";
    }

    @Override
    public void onSuccess(AbsAPICallback absAPICallback, DeleteMedicalEntity deleteMedicalEntity) {
        absAPICallback.onSuccess(deleteMedicalEntity);
    }

    @Override
    public void onError(AbsAPICallback absAPICallback, int errorNo, String error) {
        absAPICallback.onError(errorNo, error);
    }
}
