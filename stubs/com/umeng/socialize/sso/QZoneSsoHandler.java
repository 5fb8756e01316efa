/* Stand-in for the Umeng share SDK's (v4) QZoneSsoHandler (not served): the QQ zone platform. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey);
    }

    @Override
    public int getRequestCode() {
        return 5657;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }
}
