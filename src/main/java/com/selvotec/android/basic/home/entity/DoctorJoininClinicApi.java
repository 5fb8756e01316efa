/*
 * Sends a join-clinic request to "doctorclinic_joinClinic" on behalf of a Fragment and parses the
 * reply as plain ResponseData; both success and error are ignored.
 */
package com.selvotec.android.basic.home.entity;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;

public class DoctorJoininClinicApi extends AbsAPIRequestNew<Fragment, ResponseData> {
    public DoctorJoininClinicApi(Fragment reference) {
        super(reference);
    }

    @Override
    public Class<ResponseData> getClazz() {
        return ResponseData.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_joinClinic";
    }

    /**
     * Returns false, and the empty callbacks below never touch the fragment either.
     */
    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public void onSuccess(Fragment fragment, ResponseData responseData) {

    }

    @Override
    public void onError(Fragment fragment, int errorCode, String errorMsg) {

    }
}
