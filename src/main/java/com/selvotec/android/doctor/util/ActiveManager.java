/*
 * Sends analytics events that mark a user as active. Both methods read a per-user value kept by
 * the global helper, send an event only when that value says it is due, and then write the value
 * back so the same event is not sent again. The account event goes out once per user until the
 * stored flag is set to true again somewhere else. The daily event goes out at most once per user
 * per calendar day.
 */
package com.selvotec.android.doctor.util;

import android.content.Context;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.support.v7a.appcompat.utils.datetime.TimeHelper;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

/**
 * 友盟日活管理类，用于管理日活的统计，dailyActiveUsers&activeUsers，设置变量，区分日期和用户
 */
public class ActiveManager {

    /**
     * account_active 活跃用户统计，用户活跃量处理逻辑
     */
    public static void accountActive(Context context, String userId) {
        UtilLog.i("友盟统计 本地保存的AccountActive---->" + userId + ":" + HelperFactory.getInstance().getGlobalHelper().getIsAccountActive(userId));
        // The stored flag acts as a one-shot switch: while it is true the event is sent, and it is
        // cleared right after sending, so later calls for the same user do nothing.
        if (HelperFactory.getInstance().getGlobalHelper().getIsAccountActive(userId)) {
            UtilLog.i("上传统计 AccountActive");
            MobclickAgent.onEvent(context, "AccountActive");
            // Clearing the flag only after the event call means that if sending throws, the flag
            // stays true and the next call tries again.
            HelperFactory.getInstance().getGlobalHelper().putIsAccountActive(userId, false);
        }
    }

    /**
     * Compares today's yyyyMMdd string with the last day saved for this user. For example, if
     * yesterday's string is stored, the first call today sends the event and stores today's
     * string, and any further call today finds a match and skips it.
     */
    public static void dailyActiveUsers(Context context, String userId) {
        String date = null;
        try {
            date = TimeHelper.getInstance().longToString(System.currentTimeMillis(), "yyyyMMdd");
        } catch (ParseException e) {
            UtilLog.e(e.toString());
        }
        UtilLog.i("当天date---->" + date);
        UtilLog.i("友盟统计 本地保存的DailyActiveUsers---->" + userId + ":" + HelperFactory.getInstance().getGlobalHelper().getDailyActive(userId));
        // A mismatch means either a different day or nothing stored yet for this user, so a new
        // user's first call always sends the event.
        if (!date.equals(HelperFactory.getInstance().getGlobalHelper().getDailyActive(userId))) {
            UtilLog.i("上传统计 DailyActiveUsers");
            MobclickAgent.onEvent(context, "DailyActiveUsers");
            // The saved value is the date string itself, so the comparison on the next call is a
            // plain string equality check.
            HelperFactory.getInstance().getGlobalHelper().putDailyActive(userId, date);
        }
    }


}
