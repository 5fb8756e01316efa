/*
 * Requests the doctor list for a patient case, sending the case id as the only parameter and
 * parsing the reply into AtDataEntity. On success it marks the owning fragment as loaded and hands
 * the doctor list to the callback. On error it marks the fragment as failed and passes the code
 * and message to the fragment's default error handling.
 */
package com.selvotec.android.prehospital.drgroupnew.suggestion;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.List;

public class GetDrDocListApi extends AbsAPIRequestNew<AbsPreBaseFragment, AtDataEntity> {

    public GetDrDocListApi(AbsPreBaseFragment absPreBaseFragment, String patientCaseId, AtListCallBack callBack) {
        super(absPreBaseFragment);
        this.callBack = callBack;

        putParams("patientCaseId",patientCaseId);
    }

    @Override
    public Class getClazz() {
        return AtDataEntity.class;
    }

    @Override
    public String getApi() {
        return "patientcasediscussion_getRemindList";
    }

    AtListCallBack callBack;
    @Override
    public void onSuccess(AbsPreBaseFragment absPreBaseFragment, AtDataEntity atDataEntity) {
        absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);

        // Without a callback, a successful reply only updates the fragment status.
        if (callBack != null){
            callBack.onSuccess(atDataEntity.content.doctorList);
        }


    }

    @Override
    public void onError(AbsPreBaseFragment absPreBaseFragment, int errorCode, String msg) {
        absPreBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        absPreBaseFragment.defaultErrorHandle(errorCode, msg);
    }

    /**
     * Implemented by both picker fragments to receive the parsed doctor list.
     */
    public interface AtListCallBack{
        void onSuccess(List<AtDataEntity.ContentEntity.DoctorListEntity> doctorList);
    }
}
