/*
 * Generic request for the patient vote fragment. The caller supplies the endpoint name, the class
 * to parse the response into and a callback, so one class can serve several endpoints. Success and
 * error are forwarded to the callback together with the fragment reference. When the callback is
 * null, both outcomes are silently dropped.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.posttreatment.doctorhonnrreflect.fragment.PatientVoteFragment;

/**
 * 患者投票总计
 */
public class PatientVoteTotalApi<T extends ResponseData> extends AbsAPIRequestNew<PatientVoteFragment, T> {
    private final Class mClazz;
    private final IPatientResponse mInterface;
    private final String mApi;

    /**
     * clazz is returned by getClazz as the parse target and is expected to be the class of T; the
     * same class should be the one the callback expects.
     */
    public PatientVoteTotalApi(PatientVoteFragment reference, Class clazz, String api, IPatientResponse iPatientResponse) {
        super(reference);
        mClazz = clazz;
        mApi = api;
        mInterface = iPatientResponse;
    }

    @Override
    public Class<T> getClazz() {
        return mClazz;
    }

    @Override
    public String getApi() {
        return mApi;
    }

    @Override
    public void onSuccess(PatientVoteFragment patientVoteFragment, T t) {
        if (mInterface != null) {
            mInterface.onDateSuccess(patientVoteFragment, t);
        }
    }

    @Override
    public void onError(PatientVoteFragment patientVoteFragment, int errorCode, String msg) {
        if(mInterface!=null){
            mInterface.onDateError(patientVoteFragment, errorCode, msg);
        }
    }

    /**
     * Implemented by the caller to receive either the parsed result or the error code and message
     * for the endpoint it chose.
     */
    public interface IPatientResponse<T extends ResponseData> {

        void onDateSuccess(PatientVoteFragment patientVoteFragment, T t);

        void onDateError(PatientVoteFragment patientVoteFragment, int errorCode, String msg);
    }
}
