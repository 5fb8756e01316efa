/*
 * A started service that downloads one file per start through the shared DownLoader. It shows
 * progress in a single notification and, on success, both attaches and immediately sends the
 * supplied install PendingIntent. onStartCommand reads the intent, posts a 0% notification and
 * starts the download. The listener callbacks then update the same builder and call stopSelf with
 * their own start id. Every download writes to the same notification id, so concurrent downloads
 * overwrite each other's notification.
 */
package com.selvotec.android.doctor.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.android.comm.utils.UtilLog;

import java.io.File;

/**
 * 下载安装包的服务（由 Updater 启动）：intent 的 data 为下载地址，extras 为通知图标 "icon"、
 * 标题 "title"、保存路径 "outpath" 和下载完成后点击通知要打开的 "pendingIntent"（安装）。
 * 下载进度显示在通知栏，完成后打开安装界面。
 */
public class MutilDownloader extends Service {

    /**
     * One fixed id, so each notify call replaces the previous progress notification instead of
     * adding a new one.
     */
    private static final int NOTIFICATION_ID = 0x2001;

    /**
     * Obtained once in onCreate and reused by every notify call.
     */
    private NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Without a URL or an output path there is nothing to download, so this start ends at
        // once.
        if (intent == null || intent.getData() == null || intent.getStringExtra("outpath") == null) {
            stopSelf(startId);
            // START_NOT_STICKY stops the system from restarting the service with a null intent
            // after it is killed.
            return START_NOT_STICKY;
        }
        Uri uri = intent.getData();
        // Falls back to the system download icon when the caller gave no "icon".
        final int icon = intent.getIntExtra("icon", android.R.drawable.stat_sys_download);
        final String title = intent.getStringExtra("title");
        final PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");
        File outFile = new File(intent.getStringExtra("outpath"));

        // The builder is final because every callback updates this same instance.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText("正在下载")
                .setOngoing(true)
                .setProgress(100, 0, false);
        notify(builder);

        try {
            DownLoader.getInstance().download(outFile, uri.toString(), new DownLoader.DownLoadListener() {
                // This starts at -1, so the first progress callback always posts, even at 0%.
                private int lastPercent = -1;

                @Override
                public void onStart(String url, File file) {
                }

                @Override
                public void inProgress(String url, File file, long startSize, long endSize) {
                    // startSize 为总大小，endSize 为已下载的大小
                    if (startSize <= 0) {
                        return;
                    }
                    // Multiplies before dividing so the result is not truncated to 0. With 512000
                    // of 2048000 bytes downloaded this gives 25. The long math avoids overflow for
                    // large files.
                    int percent = (int) (endSize * 100 / startSize);
                    // Notifications are posted only when the whole percent changes, so there are
                    // at most 101 updates however often progress is reported.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, false).setContentText("正在下载 " + percent + "%");
                        MutilDownloader.this.notify(builder);
                    }
                }

                @Override
                public void onSuccess(String url, File file) {
                    // The notification becomes dismissible and the progress bar is cleared, since
                    // setProgress(0, 0, false) removes it.
                    builder.setOngoing(false)
                            .setAutoCancel(true)
                            .setProgress(0, 0, false)
                            .setContentText("下载完成，点击安装");
                    if (pendingIntent != null) {
                        builder.setContentIntent(pendingIntent);
                    }
                    MutilDownloader.this.notify(builder);
                    if (pendingIntent != null) {
                        try {
                            // Sending the PendingIntent right away starts the install screen
                            // without a tap. The notification's content intent lets the user open
                            // it again later.
                            pendingIntent.send();
                        } catch (PendingIntent.CanceledException e) {
                            UtilLog.e("MutilDownloader", "install intent canceled");
                        }
                    }
                    // stopSelf with this start id stops the service only if no later start has
                    // arrived, so a newer download keeps running.
                    stopSelf(startId);
                }

                @Override
                public void onError(String url, File file, int errorCode) {
                    builder.setOngoing(false)
                            .setAutoCancel(true)
                            .setProgress(0, 0, false)
                            .setContentText("下载失败");
                    MutilDownloader.this.notify(builder);
                    // After a failure the partly written file is left as it is, and the service
                    // stops for this start id.
                    stopSelf(startId);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the download ends this start. The notification
            // still shows the 0% "downloading" state with the ongoing flag set.
            UtilLog.e("MutilDownloader", "download failed: " + e.getMessage());
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * Does nothing if the manager was not obtained in onCreate.
     */
    private void notify(NotificationCompat.Builder builder) {
        if (mNotificationManager != null) {
            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
