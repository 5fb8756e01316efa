/*
 * Starts a background download of an app package and arranges for the installer to open when it
 * finishes. downloadApk launches a thread that builds the output path in the cache directory. The
 * thread hands the URL, title, icon, path and an installer PendingIntent to the MutilDownloader
 * service. The thread's start and run report to MobileDispatcher around this work.
 */
package com.selvotec.android.doctor.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.io.File;

public class Updater {

    private Context context;

    public Updater(Context context) {
        this.context = context;
    }

    public void downloadApk(String appUrl, String title) {
        new UpdaterPopupLauncher(context, appUrl, title).start();
    }

    private class UpdaterPopupLauncher extends Thread {

        private Context context;
        private String appUrl;
        private String mTitle;

        public UpdaterPopupLauncher(Context context, String appUrl, String title) {
            super();
            this.context = context;
            this.appUrl = appUrl;
            mTitle = title;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            File file = getCachedFile(appUrl);
            startUpdateService(file, appUrl, mTitle);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
        }

        @Override
        public synchronized void start() {
            MobileDispatcher.CloudwiseThreadStart(this);
            super.start();
        }
    }

    private void startUpdateService(File apkFile, String appUrl, String mTitle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(appUrl));
        intent.setClass(context, MutilDownloader.class);
        intent.putExtra("icon", R.drawable.icon_logo);
        intent.putExtra("title", mTitle);
        // The file name is the last URL segment without the t prefix that UpdateActivity adds, so
        // for the same URL the two never write the same file.
        intent.putExtra("outpath", getCachedFile(appUrl).getAbsolutePath());

        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction("android.intent.action.VIEW");
        // On API 24 and above, setFlags replaces the NEW_TASK flag added above with the read-URI
        // grant. Below 24, NEW_TASK is set again after the file URI is attached.
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.selvotec.android.doctor.fileProvider", apkFile);
            mIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            mIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a later call updates the extras of an
        // existing matching PendingIntent instead of creating a second one.
        PendingIntent pi = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        intent.putExtra("pendingIntent", pi);
        context.startService(intent);
    }

    private File getCachedFile(String appUrl) {
        return new File(context.getCacheDir(), getUniqueFileName(appUrl));
    }

    /**
     * For example, a/b/doc.apk gives doc.apk, and a null URL gives empty.apk.
     */
    private String getUniqueFileName(String appUrl) {
        String fileName = "empty.apk";
        if (appUrl != null) {
            String[] array = appUrl.split("/");
            if (array.length > 0) {
                fileName = array[array.length - 1];
            } else {
                fileName = appUrl;
            }
        }
        return fileName;
    }

}
