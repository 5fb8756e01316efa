/*
 * Requests the "wxservicestart_getbubbleinfos4notachieveaim" endpoint for the current user and
 * passes the parsed RecentNoPatientSigninDialogEntity to a PatientSigninListFragment. The
 * constructor sets the single userId parameter, while getApi and getClazz name the endpoint and
 * the response type for AbsAPIRequestNew. Results return to the fragment given at construction,
 * through dealGetDialogInfoSuccess.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientsignin.PatientSigninListFragment;
import com.selvotec.android.doctor.patientsignin.entity.RecentNoPatientSigninDialogEntity;
import com.selvotec.android.doctor.util.ToastUtil;

public class GetRecentNoPatientSigninDialogInfo extends AbsAPIRequestNew<PatientSigninListFragment, RecentNoPatientSigninDialogEntity> {

    public GetRecentNoPatientSigninDialogInfo(PatientSigninListFragment reference) {
        super(reference);
        // The user id is made a string by appending ""; an id of 45 is sent as "45".
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<RecentNoPatientSigninDialogEntity> getClazz() {
        return RecentNoPatientSigninDialogEntity.class;
    }

    @Override
    public String getApi() {
        return "wxservicestart_getbubbleinfos4notachieveaim";
    }

    @Override
    public void onSuccess(PatientSigninListFragment patientSigninListFragment, RecentNoPatientSigninDialogEntity data) {
        // Any of a null fragment, a missing activity or a finishing activity stops delivery, so
        // dealGetDialogInfoSuccess is not called on a screen being torn down.
        if (patientSigninListFragment == null || patientSigninListFragment.getActivity() == null || patientSigninListFragment.getActivity().isFinishing()) {
            return;
        }
        patientSigninListFragment.dealGetDialogInfoSuccess(data);
    }

    @Override
    public void onError(PatientSigninListFragment patientSigninListFragment, int errCode, String errDesc) {

        // An error only produces a short toast of errDesc; errCode is ignored and the list
        // fragment gets no callback.
        ToastUtil.shortShow(errDesc);
    }
}
