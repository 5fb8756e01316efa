/*
 * Fetches the report greeting audio info and hands the result to a ReportGreetingFragment. The
 * fragment is given to the constructor, and the base class passes it back into onSuccess and
 * onError together with the parsed ReportGreetingEntity or the error details.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.patientsignin.ReportGreetingEntity;
import com.selvotec.android.doctor.patientsignin.ReportGreetingFragment;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class ReportGreetingApi extends AbsAPIRequestNew<ReportGreetingFragment, ReportGreetingEntity> {

    public ReportGreetingApi(ReportGreetingFragment reference) {
        super(reference);
    }

    @Override
    public Class<ReportGreetingEntity> getClazz() {
        return ReportGreetingEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorsetting_getReportAudioInfo";
    }

    @Override
    public void onSuccess(ReportGreetingFragment reportGreetingFragment, ReportGreetingEntity reportGreetingEntity) {
        // The callback reaches the fragment only while it is attached to an activity that is not
        // finishing; otherwise the result is dropped, so no UI is touched on a closing screen.
        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            reportGreetingFragment.onSuccess(reportGreetingEntity);
        }
    }

    @Override
    public void onError(ReportGreetingFragment reportGreetingFragment, int errorCode, String msg) {
        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            // A failed load changes the fragment's status to its error state instead of showing
            // the server message.
            reportGreetingFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }
}
