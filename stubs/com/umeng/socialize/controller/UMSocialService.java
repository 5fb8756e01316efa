/* Stand-in for the Umeng share SDK's (v4) UMSocialService (not served). The content is kept; the
 * share panel that openShare would show cannot hand anything to a platform here, so none is shown
 * and nothing is shared. */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

    private final String descriptor;
    /** The content for each platform, by the content's class; a later one replaces an earlier one. */
    private final Map<Class<?>, BaseShareContent> shareMedias = new HashMap<Class<?>, BaseShareContent>();

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedias.put(content.getClass(), content);
    }

    public void openShare(Activity activity, boolean forceToShowShareBoard) {
    }
}
