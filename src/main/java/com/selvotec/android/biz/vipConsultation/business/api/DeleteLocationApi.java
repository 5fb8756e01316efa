/*
 * Deletes one diagnosis place through consultation_deleteLocation, identified by the place's
 * locationId. Success toasts and calls deleteSuccessCallBack on DeleteDiaPlaceFragment. Error code
 * 7003 goes to deleteFailCallBack with the server message; any other error goes to the fragment's
 * default handling. Both callbacks first dismiss the shared loading dialog.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.DeleteDiaPlaceFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;
import com.selvotec.android.biz.vipConsultation.business.entity.DeleteLocationEntity;
import com.selvotec.android.doctor.util.ToastUtil;

public class DeleteLocationApi extends AbsAPIRequestNew<DeleteDiaPlaceFragment, DeleteLocationEntity> {

    /**
     * Server error code that gets the fragment's own failure callback instead of the generic
     * handler.
     */
    private static int DELETE_TIP_ERROR_CODE = 7003;

    /**
     * Place being deleted, kept with the request that removes it.
     */
    ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace;

    public DeleteLocationApi(DeleteDiaPlaceFragment reference, ConsultationLocationListEntity.DiagnosisPlace diagnosisPlace) {
        super(reference);
        this.diagnosisPlace = diagnosisPlace;
        // locationId is read here, so a null place throws when the request is built.
        putParams("locationId", diagnosisPlace.locationId);
    }

    @Override
    public Class<DeleteLocationEntity> getClazz() {
        return DeleteLocationEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_deleteLocation";
    }

    @Override
    public void onSuccess(DeleteDiaPlaceFragment reference, DeleteLocationEntity response) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        if (response != null && response.content != null) {
            // Comparing from the constant side makes a null isSuccess count as failure, like any
            // value other than "1".
            if ("1".equals(response.content.isSuccess)) {
                ToastUtil.longShow("删除成功");
                reference.deleteSuccessCallBack();
            } else {
                ToastUtil.longShow("删除失败，请稍后再试");
            }
        }
    }

    @Override
    public void onError(DeleteDiaPlaceFragment reference, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // For code 7003 the fragment shows the server's message itself. Every other code uses
        // defaultErrorHandle.
        if (errorCode == DELETE_TIP_ERROR_CODE) {
            reference.deleteFailCallBack(errorMessage);
        } else {
            reference.defaultErrorHandle(errorCode, errorMessage);
        }
    }
}
