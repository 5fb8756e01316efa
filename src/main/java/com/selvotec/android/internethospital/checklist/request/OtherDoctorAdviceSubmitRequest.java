/*
 * Submits a free-text doctor's notice for a patient's visit, keyed by space, patient and clinic
 * ids, from an OtherDoctorAdviceFragment. Success marks the fragment successful and passes the
 * parsed entity to updateUI. Failure toasts the message and calls updateUI with null, so updateUI
 * must accept null.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.OtherDoctorAdviceFragment;
import com.selvotec.android.internethospital.checklist.entity.OtherDoctorAdviceSubmitEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class OtherDoctorAdviceSubmitRequest extends AbsAPIRequestNew<OtherDoctorAdviceFragment, OtherDoctorAdviceSubmitEntity> {

    public OtherDoctorAdviceSubmitRequest(OtherDoctorAdviceFragment fragment
            , String spaceId, String patientId, String clinicId, String otherDoctorAdvice) {
        super(fragment);
        putParams("spaceId",spaceId);
        putParams("patientId",patientId);
        putParams("clinicId",clinicId);
        // The advice text travels under the parameter name noticeInfo.
        putParams("noticeInfo",otherDoctorAdvice);
    }

    @Override
    public Class<OtherDoctorAdviceSubmitEntity> getClazz() {
        return OtherDoctorAdviceSubmitEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_submitNotice";
    }

    @Override
    public void onSuccess(OtherDoctorAdviceFragment fragment, OtherDoctorAdviceSubmitEntity otherDoctorAdviceSubmitEntity) {
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        fragment.updateUI(otherDoctorAdviceSubmitEntity);
    }

    @Override
    public void onError(OtherDoctorAdviceFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        // No error status is set here; the null argument is the only way the fragment learns the
        // submit failed.
        fragment.updateUI(null);
    }
}
