/*
 * Submits a doctor's advice within a team consultation's basic flow, keyed by team id and patient
 * id, and reports back to an OtherDoctorAdviceFragment. Success marks the fragment successful and
 * calls onSuccess with the entity. Failure always toasts the message first, then calls either
 * failForWenzhenFinish or onSuccess with null.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.OtherDoctorAdviceFragment;
import com.selvotec.android.internethospital.checklist.entity.OtherDoctorAdviceSubmitEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 团队会诊基础流程，提交医嘱
 */
public class OtherDoctorAdviceSubmitRequestForTeamFlow extends AbsAPIRequestNew<OtherDoctorAdviceFragment, OtherDoctorAdviceSubmitEntity> {

    public OtherDoctorAdviceSubmitRequestForTeamFlow(OtherDoctorAdviceFragment fragment
            , String teamid, String patientId, String otherDoctorAdvice) {
        super(fragment);
        // The team id is sent under teamHotId and the advice under content, unlike the clinic
        // version's noticeInfo key.
        putParams("teamHotId", teamid);
        putParams("patientId", patientId);
        putParams("content", otherDoctorAdvice);
    }

    @Override
    public Class<OtherDoctorAdviceSubmitEntity> getClazz() {
        return OtherDoctorAdviceSubmitEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_createDoctorOtcAdvice4BaseFlow";
    }

    @Override
    public void onSuccess(OtherDoctorAdviceFragment fragment, OtherDoctorAdviceSubmitEntity otherDoctorAdviceSubmitEntity) {
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        fragment.onSuccess(otherDoctorAdviceSubmitEntity);
    }

    @Override
    public void onError(OtherDoctorAdviceFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        // Code 400 takes the failForWenzhenFinish path. Any other code, for example 500, reaches
        // onSuccess(null), so that method must accept null.
        if (errorCode == 400) {
            fragment.failForWenzhenFinish();
        }else {
            fragment.onSuccess(null);
        }
    }
}
