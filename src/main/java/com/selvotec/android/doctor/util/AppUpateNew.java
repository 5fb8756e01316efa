/*
 * Checks the server for a newer app version and shows the matching upgrade dialog. checkUpdate
 * reads the installed version name, records today's check for home-page calls, reuses or builds a
 * shared dialog, and sends the check request. The response callback applies the hotfix switch,
 * stores the download URL and slow-request reporting rules, then picks one of three paths: no
 * update, optional update, or forced update. The activity, caller source, dialog and home fragment
 * are kept on the single shared instance, so each call replaces what the previous call set. Both
 * the dialog buttons and the no-update path can hand control back to the home fragment.
 */
package com.selvotec.android.doctor.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;

import com.android.comm.utils.UtilLog;
import com.android.comm.video.utils.FileUtils;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.SlowHttpTracer;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.HomeServiceFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.support.v7a.appcompat.utils.datetime.TimeHelper;
import com.taobao.sophix.SophixManager;

import org.apache.commons.lang.StringUtils;

/**
 * 升级处理程序
 *
 */
public class AppUpateNew {

    /**
     * The source codes are sent to the server and also decide local behaviour: only FROM_ME shows
     * a "latest version" toast, only FROM_INDEX records the check day, and only
     * FROM_DEFAULT_ACCEPT shows the cannot-accept-patient message.
     */
    public static final String FROM_INDEX = "0";//来至首页
    public static final String FROM_ME = "1";//来至个人中心
    public static final String FROM_DEFAULT_ACCEPT = "2";//接诊时检查版本号

    /**
     * These match the numeric needUpdate string in the response; any other value makes the
     * callback switch do nothing.
     */
    public static final int UPDATE_NO = 0;
    public static final int UPDATE_NORMAL = 1;
    public static final int UPDATE_COMPEL = 2;

    /**
     * The activity and source of the last call; the callback reads these fields rather than its
     * own arguments, so a newer call changes what an older pending response acts on.
     */
    private Activity mActivity;
    private String mFrom;
    private static AppUpateNew instance;
    /**
     * The installed version name, read at the start of every check and shown in the dialog as the
     * current version.
     */
    private String curVersion;
    private SimpleDialog dialog;
    /**
     * Null when the single-argument checkUpdate is used, which turns firstShowContent into a
     * no-op.
     */
    private HomeServiceFragment mHomeServiceFragment;


    /**
     * The lazy singleton: the unsynchronized null check skips the lock once the instance exists,
     * and syncInit checks again under the lock so only one instance is ever created.
     */
    static public AppUpateNew getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new AppUpateNew();
        }
    }

    /**
     * 检测是否需要升级
     * @param activity
     * @param from  String类型，from==FROM_ME，无更新时提示已是最新版本，from==FROM_INDEX，记录当天的检测时间,from==FROM_DEFAULT_ACCEPT，弹窗提示版本过低不能接诊
     */
    public void checkUpdate(Activity activity, String from) {
        checkUpdate(activity, null, from);
    }


    public void checkUpdate(Activity activity, HomeServiceFragment mHomeServiceFragment, String from) {
        UtilLog.i("= =AppUpateNew==checkUpdate");
        try {
            // If the package info cannot be read, the method returns before any request is sent,
            // so no dialog or callback follows.
            curVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The day is saved under the user's id, which lets the check be limited to once per day
        // per user.
        if (FROM_INDEX.equals(from)) {
            /*今日更新检测完成*/
            String date = TimeHelper.getInstance().getDayTime(System.currentTimeMillis());
            HelperFactory.getInstance().getGlobalHelper().putUpdateCheckTime(User.getInstance().getUserId() + "", date);
        }

        //引入公共弹窗
        if (mActivity != activity || dialog == null || !mFrom.equals(from)) {
            dialog = SimpleDialog.getDialog(activity);
            mFrom = from;
            mActivity = activity;
        }

        // Set on every call, so passing no fragment clears any fragment left by an earlier call.
        this.mHomeServiceFragment = mHomeServiceFragment;

        CheckupdateRequestBuilder builder = new CheckupdateRequestBuilder(from);
        builder.request(new CheckUpdateRequestCallback() {
            @Override
            public void onSuccess(long id, BaseRequest request, CheckUpdateStatus checkUpdateStatus) {
                super.onSuccess(id, request, checkUpdateStatus);


                // The hotfix flag is applied before the needUpdate check, so a response with an
                // empty needUpdate can still switch hotfix on.
                if (checkUpdateStatus != null && checkUpdateStatus.content != null) {
                    setHotfixStatus(checkUpdateStatus.content.enableHotfix);
                }

                // Stops when there is no content or needUpdate is null or empty; nothing after
                // this point runs, including the saving of the download URL.
                if (checkUpdateStatus.content == null || !StringUtils.isNotEmpty(checkUpdateStatus.content.needUpdate)) {
                    UtilLog.e("= =checkUpdateApi=== onSuccess== 返回内容有误");
                    return;
                }
                int needUpdate = Integer.valueOf(checkUpdateStatus.content.needUpdate);
                String version = checkUpdateStatus.content.version;
                String changes = checkUpdateStatus.content.changes;
                String downloadUrl = checkUpdateStatus.content.downloadUrl;
                // watchTimes and watchCnt arrive as strings and are converted with Str.toInt
                // before they are handed to the slow-request tracer as its new reporting rule.
                int undelayedWatcherTime = Str.toInt(checkUpdateStatus.content.watchTimes);
                int undelayedWatcherRequestCount = Str.toInt(checkUpdateStatus.content.watchCnt);

                // The download URL is stored even when no update is needed.
                SharedPreferencesHelper.getInstace().putValue("downloadUrl", downloadUrl);
                // 延时性上报
                SlowHttpTracer.getInstance().updateReportRule(
                        undelayedWatcherTime,
                        undelayedWatcherRequestCount);

                UtilLog.i("= =onSuccess==needUpdate:" + needUpdate + "  version:" + version + "  changes:" + changes + "downloadUrl:" + downloadUrl);

                // Stored settings and reporting rules are already applied at this point; only the
                // dialog and toast steps need an activity.
                if (mActivity == null) {
                    return;
                }
                switch (needUpdate) {
                    case UPDATE_NO:
                        UtilLog.i("ZWC ===SUCCESS==UPDATE_NO");
                        // A check from the personal centre tells the user they are up to date;
                        // every other source just continues to the home content.
                        if (FROM_ME.equals(mFrom)) {
                            ToastUtil.longShow("您已经是最新版本啦！");
                        } else {
                            //跳转主页
                            firstShowContent();
                        }
                        break;
                    case UPDATE_NORMAL:
                        //弹窗
                        showUpdateDialog(mActivity, version, changes, downloadUrl, false);
                        break;
                    case UPDATE_COMPEL:
                        //弹窗
                        showUpdateDialog(mActivity, version, changes, downloadUrl, true);
                        break;
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, CheckUpdateStatus entity) {
                super.onFailed(id, request, entity);
                UtilLog.e("= =checkUpdateApi=== errorCode:" + entity.errorCode + " ====msg:" + entity.msg);
                ToastUtil.longShow("更新版本信息有误，请重试!");
                firstShowContent();
            }
        });
    }

    /**
     * The flag turns hotfix on only when it is "1". A patch query runs only when the stored value
     * goes from false to true: if the old value was false and the flag is "1", it queries; if the
     * old value was already true, it does not; if the flag is "0", it only stores false.
     */
    private void setHotfixStatus(String flag) {
        boolean isHotfix = "1".equals(flag);
        // Read before the new value is written, so the comparison below sees the previous
        // response's setting.
        boolean isLast = SharedPreferencesHelper.getInstace().getBooleanValue("enableHotfix");
        SharedPreferencesHelper.getInstace().putBooleanValue("enableHotfix", isHotfix);
        if (isLast != isHotfix && isHotfix){
            Log.i("SophixManager", "queryAndLoadNewPatch");
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    /**
     * 升级弹窗
     *
     * @param activity
     * @param version
     * @param changes
     * @param downloadUrl
     * @param forceUpdate 是否强制升级
     */
    public void showUpdateDialog(final Activity activity,
                                 final String version,
                                 final String changes,
                                 final String downloadUrl,
                                 final boolean forceUpdate) {
        // The update tag file is deleted each time the dialog is prepared.
        FileUtils.deleteObject(UpdateActivity.UPDATE_TAG_FILE);
        String bottomText;
        // A patient-accept check gets a fixed, fully bold message with no version details, and its
        // button says "立即升级" instead of "立即更新".
        if (FROM_DEFAULT_ACCEPT.equalsIgnoreCase(mFrom)) {
            String defaultAcceptContent = "当前版本过低，您不能接诊该患者，请升级客户端后操作。";
            SpannableString content = new SpannableString(defaultAcceptContent);
            content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, defaultAcceptContent.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setCotnentText(content);
            bottomText = "立即升级";
        } else {
            bottomText = "立即更新";
            String update_title = activity.getResources().getString(R.string.app_update_title);
            // The leading and trailing newlines separate the title, the two version lines and the
            // change notes in the dialog body.
            String version_info = "\n当前版本:V" + curVersion + "\n最新版本:V" + version + "\n";
            String update_tips = "\n\n" + activity.getResources().getString(R.string.app_update_tips);
            SpannableString content = new SpannableString(update_title + version_info + changes + update_tips);
            // Only the title and version lines are bold: the span runs from 0 to the combined
            // length of update_title and version_info, and the changes and tips after that stay
            // plain.
            content.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, update_title.length() + version_info.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setCotnentText(content);
        }

        // A forced update shows only the first button, labelled with the upgrade text. An optional
        // one shows "以后再说" on the first button and the upgrade text on the second.
        if (forceUpdate) {
            dialog.setButton1Text(bottomText);
        } else {
            dialog.setButton1Text("以后再说");
            dialog.setButton2Text(bottomText);
        }
        // The dialog cannot be cancelled, so the user must go through one of the buttons.
        dialog.isCancelable(false);

        dialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
            @Override
            public void onButton1Click() {
                // In forced mode the only button is button 1, so it runs the download path. The
                // dialog is never dismissed on this path, which leaves the user unable to continue
                // without upgrading.
                if (forceUpdate) {
                    onButton2Click();
                    return;
                }
                // Optional update postponed: the dialog closes and the home content is shown.
                dialog.dismissDialog();
                firstShowContent();
            }

            @Override
            public void onButton2Click() {
                // With an empty URL the dialog stays open and only a toast is shown, whether or
                // not the update is forced.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    final String title = activity.getResources().getString(R.string.app_name) + "-" + version;
                    Updater updater = new Updater(activity);
                    updater.downloadApk(downloadUrl, title);
                    // After an optional download starts, the dialog closes and the app continues.
                    // A forced download keeps the dialog on screen.
                    if (!forceUpdate) {
                        dialog.dismissDialog();
                        firstShowContent();
                    }
                } else {
                    ToastUtil.longShow("下载地址有误！");
                    UtilLog.i("jtr", "= =updateForceUpdateDialog==== version: " + version + "downloadUrl:" + downloadUrl + "forceUpdate:" + forceUpdate);
                }
            }
        });

        dialog.showDialog();
    }

    /**
     * Hands control to the home fragment when one was given to the last checkUpdate call;
     * otherwise it does nothing.
     */
    public void firstShowContent() {
        if (mHomeServiceFragment != null)
            mHomeServiceFragment.firstShowContent();
    }
}
