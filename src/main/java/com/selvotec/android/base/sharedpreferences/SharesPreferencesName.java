package com.selvotec.android.base.sharedpreferences;

/**
 * SharesPreferences名字管理类
 */
public interface SharesPreferencesName {

    /**
     * 用户认证token
     */
    String USER_CERTIFICATE_TOKEN = "user_certificate_token";

}
