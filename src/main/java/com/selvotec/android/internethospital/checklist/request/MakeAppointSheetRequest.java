/*
 * Submits a booking for a patient's visit, identified by space, patient and clinic ids. It
 * forwards the outcome, together with the fragment, to an IOnMakeAppointResponse listener held by
 * the request. Because of that, code other than the fragment can react to the reply.
 */
package com.selvotec.android.internethospital.checklist.request;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.internethospital.checklist.entity.MakeAppointSheetEntity;

/**
 * 开具预约
 */
public class MakeAppointSheetRequest extends AbsAPIRequestNew<Fragment, MakeAppointSheetEntity> {

    /**
     * Both callbacks call this without a null check, so the constructor must receive a non-null
     * listener.
     */
    IOnMakeAppointResponse listener;

    public MakeAppointSheetRequest(Fragment fragment, IOnMakeAppointResponse listener, String spaceId, String patientId, String clinicId) {
        super(fragment);
        this.listener = listener;
        putParams("spaceId",spaceId);
        putParams("patientId",patientId);
        putParams("clinicId",clinicId);
    }

    @Override
    public Class<MakeAppointSheetEntity> getClazz() {
        return MakeAppointSheetEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_submitBooking";
    }

    @Override
    public void onSuccess(Fragment fragment, MakeAppointSheetEntity makeAppointSheetEntity) {
        listener.onMakeAppointSuccess(fragment,makeAppointSheetEntity);
    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {
        listener.onMakeAppointError(fragment,errorCode,msg);
    }


    /**
     * Has one method per outcome: success receives the parsed entity, and error receives the code
     * and message unchanged.
     */
    public interface IOnMakeAppointResponse{
        void onMakeAppointSuccess(Fragment fragment,MakeAppointSheetEntity makeAppointSheetEntity);
        void onMakeAppointError(Fragment fragment,int errorCode,String msg);
    }
}
