/*
 * Checks the signed-in doctor's verification status with one request and turns the answer into UI.
 * getStatus shows the loading dialog, sends "doctoruser_getConfirmStatus", and in the callback
 * hides the dialog and branches on the result. predoctorStatus "1", "2" and "3" lead to the
 * under-review dialog, the go-verify dialog, or the certification-failed screen. Error 33001 is
 * handed back to the caller's VerOnClick, 8000 or 8001 ask the user to log in again, and any other
 * error is toasted. The instance keeps the activity and the dialogs it opened, so later show and
 * close calls can dismiss them.
 */
package com.selvotec.android.basic.home.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.ConfirmStatusEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.login.MyUserLogListener;
import com.selvotec.android.doctor.activity.register.DoctorCertificationFailedV1Activity;
import com.selvotec.android.doctor.activity.register.RegisterUploadIDCardActivity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class GetConfirmStatusApi {
    /**
     * Under-review dialog, kept so closeVerDialog can dismiss it before a new one is built or when
     * its only button is clicked.
     */
    private Dialog mVerifiedDialog;
    /**
     * Go-verify dialog, kept so either of its two buttons can dismiss it through
     * closeGoToVerDialog.
     */
    private Dialog mGoToVerifiedDialog;
    /**
     * Created with the instance and reused across getStatus calls, so a second request reuses the
     * same spinner.
     */
    AwaitingDialog mLoadingDialog = new AwaitingDialog();
    private Activity activity;

    public GetConfirmStatusApi(android.app.Activity activity) {
        this.activity = activity;
    }

    /**
     * verOnclick is invoked only when the server answers with error code 33001; a success, another
     * error or a null response never calls it.
     */
    public void getStatus(final VerOnClick verOnclick) {
        // Shown before the request; onReceived hides it first on every path, including a null
        // response.
        showLoadingDialog(true);

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_getConfirmStatus");
        builder.clazz(ConfirmStatusEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest originalRequest, ResponseEntity responseEntity) {
                showLoadingDialog(false);

                // A null response is dropped without any message once the spinner is hidden.
                if (null != responseEntity) {
                    int stateTag;
                    // Only errorCode 0 leads to the cast, which matches the ConfirmStatusEntity
                    // class given to the builder; predoctorStatus must be non-null here, because
                    // switching on a null String throws NullPointerException.
                    if (responseEntity.errorCode == 0) {
                        ConfirmStatusEntity dataResponse = (ConfirmStatusEntity) responseEntity;
                        // Maps the server code to a local tag in two steps, e.g. "2" gives
                        // stateTag 1, which opens the go-verify dialog; an unknown code gives -1,
                        // which falls to the empty default and shows nothing.
                        switch (dataResponse.content.predoctorStatus) {
                            case "1":
                                stateTag = 0;
                                break;
                            case "2":
                                stateTag = 1;
                                break;
                            case "3":
                                stateTag = 2;
                                break;
                            default:
                                stateTag = -1;
                                break;
                        }

                        switch (stateTag) {
                            case 0:
                                showVerifiedDialog();
                                break;
                            case 1:
                                showGoToVerifiedDialog();
                                break;
                            case 2:
                                // Opens the failure screen for the current user, whose id is
                                // turned into a String by concatenating it with "".
                                DoctorCertificationFailedV1Activity.startActivity(activity, User
                                        .getInstance().getUserId() + "", true);
                                break;
                            default:

                                break;

                        }
                    } else {

                        // Code 33001 shows nothing here and lets the caller decide what to do
                        // next.
                        if (33001 == responseEntity.errorCode) {
                            verOnclick.onClick();
                        } else if (responseEntity.errorCode == 8000 || responseEntity.errorCode == 8001) {
                            // Codes 8000 and 8001 open a one-button dialog saying the account
                            // information has expired and asking the user to log in again.
                            GeneralDialog dialog = new GeneralDialog(activity).builder();
                            dialog.setMsg("账户信息已失效，请重新登录");
                            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(view);
                                    // Reports the click with the listener's class path and method
                                    // signature to the monitoring dispatcher before the re-login
                                    // starts.
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/basic/home/api/GetConfirmStatusApi$1$1", "onClick",
                                            "onClick(Landroid/view/View;)V");
                                    MyUserLogListener listener = new MyUserLogListener();
                                    listener.reLogin();
                                }
                            });
                            dialog.show();
                            // Returning here keeps the generic toast below from also appearing for
                            // 8000 and 8001.
                            return;
                        }
                        // Every other nonzero code shows the server's msg as a long toast.
                        ToastUtil.longShow(responseEntity.msg);
                    }
                }
            }
        });
        // Sends the request asynchronously; onReceived runs later, after getStatus has returned.
        builder.request();
    }


    /**
     * true shows the spinner only when it is not already showing, so repeated calls do not stack
     * it; false dismisses it without any check.
     */
    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            if (mLoadingDialog != null) {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show(activity, null);
                }
            }

        } else {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Dismisses any earlier under-review dialog first so two never stack, then builds a one-button
     * dialog whose button just closes it.
     */
    public void showVerifiedDialog() {

        closeVerDialog();
        mVerifiedDialog = DialogUtils.get1BtnDialog(activity, "认证提示",
                "您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。", "我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/api/GetConfirmStatusApi$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        closeVerDialog();
                    }
                });
        mVerifiedDialog.show();
    }


    private void closeVerDialog() {
        if (null != mVerifiedDialog) {
            mVerifiedDialog.dismiss();
        }
    }

    /**
     * Closes the under-review dialog so both are not on screen together; the left button only
     * closes this dialog, while the right one starts the ID card upload for the current user and
     * then closes it.
     */
    public void showGoToVerifiedDialog() {
        closeVerDialog();

        mGoToVerifiedDialog = DialogUtils.get2BtnDialog(activity, "认证后才能使用该功能哦～",
                "请准备好以下资料：\n1、科室/门诊办座机电话\n2、身份证原件", "暂不认证", "立即认证",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/api/GetConfirmStatusApi$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        closeGoToVerDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/home/api/GetConfirmStatusApi$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        RegisterUploadIDCardActivity.startActivity(activity, User.getInstance().getUserId() + "");
                        closeGoToVerDialog();
                    }
                });
        // Left-aligns the message view with id tv_msg so the numbered list of materials reads line
        // by line; the layout built by get2BtnDialog must contain that id.
        TextView tvMsg = ButterKnife.findById(mGoToVerifiedDialog, R.id.tv_msg);
        tvMsg.setGravity(Gravity.LEFT);
        mGoToVerifiedDialog.show();
    }

    private void closeGoToVerDialog() {
        if (null != mGoToVerifiedDialog) {
            mGoToVerifiedDialog.dismiss();
        }
    }

    /**
     * Callback for getStatus, run only on error 33001.
     */
    public interface VerOnClick {
        void onClick();
    }
}
