/*
 * Fetches one page of the patients in a group for SelectPatientListFragment, sending the group id
 * and page number, and passes the result to setData; on error it marks the fragment errored, shows
 * the message as a toast and also runs the fragment's defaultErrorHandle.
 */
package com.selvotec.android.pharma.activities.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.SelectPatientListFragment;
import com.selvotec.android.pharma.activities.entity.PatientInfoEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 获取列表下面的患者信息
 */

public class GetPatientApi extends AbsAPIRequestNew<SelectPatientListFragment, PatientInfoEntity> {

    public GetPatientApi(SelectPatientListFragment reference, String groupId, int page) {
        super(reference);
        putParams("groupId", groupId);
        // The page number goes out as text under the key "pageId", e.g. page 2 becomes "2".
        putParams("pageId", page + "");
    }

    @Override
    public Class<PatientInfoEntity> getClazz() {
        return PatientInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "scale_getPatientsByGroupId";
    }

    @Override
    public void onSuccess(SelectPatientListFragment selectPatientListFragment, PatientInfoEntity patientInfoEntity) {
        // No success status is set here, unlike the error path, which sets the error status
        // itself.
        selectPatientListFragment.setData(patientInfoEntity);
    }

    @Override
    public void onError(SelectPatientListFragment selectPatientListFragment, int errorCode, String msg) {
        selectPatientListFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
        selectPatientListFragment.defaultErrorHandle(errorCode, msg);
    }
}
