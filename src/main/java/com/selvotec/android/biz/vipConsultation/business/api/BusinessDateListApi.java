/*
 * Asks the consultation_addConsultInfo endpoint for dates on behalf of
 * IncreaseConsultationInfoFragment and parses the reply as BusinessDateListEntiy. Both callbacks
 * first dismiss the shared loading dialog. On success the fragment's date dialog opens; on error
 * the fragment's default error handling runs.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.business.IncreaseConsultationInfoFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.BusinessDateListEntiy;

public class BusinessDateListApi {
    /**
     * Nested request type; the outer class only groups it. It is built with the fragment that
     * later receives the callbacks.
     */
    public static class BusinessDateListAPI extends AbsAPIRequestNew<IncreaseConsultationInfoFragment, BusinessDateListEntiy> {

        public BusinessDateListAPI(IncreaseConsultationInfoFragment reference) {
            super(reference);

        }

        @Override
        public Class<BusinessDateListEntiy> getClazz() {
            return BusinessDateListEntiy.class;
        }

        @Override
        public String getApi() {
            return "consultation_addConsultInfo";
        }

        @Override
        public void onSuccess(IncreaseConsultationInfoFragment reference, BusinessDateListEntiy response) {
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            // The dialog opens only when dateList exists and holds at least one date. A missing or
            // empty list ends the call with only the loading dialog closed.
            if ((response != null) && (response.content != null) && (response.content.dateList != null)&&(response.content.dateList.size()>0)) {
                reference.showDateDialog(response);
            }
        }

        @Override
        public void onError(IncreaseConsultationInfoFragment reference, int errorCode, String errorMessage) {
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            // Runs after the dialog is dismissed, so error handling never shows under a spinner.
            reference.defaultErrorHandle(errorCode, errorMessage);
        }
    }
}
