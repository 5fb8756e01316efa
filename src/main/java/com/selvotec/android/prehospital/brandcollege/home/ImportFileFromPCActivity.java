/*
 * Lets the user send a document from a computer. It asks the server for a link and a unique code
 * and shows them. It then polls the server every 500 ms with that code and shows one of three
 * bottom layouts according to the status each reply returns. mCurrentStatus holds the status last
 * drawn, so each state method redraws only when the status changes, and mCode ties the code
 * request, the polling and the cancel request together. Polling stops on success, on a session
 * reset, on a page reset, on abort and on destroy, and a confirmed success hands the file content
 * back to the caller through setResult.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.GetFileUploadStatusEntity;
import com.selvotec.android.prehospital.brandcollege.entity.GetUniqueCodeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImportFileFromPCActivity extends BaseActivity {

    public TextView mTvNumber;
    public TextView mTvLinkUrl;
    public TextView mTvPercent;
    public TextView mTvRetry;
    public TextView mTvFileName;
    public TextView mTvFileSize;
    public TextView mBtnSucess;
    public ProgressBar mProgressBar;
    private ImageView mIvDeleteFile;
    private View layoutFileWait;      //等待连接
    private View layoutFileConnecting;      //已连接
    private View layoutFileSuccess;      //上传状态
    /**
     * Both values come from the last successful code request; mCode is reused by every status
     * poll, by the next code request and by the cancel request.
     */
    private String mLinkUrl;
    private String mCode;
    private Dialog deleteDialog;
    /**
     * Latest poll reply whose content was not null; its content is what the confirm button hands
     * back to the caller.
     */
    private GetFileUploadStatusEntity mEntity;

    @InjectView(R.id.tv_status)
    public TextView mTvStatus;
    /**
     * Compared as strings against the statusCode of each poll reply in checkFileStatus; a code not
     * listed here falls into the waiting branch.
     */
    public static final String STATUS_UNKNOW_CODE = "8080";         //未知
    public static final String STATUS_UPLOADING_CODE = "8081";      //上传中
    public static final String STATUS_UPLOAD_SUCCESS_CODE = "8082"; //上传成功
    public static final String STATUS_UPLOAD_FAILED_CODE = "8083";  //上传失败
    public static final String STATUS_WAIT_CONNECT_CODE = "8084";   //等待连接
    public static final String STATUS_CONNECT_SUCCESS_CODE = "8085"; //已连接
    public static final String STATUS_CONNECT_RESET_CODE = "8087";  //会话已经重置
    /**
     * Starting as unknown means the first state method called always redraws, and the back key can
     * still close the page without a prompt.
     */
    private String mCurrentStatus = STATUS_UNKNOW_CODE;
    /**
     * At most one poll timer is held; loopCheckStatus replaces it and cancelTimer stops it.
     */
    private Timer timer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_file_from_pc_layout;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("电脑导入文档");
    }

    @Override
    protected void onViewCreated(View view) {
        setStatus(2);
        // mTvStatus is bound here, and every state method writes to it, so binding must happen
        // before any response callback can run.
        ButterKnife.inject(this);
        // Each layout is looked up and hidden before the first request, because the code request's
        // callback writes to mTvNumber and mTvLinkUrl.
        initWaitView();
        initUploadView();
        initHasConnectView();
        getAddressAndCode();
    }


    @Override
    public void onReload() {
        // Requests the link and code again, sending the held mCode if there is one.
        getAddressAndCode();
    }


    /**
     * 重置底部view
     */
    private void resetBottomVies() {
        // Hides all three bottom layouts so that the state method calling this can then show
        // exactly one.
        layoutFileWait.setVisibility(View.GONE);
        layoutFileConnecting.setVisibility(View.GONE);
        layoutFileSuccess.setVisibility(View.GONE);
    }

    private void setWaitConnectStatus() {
        // Looks the layout up again if it was never found; showUploadView and setHasConnectStatus
        // make the same check for their layouts.
        if (layoutFileWait == null) {
            initWaitView();
        }
        // Redraws only on a change, so a poll every 500 ms that keeps returning the waiting code
        // leaves the screen untouched.
        if (!TextUtils.equals(mCurrentStatus, STATUS_WAIT_CONNECT_CODE)) {
            mCurrentStatus = STATUS_WAIT_CONNECT_CODE;
            mTvStatus.setText("等待连接...");
            mTvStatus.setTextColor(Color.parseColor("#666666"));
            resetBottomVies();
            layoutFileWait.setVisibility(View.VISIBLE);
        }

    }

    private void initWaitView() {
        layoutFileWait = findViewById(R.id.layoutFileWait);
        mTvNumber = (TextView) layoutFileWait.findViewById(R.id.tv_number);
        mTvLinkUrl = (TextView) layoutFileWait.findViewById(R.id.tv_link_url);
        layoutFileWait.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Reports the click to the monitoring agent before the handler does its own work;
                // every listener below follows the same pattern.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Refresh stops the current polling before asking for a new code; the success
                // callback of that request starts a fresh timer.
                setStatus(2);
                cancelTimer();
                getAddressAndCode();
            }
        });
        layoutFileWait.setVisibility(View.GONE);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes further calls do nothing, and lets loopCheckStatus start
            // from no timer.
            timer = null;
        }
    }


    private void setHasConnectStatus() {
        if (!STATUS_CONNECT_SUCCESS_CODE.equals(mCurrentStatus)) {
            if (layoutFileConnecting == null) {
                initHasConnectView();
            }
            mCurrentStatus = STATUS_CONNECT_SUCCESS_CODE;
            mTvStatus.setText("已连接");
            mTvStatus.setTextColor(Color.parseColor("#55CC22"));
            resetBottomVies();
            layoutFileConnecting.setVisibility(View.VISIBLE);

        }
    }


    private void initHasConnectView() {
        layoutFileConnecting = findViewById(R.id.layoutFileConnecting);
        layoutFileConnecting.setVisibility(View.GONE);

    }

    private void setSuccessStatus() {
        // Runs its body once each time the success state is entered, and attaches the delete and
        // confirm listeners at that point.
        if (!STATUS_UPLOAD_SUCCESS_CODE.equals(mCurrentStatus)) {
            mCurrentStatus = STATUS_UPLOAD_SUCCESS_CODE;
            mTvStatus.setText("传输成功");
            mTvStatus.setTextColor(Color.parseColor("#55CC22"));
            showUploadView();

            mTvFileSize.setVisibility(View.VISIBLE);
            // Name and size come from the latest poll; if the content is missing, the earlier text
            // stays on screen.
            if (mEntity != null && mEntity.content != null) {
                mTvFileName.setText(mEntity.content.attachmentName);
                mTvFileSize.setText(mEntity.content.attachmentSize);
            }
            mTvPercent.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
            mBtnSucess.setBackgroundResource(R.drawable.bas_yz_shape_blue_btn);
            mIvDeleteFile.setVisibility(View.VISIBLE);
            mIvDeleteFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");

                    // The delete icon is made visible only in the success state, so a tap here
                    // normally opens the confirmation, while any other status resets the page
                    // directly.
                    if(STATUS_UPLOADING_CODE.equals(mCurrentStatus) || STATUS_UPLOAD_SUCCESS_CODE.equals(mCurrentStatus)) {
                        showDeleteDialog();
                    }else {
                        resetPage();
                    }
                }
            });
            mBtnSucess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Taps are ignored unless the status is success, because the same button is
                    // shown grey in the uploading and failed layouts.
                    if (!STATUS_UPLOAD_SUCCESS_CODE.equals(mCurrentStatus)) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The caller receives the content of the last poll under the key fileEntity,
                    // together with RESULT_OK.
                    intent.putExtra("fileEntity", mEntity.content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

    }


    private void showDeleteDialog() {
        // The dialog is built once and reused; both buttons close it, and only the delete button
        // also resets the page.
        if (deleteDialog == null) {
            deleteDialog = DialogUtils.get2BtnDialog(this, "删除该上传文件？", null, "取消", "删除", new View
                    .OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.cancel();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    if (deleteDialog != null && deleteDialog.isShowing()) {
                        deleteDialog.cancel();
                    }
                    resetPage();
                }
            });
        }
        // Keeps a second tap from showing an already open dialog again.
        if(!deleteDialog.isShowing()){
            deleteDialog.show();
        }
    }

    private void resetPage() {
        // Shows the waiting layout at once, then requests a new code and stops the current
        // polling.
        setWaitConnectStatus();
        getAddressAndCode();
        cancelTimer();
    }

    private void setUploadingStatus(String precent) {

        // While the status is already uploading, each poll updates the name and the percent text
        // with a % sign appended, and sets the bar from Str.toInt of the same percent string.
        if (STATUS_UPLOADING_CODE.equals(mCurrentStatus)) {
            mTvFileName.setText(mEntity.content.attachmentName);
            mTvPercent.setText(precent + "%");
            mProgressBar.setProgress(Str.toInt(precent));
        } else {
            // On entering the uploading state the layout switches to the upload view, clears the
            // name, hides the size and delete icon, and starts the text and bar at 0; later polls
            // fill in the values.
            mCurrentStatus = STATUS_UPLOADING_CODE;
            mTvStatus.setText("传输中...");
            mTvStatus.setTextColor(Color.parseColor("#FFAC06"));
            showUploadView();
            mTvFileName.setText("");
            mTvFileSize.setVisibility(View.GONE);
            mTvPercent.setVisibility(View.VISIBLE);
            mTvPercent.setText("0%");
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(0);
            mTvRetry.setVisibility(View.GONE);
            mBtnSucess.setBackgroundResource(R.drawable.bas_yz_shape_gray_btn);
            mIvDeleteFile.setVisibility(View.GONE);

        }
    }

    private void setFailedStatus() {
        // Uses the upload layout, puts the failure text into the size field, and gives the retry
        // view a listener that resets the page.
        if (!STATUS_UPLOAD_FAILED_CODE.equals(mCurrentStatus)) {
            mCurrentStatus = STATUS_UPLOAD_FAILED_CODE;
            mTvStatus.setText("传输失败");
            mTvStatus.setTextColor(Color.parseColor("#FF0000"));
            showUploadView();
            mTvFileName.setText("");
            mTvFileSize.setVisibility(View.VISIBLE);
            mTvFileSize.setText("传输失败");
            mTvPercent.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
            mTvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$6", "onClick",
                            "onClick(Landroid/view/View;)V");
                    resetPage();
                }
            });
            mBtnSucess.setBackgroundResource(R.drawable.bas_yz_shape_gray_btn);
            mIvDeleteFile.setVisibility(View.GONE);

        }
    }

    private void showUploadView() {
        // The success, uploading and failed states all share this layout and differ only in which
        // of its children are visible.
        if (layoutFileSuccess == null) {
            initUploadView();
        }
        resetBottomVies();
        layoutFileSuccess.setVisibility(View.VISIBLE);

    }


    private void initUploadView() {
        layoutFileSuccess = findViewById(R.id.layoutFileSuccess);
        mTvPercent = (TextView) layoutFileSuccess.findViewById(R.id.tv_percent);
        mTvRetry = (TextView) layoutFileSuccess.findViewById(R.id.tv_retry);
        mTvFileName = (TextView) layoutFileSuccess.findViewById(R.id.tv_file_name);
        mTvFileSize = (TextView) layoutFileSuccess.findViewById(R.id.tv_file_size);
        mBtnSucess = (TextView) layoutFileSuccess.findViewById(R.id.tv_ok);
        mProgressBar = (ProgressBar) layoutFileSuccess.findViewById(R.id.progress_upload_file);
        mIvDeleteFile = (ImageView) layoutFileSuccess.findViewById(R.id.iv_delete_file);
        layoutFileSuccess.setVisibility(View.GONE);

    }

    /**
     * 查询上传文件状态
     */
    private void checkFileStatus() {
        // Runs one poll: it sends mCode and parses the reply as GetFileUploadStatusEntity, which
        // is the type the callback casts to.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getDeliverFileStatus");
        builder.put("uniqueCode", mCode);
        builder.clazz(GetFileUploadStatusEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity endity) {
                // A server error only shows its message; the status and the timer are left alone,
                // so polling continues.
                if (endity != null && endity.errorCode != 0) {
                    ToastUtil.longShow(endity.msg);
                } else {
                    if (endity != null) {
                        if (((GetFileUploadStatusEntity) endity).content != null) {
                            GetFileUploadStatusEntity baseEndity = (GetFileUploadStatusEntity) endity;
                            // The reply is stored only when its content is not null, so mEntity
                            // keeps the last reply that had content.
                            mEntity = baseEndity;
                            switch (mEntity.content.statusCode) {
                                // Session reset: stops polling, marks the status unknown so that
                                // the next waiting-state call redraws, hides the bottom layouts
                                // and asks for a fresh code, whose success restarts polling.
                                case STATUS_CONNECT_RESET_CODE:
                                    cancelTimer();
                                    mCurrentStatus = STATUS_UNKNOW_CODE;
                                    resetBottomVies();
                                    getAddressAndCode();
                                    break;
                                case STATUS_CONNECT_SUCCESS_CODE:
                                    setHasConnectStatus();
                                    break;
                                case STATUS_UPLOADING_CODE:
                                    setUploadingStatus(mEntity.content.percent);
                                    break;
                                case STATUS_UPLOAD_FAILED_CODE:
                                    setFailedStatus();
                                    break;
                                case STATUS_UPLOAD_SUCCESS_CODE:
                                    // Success ends polling before drawing, so no later tick can
                                    // replace the success layout.
                                    cancelTimer();
                                    setSuccessStatus();
                                    break;
                                // The waiting code and every unlisted code fall through to the
                                // waiting layout, as do a null reply and null content below.
                                case STATUS_WAIT_CONNECT_CODE:
                                default:
                                    setWaitConnectStatus();
                                    break;
                            }
                        } else
                            setWaitConnectStatus();
                    } else
                        setWaitConnectStatus();
                }
            }
        });
        builder.request();
    }


    private void loopCheckStatus() {
        // Cancels any running timer first, so only one poll loop exists at a time.
        cancelTimer();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on the timer's own thread; the request, and the view updates its
                // reply causes, are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        checkFileStatus();
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
            }
        };
        // The first poll runs immediately and then one runs every 500 ms; each poll is sent
        // without waiting for the previous reply.
        timer.schedule(task, 0, 500);
    }


    /**
     * 从服务器拿到网址和唯一编码
     */
    private void getAddressAndCode() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getPcAppUniqueCode");
        builder.clazz(GetUniqueCodeEntity.class);
        // After the first success, the old code is sent back with the request.
        if (!TextUtils.isEmpty(mCode))
            builder.put("uniqueCode", mCode);
        builder.callback(new RequestCallback() {

            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity endity) {
                // A null reply, null content and a nonzero errorCode each end in setStatus(4);
                // only the error case also shows the server message.
                if (endity == null) {
                    setStatus(4);
                } else {
                    GetUniqueCodeEntity baseEndity = (GetUniqueCodeEntity) endity;
                    if (baseEndity.content == null) {
                        setStatus(4);
                    } else if (baseEndity.errorCode == 0) {
                        // Only a reply with content and errorCode 0 stores the link and code,
                        // shows them and starts polling.
                        setStatus(3);
                        mLinkUrl = baseEndity.content.url;
                        mCode = baseEndity.content.uniqueCode;
                        setUrlAndAddressView();
                        loopCheckStatus();
                    } else {
                        setStatus(4);
                        ToastUtil.longShow(baseEndity.msg);
                    }
                }
            }
        });
        builder.request();
    }


    private void setUrlAndAddressView() {
        mTvLinkUrl.setText(mLinkUrl);
        mTvNumber.setText(mCode);
    }

    @Override
    protected void onBackKeyPressed() {
        // While the status is unknown or waiting, the page closes at once; once it is connected,
        // uploading, failed or done, the user must confirm first.
        if (TextUtils.equals(mCurrentStatus, STATUS_UNKNOW_CODE) || TextUtils.equals(mCurrentStatus, STATUS_WAIT_CONNECT_CODE))
            finish();
        else {
            showAbortDialog();
        }
    }

    private void showAbortDialog() {
        final GeneralDialog dialog = new GeneralDialog(this).builder();
        dialog.setTitle("将中断与电脑的连接并退出文档导入？");
        dialog.setPositiveButton("确定离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$10", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Asks the server to cancel the upload for this code; the reply is not handled,
                // and the page closes and stops polling right away.
                newRequestBuilder().api("doctorcollege_cancelUploadDocument").put("uniqueCode", mCode).request();
                finish();
                cancelTimer();
            }
        });
        dialog.setNegativeButton("继续导入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/home/ImportFileFromPCActivity$11", "onClick",
                        "onClick(Landroid/view/View;)V");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so that no tick runs checkFileStatus after the activity is gone.
        cancelTimer();
    }

    /**
     * Opens this screen for a result; after a confirmed success the caller receives RESULT_OK with
     * the file content under fileEntity.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ImportFileFromPCActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
