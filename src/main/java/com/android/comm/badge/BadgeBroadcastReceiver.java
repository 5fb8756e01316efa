/*
 * Receives a badge broadcast, reads the count and notification from its extras, passes them to
 * BadgeUtil.sendBadgeCount and saves the count in shared preferences.
 */
package com.android.comm.badge;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.utils.SharedPreferencesHelper;

public class BadgeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A missing badgeCount extra falls back to 0, which is then both sent and stored.
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            Notification notification = intent.getParcelableExtra("notification");
            UtilLog.e("badge 收到广播 BadgeBroadcastReceiver count = " + badgeCount);
            BadgeUtil.sendBadgeCount(context, notification, badgeCount);
            SharedPreferencesHelper.getInstace().putIntValue("badgeCount", badgeCount);
        }
    }
}
