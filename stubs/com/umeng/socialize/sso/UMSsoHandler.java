/* Stand-in for the Umeng share SDK's (v4) UMSsoHandler (not served): a platform registered with the
 * share service under its request code. */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    protected final Activity mActivity;
    protected final String mAppId;
    protected final String mAppKey;

    protected UMSsoHandler(Activity activity, String appId, String appKey) {
        this.mActivity = activity;
        this.mAppId = appId;
        this.mAppKey = appKey;
    }

    public abstract int getRequestCode();

    /** The package of the platform's own app. */
    protected abstract String getClientPackage();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public boolean isClientInstalled() {
        try {
            mActivity.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
