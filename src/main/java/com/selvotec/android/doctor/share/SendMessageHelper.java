/*
 * Sends a text message to a patient group, to chosen patients, or to patients without a group, all
 * through one shared instance. Callers either call sendMessage directly or open an input dialog
 * with showDialog2Group or showDialog2Patient, whose confirm button calls sendMessage with the
 * stored ids. sendMessage shows a waiting dialog, stores the listener and arguments in the
 * instance, and queues a SendMessageAPI request. That request's callbacks close the dialog and
 * report to whichever listener the instance holds when the response arrives, so a later call
 * replaces the listener of one still in flight.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.DialogFragmentSendMessage;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SendMessageHelper {
    /**
     * Created when the class loads, and getInstance always returns this object, so every field
     * below is shared by all callers.
     */
    private static SendMessageHelper mSendMessageHelper = new SendMessageHelper();
    private EditText dialog_sendmessage_text;
    private Dialog dialog;

    /**
     * A null patientIds means a group send from the input dialog, and sendMessage then receives it
     * as an empty string.
     */
    private String patientIds;
    private String groupId;
    private String content;

    private MyOnClick mMyOnClick;

    private OnSendMessageListener mOnSendMessageListener;

    /**
     * Created by the first sendMessage call and reused afterwards; dismissWDialog hides it when a
     * request ends.
     */
    private DialogWaiting mDialogWaiting;

    private SendMessageHelper() {
    }

    public static SendMessageHelper getInstance() {
        return mSendMessageHelper;
    }

    public void showDialog2Group(final Activity mActivity, String groupId, OnSendMessageListener onSendMessageListener) {
        if (mActivity == null && (groupId == null || groupId.equals(""))) {
            return;
        }
        // The listener and ids are kept in the instance because the dialog's confirm button reads
        // them later.
        this.mOnSendMessageListener = onSendMessageListener;
        // Cleared so that ids left by an earlier showDialog2Patient call cannot turn this into a
        // patient send.
        this.patientIds = null;
        this.groupId = groupId;
        showDialog(mActivity);
    }

    public void showDialog2Patient(final Activity mActivity, String patientIds, String groupId, OnSendMessageListener onSendMessageListener) {
        if (mActivity == null && (groupId == null || groupId.equals(""))) {
            return;
        }
        this.mOnSendMessageListener = onSendMessageListener;
        this.patientIds = patientIds;
        this.groupId = groupId;
        showDialog(mActivity);
    }

    public void startActivity(final Activity mActivity) {
        if (mActivity != null) {
            SendMessageActivity.startSendMessageActivity(mActivity);
        }
    }

    /**
     * patientIds must not be null, since it is compared with equals; pass an empty string for a
     * group send.
     */
    public void sendMessage(String content, String groupId, String patientIds, OnSendMessageListener onSendMessageListener) {
        if (mDialogWaiting == null) {
            mDialogWaiting = com.selvotec.android.base.components.dialog.Dialog.getDialogWaiting();
        }

        // The waiting text comes from the dialog_mode1 resource, except when there is no groupId,
        // where a fixed literal label is shown instead.
        String content1 = HelperFactory.getInstance().getContext().getResources().getString(R.string.dialog_mode1);
        if (groupId == null || groupId.trim().length() == 0) {//没有groupInfo
            content1 = "发送中...";
        }
        mDialogWaiting.setContent(content1).showD();

        this.mOnSendMessageListener = onSendMessageListener;
        this.groupId = groupId;
        this.content = content;
        this.patientIds = patientIds;

        // An empty patientIds picks the group endpoint and anything else picks the patients
        // endpoint, but SendMessageAPI can still override this when groupId is blank.
        String api = "patientclub_sendMessage2PatientsNew";
        if (patientIds.equals("")) {
            api = "patientclub_sendMessage2GroupNew";
        }
        // A null reference is passed, which matches isNeedReference returning false, and results
        // reach the caller through mOnSendMessageListener.
        SendMessageAPI sendMessageAPI = new SendMessageAPI(null, groupId, content, patientIds, api);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(sendMessageAPI);
    }

    /**
     * The constructor builds the request parameters, and getApi picks the endpoint based on
     * whether a groupId was given.
     */
    public static class SendMessageAPI extends AbsAPIRequestNew<AbsBaseFragment, ShareResult> {
        private String mApi;
        private boolean isHaveGroupInfo = false;
        public static final String API_SENDMESSAGE = "patientclub_sendMessage2GroupNew";
        public static final String API_SENDMESSAGE2PATIENTS = "patientclub_sendMessage2PatientsNew";

        public SendMessageAPI(AbsBaseFragment reference, String groupid, String content, String patientIds, String api) {
            super(reference);
            mApi = api;
            // A null or blank groupid adds no groupId parameter and leaves isHaveGroupInfo false.
            if (groupid != null && groupid.trim().length() != 0) {
                putParams("groupId", groupid);    //分组ID
                isHaveGroupInfo = true;
            }
            putParams("content", content);             //消息内容
            // Patient ids are sent for the patients endpoint and whenever there is no group. For
            // example, groupId "g1" with patientIds "" sends groupId and content to the group
            // endpoint, while groupId "" with patientIds "" sends content and an empty
            // patientIdAndTypeStr to the no-group endpoint.
            if (api.equals(API_SENDMESSAGE2PATIENTS) || !isHaveGroupInfo) {
                putParams("patientIdAndTypeStr", patientIds);             //病友ID列表
            }
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<ShareResult> getClazz() {
            return ShareResult.class;
        }

        @Override
        public String getApi() {
            // Without group info, the endpoint the caller chose is ignored and the no-group
            // endpoint is used instead.
            return isHaveGroupInfo ? mApi : "doctorpatientsignin_sendMessage4PatientsAndNoGroup";
        }

        @Override
        public void onSuccess(AbsBaseFragment abs, ShareResult result) {
            UtilLog.d("onSuccess: ct==" + System.currentTimeMillis());
            // The waiting dialog closes before the listener runs, on both the success path and the
            // failure path.
            SendMessageHelper.getInstance().dismissWDialog();
            if (SendMessageHelper.getInstance().mOnSendMessageListener != null) {
                // Group sends check content.result, and the others check content.isSuccess; "1"
                // means success in both. If content is null the listener gets onError.
                if (result.content == null || (isHaveGroupInfo ? !"1".equals(result.content.result) : !"1".equals(result.content.isSuccess))) {
                    // A response that did not report success is passed on with the errorCode
                    // carried in its body.
                    SendMessageHelper.getInstance().mOnSendMessageListener.onError(result.errorCode);
                } else {
                    SendMessageHelper.getInstance().mOnSendMessageListener.onSuccess();
                }
            }
        }

        @Override
        public void onError(AbsBaseFragment abs, int errorCode, String msg) {
            SendMessageHelper.getInstance().dismissWDialog();
            UtilLog.e("onError: errorCode==" + errorCode + ";msg==" + msg + ";" + "ct==" + System.currentTimeMillis());
            // The listener is read from the singleton at this moment, so it is whichever one the
            // latest sendMessage stored.
            if (SendMessageHelper.getInstance().mOnSendMessageListener != null) {
                SendMessageHelper.getInstance().mOnSendMessageListener.onError(errorCode);
            }
        }
    }

    private void showDialog(final Activity mActivity) {

        // Each call builds a new input dialog, and this local dialog hides the field of the same
        // name.
        final DialogFragmentSendMessage dialog = new DialogFragmentSendMessage();
        dialog.setButtonOne("取消").setDHint("请填写通知内容").setButtonTwo("完成").setDTitle("群发通知").setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                // The keyboard is hidden before either button is handled.
                KeyBoardManager.hide(mActivity);
                switch (v.getId()) {
                    case R.id.dialog_edit_left:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_edit_right:
                        if (!StringUtils.isBlank(dialog.getEditTextContent())) {
                            // A null patientIds, set by showDialog2Group, is sent as an empty
                            // string so that sendMessage picks the group endpoint.
                            if (patientIds == null) {
                                sendMessage(dialog.getEditTextContent(), groupId, "", mOnSendMessageListener);
                            } else {
                                sendMessage(dialog.getEditTextContent(), groupId, patientIds, mOnSendMessageListener);
                            }
                            // The input dialog closes only after a non-blank message has been
                            // queued; blank input keeps it open and shows a toast.
                            dialog.dismiss();
                        } else {
                            ToastUtil.longShow("内容为空，请输入内容");
                        }
                        break;
                }

            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        });
        dialog.showD();
    }

    /**
     * 关闭内存中的Dialog_Waiting
     */
    private void dismissWDialog() {
        // Null when sendMessage has never run.
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
        }
    }

    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/share/SendMessageHelper$MyOnClick",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.dialog_sendmessage_left:
                    dialog.dismiss();
                    break;
                case R.id.dialog_sendmessage_right:
                    if (!dialog_sendmessage_text.getText().toString().trim().equals("")) {
                        if (patientIds == null) {
                            sendMessage(dialog_sendmessage_text.getText().toString().trim(), groupId, "", mOnSendMessageListener);
                        } else {
                            sendMessage(dialog_sendmessage_text.getText().toString().trim(), "", patientIds, mOnSendMessageListener);
                        }
                        dialog.dismiss();
                    } else {
                        ToastUtil.longShow("内容为空，请输入内容");
                    }
                    break;
            }
        }
    }

    /**
     * 在发送消息后的监听
     */
    public interface OnSendMessageListener {
        void onSuccess();

        /**
         * errorType is either the request's own error code or the errorCode inside a response that
         * did not report success.
         */
        void onError(int errorType);
    }
}
