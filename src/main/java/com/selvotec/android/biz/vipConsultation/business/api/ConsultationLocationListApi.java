/*
 * Loads the doctor's saved consultation locations from consultation_getLocationList for
 * IncreaseConsultationInfoFragment. It then routes the user: with places saved, to the choice
 * screen with the whole response; with none, to the add-place screen. Both callbacks first dismiss
 * the shared loading dialog.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.IncreaseConsultationInfoFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.ConsultationLocationListEntity;

public class ConsultationLocationListApi extends AbsAPIRequestNew<IncreaseConsultationInfoFragment, ConsultationLocationListEntity> {

    public ConsultationLocationListApi(IncreaseConsultationInfoFragment reference) {
        super(reference);

    }

    @Override
    public Class<ConsultationLocationListEntity> getClazz() {
        return ConsultationLocationListEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_getLocationList";
    }

    @Override
    public void onSuccess(IncreaseConsultationInfoFragment reference, ConsultationLocationListEntity response) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // A null response or content triggers neither navigation; only the dialog is closed.
        if ((response != null) && (response.content != null)) {
            // A list with at least one place goes to gotoChoicePlace. A null or empty list goes to
            // gotoIncresePlace, so the user can add a first place.
            if ((response.content.locationList != null) && (response.content.locationList.size() > 0)) {
                reference.gotoChoicePlace(response);
            } else {
                reference.gotoIncresePlace();
            }
        }
    }

    @Override
    public void onError(IncreaseConsultationInfoFragment reference, int errorCode, String errorMessage) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        // Error codes and messages are passed through as received, after the dialog is closed.
        reference.defaultErrorHandle(errorCode, errorMessage);
    }
}
