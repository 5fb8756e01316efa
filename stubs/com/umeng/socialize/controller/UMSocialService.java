/* Stand-in for the Umeng share SDK's (v4) UMSocialService (not served). The content is kept; the
 * share panel that openShare would show cannot hand anything to a platform here, so none is shown
 * and nothing is shared. */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private final String descriptor;
    private final List<BaseShareContent> shareMedias = new ArrayList<BaseShareContent>();

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedias.add(content);
    }

    public void openShare(Activity activity, boolean forceToShowShareBoard) {
    }
}
