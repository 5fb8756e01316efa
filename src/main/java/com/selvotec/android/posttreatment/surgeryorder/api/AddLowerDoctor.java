/*
 * Registers a lower doctor under a cooperating hospital through doctoroperation_addlowerdoctor. It
 * sends the space ID plus the hospital, faculty, name and mobile given by AddLowerDoctorFragment.
 * On success the fragment receives the new lowerDoctorId and its activity is finished. On failure
 * the server message is toasted and the screen stays open.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.IsSuccessEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.AddLowerDoctorFragment;

public class AddLowerDoctor extends AbsAPIRequestNew<AddLowerDoctorFragment, IsSuccessEntity> {

    public AddLowerDoctor(AddLowerDoctorFragment reference, String cooperateHospitalId,
                          String facultyName, String doctorName, String mobile) {
        super(reference);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("cooperateHospitalId", cooperateHospitalId);
        putParams("facultyName", facultyName);
        putParams("doctorName", doctorName);
        putParams("mobile", mobile);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_addlowerdoctor";
    }

    @Override
    public void onSuccess(AddLowerDoctorFragment reference,
                          IsSuccessEntity isSuccessEntity) {
        // The order matters here: the fragment gets the new lowerDoctorId while its activity is
        // still alive, and only then is the activity closed.
        reference.submitSuccess(isSuccessEntity.content.lowerDoctorId);
        reference.getActivity().finish();
    }

    @Override
    public void onError(AddLowerDoctorFragment referenceObject,
                        int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
