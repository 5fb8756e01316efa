/* Stand-in for the Umeng share SDK's (v4) SocializeConfig (not served): the platforms registered with
 * the share service and the order of the share panel. */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
    private final List<SHARE_MEDIA> removed = new ArrayList<SHARE_MEDIA>();
    private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The platform registered under the request code, or null if none is. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    /**
     * The platforms are only noted in this stub and nothing reads the list, while in Umeng's SDK
     * they are left off the share panel.
     */
    public synchronized void removePlatform(SHARE_MEDIA... platforms) {
        removed.addAll(Arrays.asList(platforms));
    }

    public synchronized void setPlatformOrder(SHARE_MEDIA... platforms) {
        order.clear();
        order.addAll(Arrays.asList(platforms));
    }
}
