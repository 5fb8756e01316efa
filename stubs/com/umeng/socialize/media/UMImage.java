/* Stand-in for the Umeng share SDK's UMImage (not served): a share image, by URL or by drawable. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final String imageUrl;
    private final int resId;

    public UMImage(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.imageUrl = null;
        this.resId = resId;
    }
}
