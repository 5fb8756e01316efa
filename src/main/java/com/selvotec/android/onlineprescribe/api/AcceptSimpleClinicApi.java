/*
 * Sends a doctor's acceptance of a clinic, identified by clinic id, and parses the reply as
 * AcceptSimpleClinicEntity. Success and error are both passed straight through to the
 * AbsAPICallback given at construction, so the caller handles every result.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.onlineprescribe.entity.AcceptSimpleClinicEntity;

public class AcceptSimpleClinicApi extends AbsAPIRequestUltra<AbsAPICallback, AcceptSimpleClinicEntity> {
    /**
     * The clinic id is the only parameter put on this request.
     */
    public AcceptSimpleClinicApi(String clinicId, AbsAPICallback callback) {
        super(callback);
        putParams("clinicId", clinicId);
    }

    @Override
    public Class<AcceptSimpleClinicEntity> getClazz() {
        return AcceptSimpleClinicEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_acceptByDoctor";
    }

    @Override
    public void onSuccess(AbsAPICallback absAPICallback, AcceptSimpleClinicEntity entity) {
        absAPICallback.onSuccess(entity);
    }

    @Override
    public void onError(AbsAPICallback absAPICallback, int errorCode, String errorMessage) {
        absAPICallback.onError(errorCode, errorMessage);
    }
}
