/*
 * Maps an environment key to the base URL prefix of two API families, and defines cache durations
 * and request names. Both maps are filled in static blocks with the same key set, so one
 * environment key picks a matching prefix from either. A key absent from a map yields null from
 * get.
 */
package com.android.comm.consts;

import java.util.HashMap;
import java.util.Map;

public class HttpConsts {

    /** 老接口java前缀 */
    public static final Map<String, String> oldUrls = new HashMap<String, String>();
    static {
        oldUrls.put("Release", "http://doctor-api.medapp.example/mobileapi/");
        oldUrls.put("172.16.2.10", "http://203.0.113.82:65532/mobileapi/");
        oldUrls.put("172.16.2.99", "http://203.0.113.82:12253/mobileapi/");

        oldUrls.put("172.16.1.1", "http://203.0.113.82:65521/mobileapi/");
        oldUrls.put("172.16.1.2", "http://203.0.113.82:65522/mobileapi/");
        oldUrls.put("172.16.1.3", "http://203.0.113.82:65523/mobileapi/");
        oldUrls.put("172.16.1.4", "http://203.0.113.82:65524/mobileapi/");
        oldUrls.put("172.16.1.5", "http://203.0.113.82:65525/mobileapi/");
        oldUrls.put("172.16.1.6", "http://203.0.113.82:65526/mobileapi/");

        oldUrls.put("dev","http://dev.mobile-api.medapp.example/mobileapi/");
    }

    /**
     * Uses the same keys as oldUrls, but each value ends in the patientapi/ path instead of
     * mobileapi/.
     */
    public static final Map<String, String> baseUrls = new HashMap<String, String>();
    static {
        baseUrls.put("Release", "http://mobile-api.medapp.example/patientapi/");
        baseUrls.put("172.16.2.10", "http://203.0.113.82:65532/patientapi/");
        baseUrls.put("172.16.2.99", "http://203.0.113.82:12253/patientapi/");

        baseUrls.put("172.16.1.1", "http://203.0.113.82:65521/patientapi/");
        baseUrls.put("172.16.1.2", "http://203.0.113.82:65522/patientapi/");
        baseUrls.put("172.16.1.3", "http://203.0.113.82:65523/patientapi/");
        baseUrls.put("172.16.1.4", "http://203.0.113.82:65524/patientapi/");
        baseUrls.put("172.16.1.5", "http://203.0.113.82:65525/patientapi/");
        baseUrls.put("172.16.1.6", "http://203.0.113.82:65526/patientapi/");

        baseUrls.put("dev","http://dev.mobile-api.medapp.example/patientapi/");
    }

    public static final String[] keys = new String[] { "os", "app" };

    /** 缓存时间 */
    public static final long CAHCE_CYCLE_NONE = 1 * 0 * 0;
    /** 1小时的毫秒数 */
    public static final long CAHCE_CYCLE_HOUR = 1 * 60 * 60 * 1000;
    /** 1天的毫秒数 */
    public static final long CAHCE_CYCLE_DAY = CAHCE_CYCLE_HOUR * 24;
    /**
     * Durations are in milliseconds: the hour works out to 3,600,000 and the day to 86,400,000, so
     * a week is 604,800,000.
     */
    public static final long CAHCE_CYCLE_WEEK = CAHCE_CYCLE_DAY * 7;
    /**
     * A month is taken as 30 days, or 2,592,000,000 ms. This exceeds the int range, but
     * CAHCE_CYCLE_DAY is a long, so the product is computed in long arithmetic.
     */
    public static final long CACHE_CYCLE_MONTH = CAHCE_CYCLE_DAY * 30;
    /**
     * One minute, 60,000 ms.
     */
    public static final long CACHE_CYCLE_MINUTE = 1000 * 60;

    /** 下载Apk的链接 */
    public static final String APK_DOWN_URL = "https://img.medapp.example/m/App.apk";

    public static final String GETGROUPLIST = "getGroupList";

    /**
     * 获取 住院/门诊 病患信息列表界面数据请求
     */
    public static final String PATIENTSMANAGELIST = "getMyPatientManagerList";
}
