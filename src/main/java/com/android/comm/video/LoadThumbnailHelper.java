/*
 * Shares one BitmapCache across every thumbnail load: each call to load builds a fresh
 * ThumbnailLoader, but all of them read and fill this same cache.
 */
package com.android.comm.video;

import android.content.Context;
import android.widget.ImageView;

import com.selvotec.android.base.modules.img.BitmapCache;

public class LoadThumbnailHelper {

    private static LoadThumbnailHelper mHelper;
    private BitmapCache mBitmapCache = new BitmapCache();

    private LoadThumbnailHelper(){

    }

    public static LoadThumbnailHelper getInstance() {

        if (mHelper == null) {

            synchronized (LoadThumbnailHelper.class) {

                if (mHelper == null) {

                    mHelper = new LoadThumbnailHelper();
                }
            }

        }
        return mHelper;
    }

    public void load(Context context, ImageView imageView, long videoId) {

        // A new loader is needed per call because an AsyncTask instance can be executed only once.
        new ThumbnailLoader(mBitmapCache).loadThumbnail(context, imageView, videoId);
    }
}
