/*
 * Uploads every entry in one external-storage log directory to a server endpoint, one file at a
 * time. upload() runs on the caller's thread: it checks the network, asks for confirmation on
 * mobile data when the upload is active, and then _upload() flushes the log appender and posts a
 * delayed start to a background HandlerThread. On that thread, prepareFileAndUpload() lists the
 * directory and uploadSingleFile() sends one file per message. The upload callback advances the
 * shared index and queues the next message. Finish messages are forwarded to a main-thread
 * handler, which hides the progress dialog and drops the activity; isUploading keeps a second run
 * from starting while one is in progress.
 */
package com.tencent.mars.xlog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.VolleyNetWorker;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.UploadSourceEntity;
import com.selvotec.android.flow.upload.FileUploader;
import com.selvotec.android.flow.upload.UploadCallback;
import com.selvotec.android.prehospital.base.test.ProgressBarDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileLogUploader {

    /**
     * Silent mode: no toasts, no dialog, and no mobile-data confirmation. UPLOAD_ACTIVE enables
     * all three.
     */
    public static final int UPLOAD_UNACTIVE = 1;
    public static final int UPLOAD_ACTIVE = 2;

    private static FileLogUploader instance;

    private Activity currentActivity;
    private ProgressBarDialog progressBarDialog;
    private Dialog uploadCheckDialog;

    /**
     * Volatile because it is written on the caller's thread and read again in both handlers.
     */
    private volatile int currentUploadType;     //当前上传类型
    /**
     * Set in _upload() once storage is mounted, and cleared on the background thread when a run
     * ends or finds nothing to send.
     */
    private volatile boolean isUploading;

    /**
     * The list, index and length are written only by steps running on the background handler's
     * looper, or by the upload callback that queues the next step.
     */
    private List<String> logFilePaths = new ArrayList<>();
    private int currentUploadIndex;
    private int uploadFileLength;

    //handle
    private final int UPLOAD_START = 1;

    private final int UPLOAD_FILE = 2;

    private final int UPLOAD_FINISH = 3;

    /**
     * Handled exactly like UPLOAD_FINISH; only the cause differs (no directory, no files, or the
     * index has run past the end).
     */
    private final int UPLOAD_EXCEPTION_FINISH = 4;


    private HandlerThread handlerThread;

    private Handler handler;

    private Handler uiHandler;

    private FileLogUploader() {
        handlerThread = new HandlerThread("uploadxlog");
        handlerThread.start();

        // All file work runs on this looper, so directory listing and uploads stay off the main
        // thread.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPLOAD_START:
                        prepareFileAndUpload();
                        break;
                    case UPLOAD_FILE:
                        uploadSingleFile();
                        break;
                    case UPLOAD_EXCEPTION_FINISH:
                    case UPLOAD_FINISH:
                        // Active uploads get this toast even when nothing was found to upload,
                        // because the exception finish shares this branch.
                        if (currentUploadType == UPLOAD_ACTIVE) {
                            ToastUtil.longShow("已经上传到康途平台，谢谢您的反馈");
                        }
                        // Forwarded because the dialog must be dismissed on the main thread.
                        uiHandler.sendEmptyMessage(msg.what);
                }
            }
        };

        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UPLOAD_EXCEPTION_FINISH:
                    case UPLOAD_FINISH:
                        if (currentUploadType == UPLOAD_ACTIVE) {
                            hideLoadingDialog();
                        }
                        // Dropping the activity means every later active upload needs
                        // setActivity() again to get a dialog or a confirmation prompt.
                        currentActivity = null;
                        break;
                }
            }
        };

    }

    /**
     * The first call creates the instance and starts its background thread.
     */
    public static FileLogUploader getInstance() {
        if (instance == null) {
            instance = new FileLogUploader();
        }
        return instance;
    }

    /**
     * Returns this so calls chain, e.g. getInstance().setActivity(a).upload(UPLOAD_ACTIVE).
     */
    public FileLogUploader setActivity(Activity activity) {
        this.currentActivity = activity;
        return this;
    }

    public void upload(final int uploadType) {
        currentUploadType = uploadType;

        // Without an activity no dialog is built, so showLoadingDialog() later does nothing.
        if (uploadType == UPLOAD_ACTIVE && currentActivity != null) {
            progressBarDialog = new ProgressBarDialog(currentActivity);
            progressBarDialog.setLoadText("上传中...");
        }

        //检查网络状态
        if (!NetWorkUtil.isNetworkConnected()) {
            if (uploadType != UPLOAD_UNACTIVE) {
                ToastUtil.longShow("网络没有连接，请检查网络后再上传");
            }
            return;
        }

        if (NetWorkUtil.isWifiConnected()) {    //wifi环境下直接上传
            _upload(uploadType);
        } else {                                //移动网络环境下，确认用户是否上传
            // Silent uploads go ahead on mobile data without asking.
            if (uploadType == UPLOAD_UNACTIVE) {
                _upload(uploadType);
                return;
            }

            // An active upload on mobile data with no activity set ends here with no feedback.
            if (currentActivity == null) {
                return;
            }

            // The cancel button only dismisses the dialog. The confirm button starts the upload
            // and then dismisses it.
            uploadCheckDialog = DialogUtils.get2BtnDialog(currentActivity, "", "当前网络不是wifi环境，确定上传？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Reports the click to MobileDispatcher before doing anything else.
                    MobileDispatcher.monitorListener(list, "com/tencent/mars/xlog/FileLogUploader$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    uploadCheckDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/tencent/mars/xlog/FileLogUploader$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    _upload(uploadType);
                    uploadCheckDialog.dismiss();
                }
            });
            uploadCheckDialog.show();
        }
    }

    private void _upload(int uploadType) {
        // A request made while a run is in progress is dropped, with a toast only in active mode.
        if (isUploading) {
            if (uploadType == UPLOAD_ACTIVE) {
                ToastUtil.longShow("当前后台有日志正在上传中，请稍后再试");
            }

            return;
        }

        String enviroment= Environment.getExternalStorageState();

        // If storage is not mounted, isUploading stays false, so a later call can try again.
        if (!enviroment.equals(Environment.MEDIA_MOUNTED)) {
            if (uploadType == UPLOAD_ACTIVE) {
                ToastUtil.longShow("没有找到日志文件,无法上传");
            }
            return;
        } else {
            isUploading = true;
        }

        if (uploadType == UPLOAD_ACTIVE) {
            showLoadingDialog();
        }

        //1.flush 缓存的Log
        FileLog.appenderFlush(false);

        //延迟的原因是，要等待日志文件flush完毕
        handler.sendEmptyMessageDelayed(UPLOAD_START, 500);
    }

    /// 整理文件拿到文件之后上传
    private void prepareFileAndUpload() {
        // Cleared first so paths from an earlier run are not sent again.
        logFilePaths.clear();
        String logFileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Kangtu_a/xlog_doctor";
        File logFileDir = new File(logFileDirPath);

        if (logFileDir.isDirectory()) {
            // listFiles() returns null on an I/O error; both null and an empty directory end the
            // run.
            File[] logFiles = logFileDir.listFiles();
            if (logFiles == null || logFiles.length == 0) {
                handler.sendEmptyMessage(UPLOAD_EXCEPTION_FINISH);
                isUploading = false;
                return;
            }
            // Every entry listFiles() returns is queued, in the order it returns them.
            for (File logFile : logFiles) {
                logFilePaths.add(logFile.getAbsolutePath());
            }

            currentUploadIndex = 0;
            uploadFileLength = logFilePaths.size();

            handler.sendEmptyMessage(UPLOAD_FILE);
        } else {
            handler.sendEmptyMessage(UPLOAD_EXCEPTION_FINISH);
            isUploading = false;
        }
    }

    /// 单文件上传
    private void uploadSingleFile() {

        // Guards the index against running past the list before the get() below.
        if (currentUploadIndex >= uploadFileLength) {
            handler.sendEmptyMessage(UPLOAD_EXCEPTION_FINISH);
            isUploading = false;
            return;
        }
        HashMap<String, String> postParams = new HashMap<>();

        String logPath = logFilePaths.get(currentUploadIndex);

        /**处理参数和文件名*/
        try{

            // For "/x/app_1.xlog" this yields "app_1". With no dot, indexOf returns -1 and
            // substring throws, so the key is left out. The same happens when the first dot comes
            // before the last slash.
            postParams.put("logNameKey", logPath.substring(logPath.lastIndexOf("/") + 1, logPath.indexOf(".")));
        }catch (IndexOutOfBoundsException e){
            //文件名无法解析时不传 logNameKey
        }


        // Adds the shared request parameters alongside logNameKey.
        VolleyNetWorker.addPublicParams(postParams);

        FileUploader.getInstance().uploadFile(generateUrl(), postParams, logFilePaths.get(currentUploadIndex), new UploadCallback<UploadSourceEntity>() {
            @Override
            public void onUploadSuccess(UploadSourceEntity data) {
                // Example with 3 files: indexes 0 and 1 advance and queue the next upload, and
                // index 2 finishes the run. A failure takes the same path, so one bad file does
                // not stop the others and the run still ends with UPLOAD_FINISH.
                if (currentUploadIndex == uploadFileLength - 1) {       //上传完毕,恢复状态
                    isUploading = false;
                    handler.sendEmptyMessage(UPLOAD_FINISH);
                } else {                                                //暂停1秒，再上传下一个文件
                    currentUploadIndex++;
                    // The one-second delay spaces out consecutive requests; the index is advanced
                    // before the message is queued, so the next step reads the new file.
                    handler.sendEmptyMessageDelayed(UPLOAD_FILE, 1000);
                }
            }

            @Override
            public void onUpdate(long bytesWritten, long contentLength, boolean done) {

            }

            @Override
            public void onUploadFail(int errorCode, String errorMsg) {
                if (currentUploadIndex == uploadFileLength - 1) {       //上传完毕,恢复状态
                    isUploading = false;
                    handler.sendEmptyMessage(UPLOAD_FINISH);
                } else {                                                //暂停1秒，再上传下一个文件
                    currentUploadIndex++;
                    handler.sendEmptyMessageDelayed(UPLOAD_FILE, 1000);
                }
            }
        },UploadSourceEntity.class);
    }

    private String generateUrl() {
        return "https://appupload-api.example/doctorapi/main_addAppLogFile";
    }

    /**
     * Does nothing when no dialog was built because no activity was set.
     */
    private void showLoadingDialog() {
        if (progressBarDialog != null) {
            progressBarDialog.showDialog();
        }
    }


    /**
     * The isShowing() check stops a dismiss on a dialog that was never shown.
     */
    private void hideLoadingDialog() {
        if (progressBarDialog != null && progressBarDialog.isShowing()) {
            progressBarDialog.dismissDialog();
        }
    }
}
