/*
 * Holds fixed values for the config module: the config file name, a preferences directory, and the
 * keys and redirect URL used for WeChat, Sina and QQ sharing.
 */
package com.selvotec.android.base.modules.config;

/**
 * 该类中存放本模块所有的数据
 */

public class Constant {
    /**
     * 本应用中,所有的 config 信息都要写到一个文件.
     */
    static final String CONFIG_FILENAME = "config.ini";

    /**
     * Absolute shared_prefs path fixed to one package name. Like CONFIG_FILENAME it is
     * package-private, so only config-package classes see it.
     */
    static final String PROPERTY_FILE_PATH = "/data/data/com.selvotec.android.doctor/shared_prefs/";

    /**
     * 微信分享 微信分享相关数据
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";
    public static final String WX_MOULD_ID = "YOUR_WX_MOULD_ID";

    /**
     * 新浪分享相关数据
     */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";

    /**
     * QQ 分享
     */
    public static final String QQ_APPID = "YOUR_QQ_APPID";

    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
