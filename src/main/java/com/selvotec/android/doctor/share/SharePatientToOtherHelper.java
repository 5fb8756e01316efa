/*
 * Shares a patient case with another doctor through one app-wide helper instance that holds the
 * current activity, share data and result listener. showSharePatientDialog opens a confirmation
 * dialog whose right button checks the ids and calls sendMessage, while reSharePatientDialog calls
 * sendMessage at once. sendMessage shows a status dialog and queues SharePatientAPI without a
 * fragment reference, so that request's callbacks read the listener and share data back through
 * getInstance(). A confirmed share notifies the listener, writes the share time and sharer into
 * the local patient record, posts a ShareToDoctorEvent and switches the status dialog to its
 * success state.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.view.View;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patients.DoctorShare;
import com.selvotec.android.doctor.patients.DoctorShareResult;
import com.selvotec.android.doctor.patients.ShareToDoctorEvent;
import com.selvotec.android.doctor.sqlite.update.ChangePatientRequest;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.EnjoyPatientStatusDialog;
import com.selvotec.android.posttreatment.casefolder.patients.dialog.DialogFragmentShareDoctor;

import de.greenrobot.event.EventBus;

import selvotec.sqlite.doctor.Patient;

import org.apache.commons.lang.StringUtils;

public class SharePatientToOtherHelper {
    Activity mActivity;
    EnjoyPatientStatusDialog enjoyPatientStatusDialog;
    private DoctorShare doctorShare;
    private OnSendMessageListener mOnSendMessageListener;


    /**
     * Created when the class loads. All callers and all SharePatientAPI callbacks share this
     * instance, so each new share overwrites the activity, share data and listener of the previous
     * one.
     */
    private static SharePatientToOtherHelper mSendMessageHelper = new SharePatientToOtherHelper();

    private SharePatientToOtherHelper ( ) {

    }


    public static SharePatientToOtherHelper getInstance ( )
    {
        return mSendMessageHelper;
    }

    /**
     * Stores the arguments before showing the dialog, because the confirm button and the later
     * request callbacks read them from these fields.
     */
    public void showSharePatientDialog(Activity mActivity, DoctorShare doctorShare, OnSendMessageListener onSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity closeActivity) {
        this.mOnSendMessageListener = onSendMessageListener;
        this.doctorShare = doctorShare;
        this.mActivity = mActivity;
        showDialog(mActivity,closeActivity);
    }

    /**
     * Same setup as showSharePatientDialog, but it sends at once without the confirmation dialog.
     */
    public void reSharePatientDialog(Activity mActivity, DoctorShare doctorShare, OnSendMessageListener onSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity closeActivity) {
        this.mOnSendMessageListener = onSendMessageListener;
        this.doctorShare = doctorShare;
        this.mActivity = mActivity;
        sendMessage(doctorShare, onSendMessageListener, closeActivity);
    }
    public void startActivity(Activity mActivity) {
        if (mActivity != null) {
            SendMessageActivity.startSendMessageActivity(mActivity);
        }
    }

    /**
     * mActivity must already be set by one of the two entry methods, because the offline branch
     * reads a string from it. When offline, the error goes with code -1 to the listener stored
     * earlier, and the listener argument is not stored on that branch.
     */
    public void sendMessage(final DoctorShare doctorShare, OnSendMessageListener onSendMessageListener, EnjoyPatientStatusDialog.ICloseActivity closeActivity) {
        if (!NetWorkUtil.isNetworkConnected()) {
            getInstance().mOnSendMessageListener.onError(-1, mActivity.getString(R.string.net_break));
        } else {
            // Created once and reused. showSuccessDialog and dismissWDialog act on this same
            // instance.
            if(enjoyPatientStatusDialog == null){
                enjoyPatientStatusDialog = new EnjoyPatientStatusDialog();
            }
            enjoyPatientStatusDialog.show(closeActivity);
            this.mOnSendMessageListener = onSendMessageListener;
            String apiStr = SharePatientAPI.API_SHARE_PATIENT;
            // A null reference is passed because the callbacks work through the singleton, and
            // isNeedReference returns false for this request.
            SharePatientAPI shareArticleApi = new SharePatientAPI(null, doctorShare, apiStr);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(shareArticleApi);
        }
    }

    private void showDialog(Activity mActivity,EnjoyPatientStatusDialog.ICloseActivity closeActivity) {
        final DialogFragmentShareDoctor message = new DialogFragmentShareDoctor();
        message.setDoctorShare(doctorShare)
                .setDOnClick(new IDialog() {
                    @Override
                    public boolean onKeyBack() {
                        return false;
                    }

                    @Override
                    public void onClickButton(View v) {
                        KeyBoardManager.hide(mActivity);
                        // The left button only closes the dialog. The right button checks the
                        // share data and then sends it.
                        switch (v.getId()){
                            case R.id.dialog_edit_left:
                                message.dismiss();
                                break;
                            case R.id.dialog_edit_right:
                                // doctorShare must be non-null and userId, patientCaseId and
                                // spaceId must be non-empty. Otherwise a toast is shown and the
                                // dialog closes without a request.
                                if (doctorShare == null || StringUtils.isEmpty(doctorShare.userId)
                                 || StringUtils.isEmpty(doctorShare.patientCaseId)
                                 || StringUtils.isEmpty(doctorShare.spaceId) ) {
                                    ToastUtil.longShow("很遗憾，共享病历失败，参数异常！");
                                    message.dismiss();
                                    return;
                                }
                                sendMessage(doctorShare, mOnSendMessageListener, closeActivity);
                                message.dismiss();
                                break;
                        }
                    }
                });
        message.showD();
    }


    private void dismissWDialog() {
        if(enjoyPatientStatusDialog != null){
            enjoyPatientStatusDialog.dismiss();
        }
    }
    private void showSuccessDialog() {
        if(enjoyPatientStatusDialog != null){
            enjoyPatientStatusDialog.setStatus(0);
        }
    }

    /**
     * The endpoint is a constructor argument, and sendMessage always passes API_SHARE_PATIENT.
     */
    public static class SharePatientAPI extends AbsAPIRequestNew<AbsBaseFragment, DoctorShareResult> {
        public static final String API_SHARE_PATIENT = "patientcase_partakeMyPatientCase";
        private String mApi;

        public SharePatientAPI(AbsBaseFragment reference, DoctorShare doctorShare, String api) {
            super(reference);
            mApi = api;
            putParams("userId", doctorShare.userId);
            putParams("patientCaseId", doctorShare.patientCaseId);
            putParams("spaceId", doctorShare.spaceId);
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<DoctorShareResult> getClazz() {
            return DoctorShareResult.class;
        }

        @Override
        public String getApi() {
            return mApi;
        }

        @Override
        public void onSuccess(AbsBaseFragment absBaseFragment, DoctorShareResult shareResult) {
            UtilLog.d("onSuccess: ct=="+System.currentTimeMillis());
            // Only content.result equal to "1" counts as shared. Null content counts as a failure.
            boolean shared = shareResult.content != null && shareResult.content.result.equals("1");

            // With no listener registered, the database write and the event below are skipped as
            // well, and only the status dialog changes.
            if (getInstance().mOnSendMessageListener != null) {
                if (shared) {
                    getInstance().mOnSendMessageListener.onSuccess();
                    // 更新数据库状态。
                    Long patientId = Long.parseLong(getInstance().doctorShare.patientId);
                    Long shareTime = Long.parseLong(shareResult.content.shareTime);
                    String shareUserId = shareResult.content.shareUserId;
                    String shareUserName = shareResult.content.shareUserName;
                    HelperFactory.getInstance()
                            .getDbHelper()
                            .exe(new ChangePatientRequest(patientId, shareTime,shareUserId, shareUserName) {
                                @Override
                                public void onCallBack ( Patient data )
                                {
                                    if (data != null)
                                    {
                                        UtilLog.i("write to db success !");
                                    }
                                    else
                                    {
                                        UtilLog.i("write to db failed !");
                                    }
                                }
                            });
                    /**
                     * 可共享医生修改，新增可共享医生数据
                     */

                    ShareToDoctorEvent event = new ShareToDoctorEvent();
                    // Carries the same share time and user as the database write. It is posted on
                    // the default EventBus for subscribers of ShareToDoctorEvent.
                    event.shareTime = shareTime;
                    event.shareUserId = shareUserId;
                    event.shareUserName= shareUserName;
                    EventBus.getDefault().post(event);

                } else {
                    // A rejected share reports the server errorCode with an empty message.
                    getInstance().mOnSendMessageListener.onError(shareResult.errorCode, "");
                }
            }
            // The status dialog is switched to state 0 only when the share succeeded.
            if (shared) {
                getInstance().showSuccessDialog();
            } else {
                getInstance().dismissWDialog();
            }
        }

        @Override
        public void onError(AbsBaseFragment absBaseFragment, int errorCode, String msg) {
            // The status dialog closes before the listener hears of the transport error and its
            // message.
            getInstance().dismissWDialog();
            UtilLog.e("onError: errorCode=="+errorCode+";msg=="+msg+";ct=="+System.currentTimeMillis());
            getInstance().mOnSendMessageListener.onError(errorCode, msg);

        }

    }

    /**
     * Callbacks for one share attempt: onSuccess when the server confirms it, and onError with
     * code -1 when offline or with the server's code otherwise.
     */
    public interface OnSendMessageListener{
        void onSuccess();
        void onError(int errorCode, String msg);
    }


}
