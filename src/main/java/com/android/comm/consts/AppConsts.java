/*
 * Holds app-wide static values: device and screen defaults that other code can overwrite at run
 * time, plus fixed lists of region and hospital-grade labels for display. Only DEVICE is final, so
 * the arrays and metrics are shared mutable state.
 */
package com.android.comm.consts;

import android.os.Build;
import android.util.DisplayMetrics;

public class AppConsts {
    public static String DEVICETYPE = "Android";
    /**是否使用缓存*/
    public static boolean useCache;
    public static boolean usePns = false;
    /**
     * Fallback screen metrics of 480 by 800 pixels at density 1.5, which stay in force until some
     * caller assigns the real values.
     */
    public static int widthPixels = 480;
    public static int heightPixels = 800;
    public static float density = 1.5f;
    /**
     * Computed once when the class loads from the device model and OS release, giving "OS:" +
     * model + ",   V:" + release.
     */
    public static final String DEVICE = "OS:" + android.os.Build.MODEL + ",   V:" + android.os.Build.VERSION.RELEASE;
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    /** 附近栏目的区域 */
    public static String[] FujinAddress = new String[] { "我附近的大医院" };



    /** 北京，上海，广东 */
    public static String[] ZhongDianAddress = new String[] { "北京", "上海", "广东" };


    /** 北京 天津 河北 山西 内蒙古 */
    public static String[] HuabeiAddress = new String[] { "北京", "天津", "河北",
            "山西", "内蒙古" };
    /** 吉林、辽宁、黑龙江 */
    public static String[] DongbeiAddress = new String[] { "吉林", "辽宁",
            "黑龙江" };
    /** 上海、江苏、浙江、山东、安徽、福建、江西 */
    public static String[] HuadongAddress = new String[] { "上海", "江苏", "浙江",
            "山东", "安徽", "福建", "江西" };
    /** 广东 广西 湖南 湖北 河南 海南 */
    public static String[] ZhongnanAdress = new String[] { "广东", "广西", "湖南",
            "湖北", "河南", "海南" };
    /** 四川、重庆、云南、贵州 */
    public static String[] XinanAdress = new String[] { "四川", "重庆", "云南",
            "贵州" };
    /** 陕西、甘肃、宁夏、青海、新疆、西藏 */
    public static String[] XibeiAdress = new String[] { "陕西", "甘肃", "宁夏",
            "青海", "新疆", "西藏" };

    /** 医院资质 */
    public static String[] hospitalGrade = new String[] { "未评定等级", "一级",
            "一级甲等", "二级", "二级甲等", "三级", "三级甲等", "" };

}
