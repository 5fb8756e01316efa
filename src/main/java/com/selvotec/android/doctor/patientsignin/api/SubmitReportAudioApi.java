/*
 * Submits a recorded greeting audio, given by attachment id and duration, as the doctor's report
 * audio, and returns the updated ReportGreetingEntity to a ReportGreetingFragment. The parameters
 * are set once in the constructor, so each instance describes one submission. The success and
 * error callbacks both check that the fragment's activity is alive before calling it.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.patientsignin.ReportGreetingEntity;
import com.selvotec.android.doctor.patientsignin.ReportGreetingFragment;

public class SubmitReportAudioApi extends AbsAPIRequestNew<ReportGreetingFragment, ReportGreetingEntity> {

    public SubmitReportAudioApi(ReportGreetingFragment reportGreetingFragment, String attachmentId, String duration) {
        super(reportGreetingFragment);
        // Both values are sent as the caller's strings, so the duration format is whatever the
        // caller passes.
        putParams("attachmentId", attachmentId);
        putParams("duration", duration);
    }

    @Override
    public Class<ReportGreetingEntity> getClazz() {
        return ReportGreetingEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorsetting_submitReportAudio";
    }

    @Override
    public void onSuccess(ReportGreetingFragment reportGreetingFragment, ReportGreetingEntity reportGreetingEntity) {
        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            // The reply is parsed into the same entity type as ReportGreetingApi uses, so the
            // fragment can refresh from it directly.
            reportGreetingFragment.onSuccessSubmitReportAudio(reportGreetingEntity);

        }
    }

    @Override
    public void onError(ReportGreetingFragment reportGreetingFragment, int errorCode, String msg) {

        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            // Errors go to the fragment along with the server message, and the errorCode is not
            // passed on.
            reportGreetingFragment.onSuccessErrorReportAudio(msg);
        }
    }
}
