/*
 * Builds a request for a hospital's department list and hands the parsed DepartmentListEntity, or
 * the error code and message, directly to the DepartmentSelectFragment that the base request
 * passes to each callback.
 */
package com.selvotec.android.internethospital.checklist.request;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.internethospital.checklist.DepartmentSelectFragment;
import com.selvotec.android.internethospital.checklist.entity.DepartmentListEntity;

public class DepartmentSectionListApi extends AbsAPIRequestNew<DepartmentSelectFragment, DepartmentListEntity> {
    public DepartmentSectionListApi(DepartmentSelectFragment departmentSelectFragment,String hospitalId) {
        super(departmentSelectFragment);
        // A null or empty id leaves the hospitalId parameter out entirely instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(hospitalId)){
            putParams("hospitalId",hospitalId);
        }
    }

    @Override
    public Class<DepartmentListEntity> getClazz() {
        return DepartmentListEntity.class;
    }

    @Override
    public String getApi() {
        // Endpoint name used by the base request; getClazz tells it to parse the reply into a
        // DepartmentListEntity.
        return "doctorclinic_getHospitalFacultyListBySpace";
    }

    @Override
    public void onSuccess(DepartmentSelectFragment selectSectionFragment, DepartmentListEntity sectionEntity) {
        selectSectionFragment.onSuccess(sectionEntity);
    }

    @Override
    public void onError(DepartmentSelectFragment selectSectionFragment, int errorCode, String msg) {
        selectSectionFragment.onError(errorCode,msg);
    }
}
