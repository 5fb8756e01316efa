/*
 * Wraps MobclickAgent analytics calls: session timing through onResume/onPause, page timing
 * through onPageStart/onPageEnd for activities and fragments, custom events, and SDK start-up in
 * startTrack. A page's start and end calls must use the same name to pair up. Where the name
 * argument is read and is null, the class name of the activity or fragment stands in, and each
 * start/end pair derives it the same way. The "OnBase" activity variants time only the session,
 * the plain activity variants time the page as well, and the fragment variants time only the page.
 */
package com.selvotec.android.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ApplicationInfoHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * umeng统计
 */
public class UmengUtil {


    /**
     * The name argument is ignored; only session timing is recorded, with no page start.
     */
    public static void umengOnActivityResumeOnBase(Context context, String name) {
        if (null != context)
            MobclickAgent.onResume(context);
    }

    public static void umengOnActivityPauseOnBase(Context context, String name) {
        if (null != context)
            MobclickAgent.onPause(context);
    }

    /**
     * Page start of an activity under name, and its session timing.
     */
    public static void umengOnActivityResume(Context context, String name) {
        if (null != context) {
            // A null name falls back to the fully-qualified class name, e.g.
            // "com.example.MainActivity"; umengOnActivityPause derives the same fallback, so
            // onPageStart and onPageEnd match.
            String pageName = (null == name) ? context.getClass().getName() : name;
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        }
    }

    public static void umengOnActivityPause(Context context, String name) {
        if (null != context) {
            String pageName = (null == name) ? context.getClass().getName() : name;
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        }
    }

    /**
     * Ends the fragment's page only; the null-name fallback matches umengOnFragmentResume, so
     * start and end pair.
     */
    public static void umengOnFragmentPause(Fragment fragment, String name) {
        if (null != fragment) {
            String fragmentName = (null == name) ? fragment.getClass().getName() : name;
            MobclickAgent.onPageEnd(fragmentName);
        }
    }

    public static void umengOnFragmentResume(Fragment fragment, String name) {
        if (null != fragment) {
            String fragmentName = (null == name) ? fragment.getClass().getName() : name;
            MobclickAgent.onPageStart(fragmentName);
        }
    }

    /**
     * Same body as umengOnFragmentResume: page start only.
     */
    public static void umengOnFragmentResumeOnBase(Fragment fragment, String name) {
        if (null != fragment) {
            String fragmentName = (null == name) ? fragment.getClass().getName() : name;
            MobclickAgent.onPageStart(fragmentName);
        }
    }

    /**
     * Same body as umengOnFragmentPause: page end only.
     */
    public static void umengOnFragmentPauseOnBase(Fragment fragment, String name) {
        if (null != fragment) {
            String fragmentName = (null == name) ? fragment.getClass().getName() : name;
            MobclickAgent.onPageEnd(fragmentName);
        }
    }

    /**
     * 简单的点击事件统计
     *
     * @param context
     * @param pointname 要统计的事件
     */
    public static void umengClick(Context context, String pointname) {
        // Unlike the resume/pause helpers, there is no null check on context here.
        MobclickAgent.onEvent(context, pointname);
    }

    /**
     * 带参数的点击事件统计
     *
     * @param context
     * @param pointname 要统计的事件
     */
    public static void umengClick(Context context, String pointname, String argu) {
        MobclickAgent.onEvent(context, pointname, argu);
    }

    /**
     * 带参数的点击事件统计
     *
     * @param context
     * @param pointname 要统计的事件
     * @param keyString 参数名
     * @param valueString 参数值
     */
    public static void umengClick(Context context,
            String pointname,
            String keyString,
            String valueString) {
        // Single-entry attribute map; only the event id is sanitized, not the key or value.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(keyString, valueString);
        // The event id goes through getStringTrim, e.g. "btn-login click" becomes "btnloginclick";
        // the two shorter overloads pass pointname unchanged.
        MobclickAgent.onEvent(context, getStringTrim(pointname), map);
    }

    /**
     * 带多个参数的事件统计
     *
     * @param context
     * @param pointname 要统计的点击事件
     * @param map 要添加的参数
     */
    public static void umengClick(Context context,
            String pointname,
            HashMap<String, String> map) {
        MobclickAgent.onEvent(context, getStringTrim(pointname), map);
    }


    /**
     * A null string throws NullPointerException from replaceAll; input made only of other
     * characters yields "".
     */
    private static String getStringTrim(String string) {
        // 只保留字母、数字和下划线
        String regEx = "[^0-9a-zA-Z_]";
        // 清除掉所有其他字符
        return string.replaceAll(regEx, "");
    }

    /**
     * 统计 activity 的名称
     *
     * @param activity
     */
    public static void traceActivityName(Activity activity) {
        // Any exception, such as the NullPointerException from a null activity, is swallowed so
        // tracing never disrupts the caller.
        try {
            MobclickAgent.onEvent(activity, "tech_activity_name",
                    activity.getClass().getCanonicalName());
        } catch (Exception e) {

        }
    }

    /**打开或关闭Activity的时长统计*/
    public static void openActivityDurationTrack(boolean track) {
        MobclickAgent.openActivityDurationTrack(track);
    }

    /**
     * Reads the app key from the manifest metadata UMENG_APPKEY and the channel tag, builds a
     * normal-scenario config and starts the SDK; any failure is printed and swallowed.
     */
    public static void startTrack(Context context) {
        try {
              String umengkey = ApplicationInfoHelper.getMetadata(context, "UMENG_APPKEY");
              String channel = HelperFactory.getInstance().getAppInfoHelper().getChannelTag();
              // Turns crash capture on in the config.
              boolean isCrashEnable = true;
              MobclickAgent.UMAnalyticsConfig umAnalyticsConfig =
                    new MobclickAgent.UMAnalyticsConfig(context, umengkey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL, isCrashEnable);
              MobclickAgent.startWithConfigure(umAnalyticsConfig);
              } catch (Exception e) {
              e.printStackTrace();
              }
      }

}
