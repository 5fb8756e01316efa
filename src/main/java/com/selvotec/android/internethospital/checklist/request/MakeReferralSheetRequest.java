/*
 * Submits a referral for a patient's visit along with the doctor's referral suggestion. It
 * forwards the parsed MakeReferralListEntity, or the error code and message, to an
 * IOnMakeReferralResponse listener together with the fragment. Apart from the extra
 * referralSuggest parameter and the endpoint, it follows the same shape as the appointment
 * request.
 */
package com.selvotec.android.internethospital.checklist.request;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.internethospital.checklist.entity.MakeReferralListEntity;

/**
 * 开具转诊
 */
public class MakeReferralSheetRequest extends AbsAPIRequestNew<Fragment, MakeReferralListEntity> {

    /**
     * Both callbacks call it directly, so the listener passed to the constructor must be non-null.
     */
    IOnMakeReferralResponse listener;

    public MakeReferralSheetRequest(Fragment fragment, IOnMakeReferralResponse listener, String spaceId, String patientId, String clinicId, String referralSuggest) {
        super(fragment);
        this.listener = listener;
        putParams("spaceId",spaceId);
        putParams("patientId",patientId);
        putParams("clinicId",clinicId);
        // The suggestion text is sent as given, with no empty check.
        putParams("referralSuggest",referralSuggest);
    }

    @Override
    public Class<MakeReferralListEntity> getClazz() {
        return MakeReferralListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_submitReferral";
    }

    @Override
    public void onSuccess(Fragment fragment, MakeReferralListEntity makeReferralListEntity) {
        listener.onMakeReferralSuccess(fragment,makeReferralListEntity);
    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {
        listener.onMakeReferralError(fragment,errorCode,msg);
    }


    public interface IOnMakeReferralResponse {
        void onMakeReferralSuccess(Fragment fragment,MakeReferralListEntity referralSheetEntity);
        void onMakeReferralError(Fragment fragment, int errorCode, String msg);
    }
}
