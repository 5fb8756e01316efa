/*
 * Sends named Umeng click events through UmengUtil, one method per button or entry point. Every
 * method goes through click, which drops the event when the context is null.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.content.Context;

import com.selvotec.android.base.UmengUtil;

public class ClinicUmengHelper {
    /**
     * 根据选中的类型，区分 停诊 和 门诊时间 的点击统计
     *
     * @param kind    选中类型
     */
    public static void switchClinicClick(Context context, int kind) {
        // Kind 0 logs the stop-clinic click and 1 logs the clinic-hours click. Any other value
        // logs nothing.
        switch (kind) {
            case 0:
                stopClinicClick(context);
                break;
            case 1:
                startClinicClick(context);
                break;

        }
    }


    /**
     * 停诊信息点击
     */
    public static void stopClinicClick(Context context) {
        click(context, "doctor_releaserestclick");
    }

    /**
     * 开始门诊点击
     */
    public static void startClinicClick(Context context) {
        click(context, "doctor_releaseworkclick");
    }

    /**
     * 停诊复用按钮点击
     */
    public static void restreStopClick(Context context) {
        click(context, "doctor_restreuseclick");
    }

    /**
     * 门诊复用 按钮点击
     */
    public static void restreStarClick(Context context) {
        click(context, "doctor_workreuseclick");
    }


    /**
     * 从我的-》门诊信息点击
     */
    public static void enterClinicFromMe(Context context) {
        click(context, "doctor_myreleaseworkandrestclick");
    }

    /**
     * 公共的 点击 友盟统计
     */
    private static void click(Context context, String umeng) {
        // With a null context the event is skipped, not passed on to UmengUtil.
        if (context != null) {
            UmengUtil.umengClick(context, umeng);
        }
    }
}
