/*
 * Sets the launcher icon badge by broadcasting the count, the package name and, when it can be
 * resolved, the launch activity class. A notification passed in is posted under one fixed id so it
 * can be cancelled later. Resetting sends a zero count, and the home-page clean-up also cancels
 * that notification.
 */
package com.android.comm.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：通过启动器的角标广播设置数字；有通知时一并发出
 */
public class BadgeUtil {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final int BADGE_NOTIFICATION_ID = 0x0BAD;

    /**
     * 设置角标数字，notification 不为空时同时发出该通知
     */
    public static void sendBadgeCount(Context context, Notification notification, int count) {
        if (context == null) {
            return;
        }
        // Negative counts are clamped, so -3 is sent as 0.
        int badgeCount = Math.max(0, count);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app with no launch intent sends the broadcast without the class name extra.
        ComponentName launcher = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (launcher != null) {
            intent.putExtra("badge_count_class_name", launcher.getClassName());
        }
        context.sendBroadcast(intent);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Because the id is fixed, each new badge notification replaces the previous one.
                manager.notify(BADGE_NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * 角标清零
     */
    public static void resetBadgeCount(Context context) {
        sendBadgeCount(context, null, 0);
    }

    /**
     * 进入首页时角标清零，并收起角标通知
     */
    public static void cleanBadgeCountForHomeActivity(Context context) {
        resetBadgeCount(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels the notification that sendBadgeCount posted under the same id.
            manager.cancel(BADGE_NOTIFICATION_ID);
        }
    }
}
