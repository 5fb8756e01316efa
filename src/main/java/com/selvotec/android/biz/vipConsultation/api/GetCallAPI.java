/*
 * Sends a suggestion through "doctoruser_sendSuggestion" and shows the outcome to the user;
 * GetCallAPI only wraps a SendAdviceAPI in BaseAPINew. The request fixes the advice type parameter
 * when it is constructed. It shows a one-button dialog over the calling fragment when a non-null
 * response arrives and a long toast on error, and the dialog's button closes that same dialog.
 */
package com.selvotec.android.biz.vipConsultation.api;

import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.BaseAPINew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 给助理留言 api
 */
public class GetCallAPI extends BaseAPINew {

    public GetCallAPI(SendAdviceAPI req) {
        super(req);
    }

    public static class SendAdviceAPI extends AbsAPIRequestNew<AbsBaseFragment, ResponseData> {

        /**
         * Each SendAdviceAPI builds its own dialog when it is created, tagged "Dialog_Assistant"
         * and clicked through DialogContactAssistant. That handler is a non-static inner class,
         * which is how it can reach this field.
         */
        private DialogFragmentAccess mDialogCallAssistant = Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant").setDContent("\u533b\u751f\u52a9\u7406\u5df2\u7ecf\u6536\u5230\u60a8\u7684\u4fe1\u606f\uff0c\u5c06\u4f1a\u5728\u5de5\u4f5c\u65f6\u95f4\uff0809:30-21:00\uff09\u5c3d\u5feb\u8054\u7cfb\u60a8")
                .setButtonOne("\u6211\u77e5\u9053\u4e86").setDOnClick(new DialogContactAssistant());

        class DialogContactAssistant implements IDialog {

            @Override
            public boolean onKeyBack() {
                return false;
            }

            @Override
            public void onClickButton(View v) {
                // The button closes the dialog only while it is showing, so a click after it has
                // closed does nothing.
                if (mDialogCallAssistant.isShowing()) {
                    mDialogCallAssistant.closeDialog();
                    return;
                }
            }
        }

        public SendAdviceAPI(AbsBaseFragment reference) {
            super(reference);
            putParams("adviceType", "1");
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public void onSuccess(AbsBaseFragment fragment, ResponseData doctorInfo) {
            // A null fragment leaves no fragment manager to show the dialog on, so a null fragment
            // or a null response skips the dialog without any message.
            if (fragment == null || doctorInfo == null) {
                return;
            }
            mDialogCallAssistant.showD(fragment.getFragmentManager());
        }

        @Override
        public void onError(AbsBaseFragment fragment, int errorCode, String errMsg) {
            ToastUtil.longShow(R.string.send_advice_fail);
        }

    }
}
