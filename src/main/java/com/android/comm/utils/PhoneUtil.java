/*
 * Opens the system dialer with a number filled in, after checking that some activity handles the
 * dial intent. Empty numbers and unsupported devices get a toast instead.
 */
package com.android.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.List;

/**
 * 手机操作工具类
 */
public final class PhoneUtil{

    private PhoneUtil() {
    }

    /**
     * A null activity makes the call a no-op. ACTION_DIAL only prefills the number and does not
     * place the call.
     */
    public static void callPhone(Activity activity, String telnum) {
        if (activity != null) {
            if (TextUtils.isEmpty(telnum)) {
                ToastUtil.longShow("电话号码为空");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + telnum);
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Resolving first keeps devices without a dialer from reaching startActivityForResult.
            // Any start failure is printed and ignored.
            if (checkResponseIntent(activity, intent)) {
                try {
                    activity.startActivityForResult(intent, 101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.longShow(R.string.device_no_support_dial);
            }
        }

    }

    /**
     * True only when at least one activity matches; null arguments give false. MATCH_ALL asks the
     * package manager not to filter the results.
     */
    private static boolean checkResponseIntent(Context context, Intent intent) {
        boolean resolvable = false;
        if (context == null || intent == null) {
            return resolvable;
        }
        List<ResolveInfo> activitys = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_ALL);
        if (activitys.size() > 0) {
            resolvable = true;
        }
        return resolvable;
    }

}
