/*
 * Fetches the current user's patient groups for SelectPatientGroupListFragment and passes them to
 * setData; on error it shows the message as a toast, marks the fragment errored and runs
 * defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.SelectPatientGroupListFragment;
import com.selvotec.android.pharma.activities.entity.PatientGroupEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

/**
 * 获取患者的分组信息
 */

public class GetPatientGroupApi extends AbsAPIRequestNew<SelectPatientGroupListFragment, PatientGroupEntity> {

    public GetPatientGroupApi(SelectPatientGroupListFragment reference) {
        // The request carries no parameters of its own.
        super(reference);
    }

    @Override
    public Class<PatientGroupEntity> getClazz() {
        return PatientGroupEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorpatientsignin_getGroupListByUserId";
    }

    @Override
    public void onSuccess(SelectPatientGroupListFragment selectPatientGroupListFragment, PatientGroupEntity patientGroupEntity) {
        selectPatientGroupListFragment.setData(patientGroupEntity);
    }

    @Override
    public void onError(SelectPatientGroupListFragment selectPatientGroupListFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        // This status constant is read from AbsBaseFragment, while the sibling requests read
        // theirs from AbsPreBaseFragment.
        selectPatientGroupListFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        selectPatientGroupListFragment.defaultErrorHandle(errorCode, msg);
    }
}
