/*
 * Adds one drug, by its catalogue id, to the common drugs of the logged-in user's space. The reply
 * is parsed as DeleteMedicalEntity, the same entity type the delete call uses. Success and error
 * are forwarded unchanged to the AbsAPICallback.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.entity.DeleteMedicalEntity;

public class AddCommonMedicalAPI extends AbsAPIRequestUltra<AbsAPICallback, DeleteMedicalEntity> {

    /**
     * drugId is sent under the key "drugCatalogueId", and the space id is taken from the User
     * singleton as a string.
     */
    public AddCommonMedicalAPI(AbsAPICallback addClinicEntity, String drugId) {
        super(addClinicEntity);
        putParams("spaceId", User.getInstance().getSpaceId() + "");
        putParams("drugCatalogueId", drugId);
    }

    @Override
    public Class<DeleteMedicalEntity> getClazz() {
        return DeleteMedicalEntity.class;
    }

    @Override
    public String getApi() {
        return "medicine_addCommDrugs";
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
