/*
 * Asks the server to delete the report greeting audio and reports the outcome to a
 * ReportGreetingFragment. The fragment given to the constructor is passed back to onSuccess and
 * onError, and each forwards only while the fragment's activity is still alive.
 */
package com.selvotec.android.doctor.patientsignin.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.patientsignin.ReportGreetingDeleteAudioEntity;
import com.selvotec.android.doctor.patientsignin.ReportGreetingFragment;
import com.selvotec.android.doctor.util.ToastUtil;

public class ReportGreetingDeleteAudioApi
        extends AbsAPIRequestNew<ReportGreetingFragment, ReportGreetingDeleteAudioEntity> {

    public ReportGreetingDeleteAudioApi(ReportGreetingFragment reference) {
        super(reference);
    }

    @Override
    public Class<ReportGreetingDeleteAudioEntity> getClazz() {
        return ReportGreetingDeleteAudioEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorsetting_deleteReportAudio";
    }

    @Override
    public void onSuccess(ReportGreetingFragment reportGreetingFragment, ReportGreetingDeleteAudioEntity reportGreetingEntity) {
        // Same guard as the other greeting requests: a missing fragment, a missing activity or a
        // finishing activity means the result is ignored.
        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            // The parsed delete result goes to the fragment's dedicated handler, so the fragment
            // decides how to update its view.
            reportGreetingFragment.onSuccessReportGreetingDeleteAudio(reportGreetingEntity);

        }
    }

    @Override
    public void onError(ReportGreetingFragment reportGreetingFragment, int errorCode, String msg) {
        if (reportGreetingFragment != null
                && reportGreetingFragment.getActivity() != null
                && !reportGreetingFragment.getActivity().isFinishing()) {
            // On failure the server's message is shown as a long toast instead of going through
            // the fragment.
            ToastUtil.longShow(msg);
        }
    }
}
