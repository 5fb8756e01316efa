/* Stand-in for the Umeng share SDK's (v4) UMWXHandler (not served): the WeChat platform, or WeChat
 * moments once set to the circle. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        super(activity, appId, appSecret);
    }

    public UMWXHandler setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
        return this;
    }

    @Override
    public int getRequestCode() {
        return toCircle ? 10085 : 10086;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
