/*
 * Runs the in-app update screen: it asks the server whether an update is needed, downloads the
 * package into the cache directory and hands it to the system installer. onViewCreated binds the
 * views and calls fetchUpdateData. A successful check stores the response in mCheckUpdateStatus
 * and either shows the up-to-date page or goes to dealDataStatus, which reads a serialized tag
 * under UPDATE_TAG_FILE to see whether this version is already downloading. onUpateClick starts
 * the download, and downLoadListener writes the tag, drives the progress views, and installs the
 * package or cleans up at the end.
 */
package com.selvotec.android.doctor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.android.comm.video.utils.FileUtils;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.SlowHttpTracer;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.followup.widget.ClickUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class UpdateActivity extends BaseActivity {

    @InjectView(R.id.tv_status_str)
    TextView tvStatus;
    @InjectView(R.id.tv_tip)
    TextView tvTip;
    @InjectView(R.id.tv_update)
    TextView tvUpdate;
    @InjectView(R.id.tv_later)
    TextView tvLater;

    @InjectView(R.id.ll_status_update)
    LinearLayout llStatusUpdate;
    @InjectView(R.id.ll_status_init)
    LinearLayout llStatusInit;

    @InjectView(R.id.tv_update_progress)
    TextView tvUpdateProgress;
    @InjectView(R.id.progressbar)
    ProgressBar progressbar;

    @InjectView(R.id.ll_update_fail)
    LinearLayout llFail;
    @InjectView(R.id.ll_finish)
    LinearLayout llFinish;


    /**
     * Set only by downLoadListener.onSuccess, so it stays null until a download finishes in this
     * activity instance; onInstallClick relies on that.
     */
    private File apkFile;

    /*
        版本更新页面状态:1,需要强制更新。2，无需更新。3，正在下载。4，更新失败
     */
    private final int PAGE_UPDATE = 1;
    private final int PAGE_NEW = 2;
    private final int PAGE_UPDATING = 3;
    private final int PAGE_ERROR = 4;
    private final int PAGE_FINISH = 5;

    private CheckUpdateStatus mCheckUpdateStatus;
    /**
     * Download progress as a fraction, 0.0 to 1.0. The value 2.0 is what onStart writes into the
     * tag file, and dealDataStatus treats it as a marker, not a fraction.
     */
    private float mProgress;
    /**
     * Progress last pushed to the views. inProgress redraws only when mProgress has moved more
     * than 0.01 past it.
     */
    private float oldProgress = 0.0F;

    public static final int INT_FROM_UPDATE_PAGE_TAG = 2;
    /**
     * Name under which FileUtils stores the DownloadAppTagInfo record. Deleting it means no
     * download is treated as in progress.
     */
    public static String UPDATE_TAG_FILE = "update_tag";
    private String version;

    @Override
    protected int getLayoutId() {
        return R.layout.update_activity;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("更新提示");
    }

    public String updateTip;

    @Override
    protected void onViewCreated(View rootView) {
        // Views must be injected before fetchUpdateData, because its error path calls
        // setPageStatus, which dereferences the view fields.
        ButterKnife.inject(this);
        fetchUpdateData();
    }

    private void fetchUpdateData() {
        setStatus(2);
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setPageStatus(PAGE_ERROR);
            return;
        }
        CheckupdateRequestBuilder builder = new CheckupdateRequestBuilder("");
        builder.request(new RequestCallbackV2<CheckUpdateStatus>() {
            @Override
            public void onSuccess(long id, BaseRequest request, CheckUpdateStatus data) {
                setStatus(3);
                // needUpdate must be numeric text, since Integer.valueOf throws on anything else.
                // Null content or an empty needUpdate only shows a toast.
                if (data.content != null && StringUtils.isNotEmpty(data.content.needUpdate)) {
                    mCheckUpdateStatus = data;
                    int needUpdate = Integer.valueOf(data.content.needUpdate);
                    version = data.content.version;
                    // versionTitle must be set before dealDataStatus runs, because
                    // isAlreadyDownLoad and saveDownLoadTag compare the tag record against it. For
                    // example, version 3.1 gives the app name followed by -3.1.
                    versionTitle = getResources().getString(R.string.app_name) + "-" + version;
                    String changes = data.content.changes;
                    String downloadUrl = data.content.downloadUrl;
                    SharedPreferencesHelper.getInstace().putValue("downloadUrl", downloadUrl);
                    int watchTimes = Str.toInt(data.content.watchTimes, 0);
                    int watchCnt = Str.toInt(data.content.watchCnt, 0);

                    SlowHttpTracer.getInstance().updateReportRule(watchTimes, watchCnt);
                    // 0 means no update is needed, and 1 and 2 both take the download path. Any
                    // other value leaves the page as it is.
                    switch (needUpdate) {
                        case 0:
                            setPageStatus(PAGE_NEW);
                            break;
                        case 1:
                        case 2:
                            dealDataStatus();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.shortShow("版本更新返回数据有误");
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, CheckUpdateStatus data) {
                setStatus(4);
                ToastUtil.shortShow(data.msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_install)
    void onInstallClick() {
        // apkFile is null when no download finished in this instance, for example after the
        // activity was recreated. The tag is then dropped and the user is sent back to start a
        // fresh download.
        if (apkFile != null && apkFile.exists()) {
            installPackage(apkFile);
        } else {
            ToastUtil.shortShow("抱歉，下载文件损坏，请您重新下载");
            FileUtils.deleteObject(UPDATE_TAG_FILE);
            setPageStatus(PAGE_UPDATE);
        }
    }

    /**
     * Runs after a check that requires an update. isAlreadyDownLoad loads the stored progress into
     * mProgress. When that is the 2.0 start marker, progress is reset to 0 and the listener is
     * reattached to the download already running for this URL instead of starting a new one. With
     * no matching record, the page offers the update button.
     */
    private void dealDataStatus() {
        if (isAlreadyDownLoad()) {
            if (Math.abs(2.0F - mProgress) < 0.001) {
                mProgress = 0.0F;
                DownLoader.getInstance().bindListener(mCheckUpdateStatus.content.downloadUrl, downLoadListener);
            }
            setPageStatus(PAGE_UPDATING);
        } else {
            setPageStatus(PAGE_UPDATE);
        }
    }

    private String versionTitle = "";

    private boolean isAlreadyDownLoad() {
        if (FileUtils.isExistObject(UPDATE_TAG_FILE)) {
            DownloadAppTagInfo downloadAppTagInfo = (DownloadAppTagInfo) FileUtils.readObject(UPDATE_TAG_FILE);
            // A record counts only if it has the same versionTitle, compared case-insensitively,
            // and is flagged as downloading. A record from another version is ignored.
            if (downloadAppTagInfo != null && versionTitle.equalsIgnoreCase(downloadAppTagInfo.version) && downloadAppTagInfo.isDownLoadingApp) {
                mProgress = downloadAppTagInfo.progress;
                return true;
            }
        }
        return false;
    }

    private String getOutputPath() {
        return getCachedFile(mCheckUpdateStatus.content.downloadUrl).getAbsolutePath();
    }

    private File getCachedFile(String appUrl) {
        return new File(getCacheDir(), getUniqueFileName(appUrl));
    }

    /**
     * Uses the last slash-separated segment of the URL with a t prefix, so a/b/doc.apk gives
     * tdoc.apk. A null URL gives empty.apk. A URL made only of slashes splits into an empty array
     * and is used whole with the prefix.
     */
    private String getUniqueFileName(String appUrl) {
        String fileName = "empty.apk";
        if (appUrl != null) {
            String[] array = appUrl.split("/");
            if (array.length > 0) {
                fileName = "t" + array[array.length - 1];
            } else {
                fileName = "t" + appUrl;
            }
        }
        return fileName;
    }

    /**
     * Writes a new downloading record for versionTitle unless one for the same version already
     * exists, so a repeated start keeps the stored record. Any read or write failure is swallowed,
     * and the download goes on without a record.
     */
    private void saveDownLoadTag(float progress) {
        try {
            if (FileUtils.isExistObject(UPDATE_TAG_FILE)) {
                DownloadAppTagInfo downloadAppTagInfo = (DownloadAppTagInfo) FileUtils.readObject(UPDATE_TAG_FILE);
                if (downloadAppTagInfo != null && versionTitle.equalsIgnoreCase(downloadAppTagInfo.version) &&
                        downloadAppTagInfo.isDownLoadingApp) {
                    return;
                }
            }
            DownloadAppTagInfo downloadAppTagInfo = new DownloadAppTagInfo();
            downloadAppTagInfo.isDownLoadingApp = true;
            downloadAppTagInfo.progress = progress;
            downloadAppTagInfo.version = versionTitle;
            FileUtils.writeObject(UPDATE_TAG_FILE, downloadAppTagInfo);
        } catch (Exception e) {
        }

    }

    @OnClick({R.id.tv_update, R.id.tv_update_fail})
    public void onUpateClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setPageStatus(PAGE_ERROR);
            return;
        }
        if (mCheckUpdateStatus == null || mCheckUpdateStatus.content == null ||
                TextUtils.isEmpty(mCheckUpdateStatus.content.downloadUrl)) {
            ToastUtil.shortShow("下载地址错误");
            return;
        }
        // Progress is zeroed before the page switches so the downloading page shows 0%. Any old
        // file at the output path is deleted so the download starts from an empty file.
        mProgress = 0.0F;
        oldProgress = 0.0f;
        setPageStatus(PAGE_UPDATING);

        File outputfile = new File(getOutputPath());
        if (outputfile.exists()) {
            outputfile.delete();
        }
        try {
            // An exception while starting the download shows the failure page; errors reported
            // later arrive through downLoadListener.onError.
            DownLoader.getInstance().download(outputfile, mCheckUpdateStatus.content.downloadUrl, downLoadListener);
        } catch (Exception e) {
            setPageStatus(PAGE_ERROR);
            UtilLog.e("bx", "下载异常，请重新下载:" + e.toString());
            ToastUtil.shortShow("下载异常，请重新下载");
        }
    }

    @OnClick(R.id.tv_later)
    void onLaterClick(View v) {
        finish();
    }

    /**
     * Runs chmod 644 on the file and reports success only when the command exits with status 0.
     * Any exception, including an interrupted wait, counts as failure, and the process is
     * destroyed in every case.
     */
    private boolean changeMode(String outPath) {
        boolean chemoded = false;
        Process process = null;
        try {
            // path passed as its own argument so it is never split into extra chmod arguments
            process = Runtime.getRuntime().exec(new String[]{"chmod", "644", outPath});
            int status = process.waitFor();
            if (status == 0) {
                chemoded = true;
            } else {
                chemoded = false;
            }
        } catch (Exception e) {
            chemoded = false;
        } finally {
            if (null != process) {
                process.destroy();
            }
        }
        return chemoded;

    }

    /**
     * Installation goes ahead only if the chmod step succeeds; otherwise the update page is shown
     * again with a toast.
     */
    private void installPackage(File apkFile) {
        if (changeMode(apkFile.getPath())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // On API 24 and above, the file is exposed through the FileProvider authority,
                // with the top activity from HelperFactory as context. setFlags followed by
                // addFlags leaves both the read grant and NEW_TASK set.
                Uri contentUri = FileProvider.getUriForFile(HelperFactory.getInstance().getTopActivity(),
                        "com.selvotec.android.doctor.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } else {
            setPageStatus(PAGE_UPDATE);
            ToastUtil.shortShow("应用权限不够，请前往手机应用市场下载");
        }
    }

    /**
     * When either view is missing, oldProgress is reset so the next report redraws. With a known
     * length, the percent is written and mProgress is kept in oldProgress for throttling. With an
     * unknown length, the text has no percent.
     */
    private void dealProgressInUpdate(boolean isShowProgress) {
        if (tvUpdateProgress == null || progressbar == null) {
            oldProgress = 0.0f;
            return;
        }
        if (isShowProgress) {
            int progress = getProgressIntValue();
            tvUpdateProgress.setText("更新中" + progress + "%...");
            progressbar.setProgress(progress);
            oldProgress = mProgress;
        } else {
            UtilLog.e("bx", "progress222222=====");
            oldProgress = 0.0f;
            tvUpdateProgress.setText("更新中");
        }
    }

    /**
     * Each branch sets all six containers, so only the status passed in decides what is visible,
     * and an unknown value hides everything. PAGE_UPDATING also redraws the percent from
     * mProgress.
     */
    private void setPageStatus(int status) {
        switch (status) {
            case PAGE_UPDATE:
                tvStatus.setText("您当前客户端版本过低");
                if (TextUtils.isEmpty(updateTip)) {
                    tvTip.setText("部分功能无法使用，请更新客户端");
                } else {
                    tvTip.setText(updateTip);
                }
                tvStatus.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                llStatusUpdate.setVisibility(View.GONE);
                llStatusInit.setVisibility(View.VISIBLE);
                llFinish.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case PAGE_NEW:
                tvStatus.setText("您已经是最新版本啦！");
                tvStatus.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                llStatusUpdate.setVisibility(View.GONE);
                llStatusInit.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case PAGE_UPDATING:
                int progress = getProgressIntValue();
                tvStatus.setText("正在下载最新版客户端");
                tvTip.setText("下载完成后会跳转到安装界面，安装完成后更新成功");
                tvUpdateProgress.setText("更新中" + progress + "%");
                progressbar.setProgress(progress);
                tvStatus.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                llStatusUpdate.setVisibility(View.VISIBLE);
                llStatusInit.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                break;
            case PAGE_ERROR:
                tvStatus.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llStatusUpdate.setVisibility(View.GONE);
                llStatusInit.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                llFail.setVisibility(View.VISIBLE);
                break;
            case PAGE_FINISH:
                tvStatus.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llStatusUpdate.setVisibility(View.GONE);
                llStatusInit.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                llFinish.setVisibility(View.VISIBLE);
                break;
            default:
                tvStatus.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                llStatusUpdate.setVisibility(View.GONE);
                llStatusInit.setVisibility(View.GONE);
                llFail.setVisibility(View.GONE);
                llFinish.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @return int 类型的进度数
     */
    public int getProgressIntValue() {
        // Locale.US makes the decimal separator a period, which Float.valueOf needs to parse the
        // text. For example, mProgress 0.4567 formats as .46, parses to 0.46 and becomes 46.
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(mProgress);
        return (int) (Float.valueOf(p) * 100);
    }

    @Override
    public void onReload() {
        super.onReload();
        fetchUpdateData();
    }

    private DownLoader.DownLoadListener downLoadListener = new DownLoader.DownLoadListener() {
        @Override
        public void onStart(String url, File file) {
            // 2.0 is the start marker that dealDataStatus looks for when the page is reopened
            // during a download.
            saveDownLoadTag(2.0F);
        }

        @Override
        public void onSuccess(String url, File file) {
            // The tag is removed before installing, so a reopened page no longer treats this
            // version as downloading.
            FileUtils.deleteObject(UPDATE_TAG_FILE);
            apkFile = file;
            setPageStatus(PAGE_FINISH);
            installPackage(apkFile);
        }

        @Override
        public void onError(String url, File file, int code) {
            FileUtils.deleteObject(UPDATE_TAG_FILE);
            if (file.exists()) {
                file.delete();
            }
            setPageStatus(PAGE_ERROR);
            ToastUtil.shortShow("下载失败");
        }

        @Override
        public void inProgress(String url, File file, long contentLength, long currentLength) {
            try {
                // A negative contentLength means the size is unknown. For example, 300 of 1000
                // bytes gives 0.3, which redraws when oldProgress is 0.25 but not when it is
                // 0.295.
                if (contentLength >= 0) {
                    mProgress = currentLength * 1.0f / contentLength;
                    if (mProgress - oldProgress > 0.01) {
                        dealProgressInUpdate(true);
                    }
                } else {
                    dealProgressInUpdate(false);
                }
            } catch (Exception e) {
                UtilLog.e("download", "inProgress====Exception=" + e.toString());
            }
        }
    };

    /**
     * Takes a percent, so 37 becomes 0.37, which the downloading page then shows as 37.
     */
    public void dealProgress(int progress) {
        mProgress = (progress / 100.0f);
        setPageStatus(PAGE_UPDATING);
    }

    /**
     * Launches without an updateTip extra, so the update page falls back to its default tip.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, UpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Serialized by FileUtils under UPDATE_TAG_FILE. version holds versionTitle, not the bare
     * version, and progress holds the value passed to saveDownLoadTag.
     */
    public static class DownloadAppTagInfo implements Serializable {
        public boolean isDownLoadingApp;
        public float progress;
        public String version;
    }


}
