/*
 * Loads video thumbnails into ImageViews using a two-thread pool and keeps them in an LruCache
 * keyed by video path. loadImage first tags the view with the path and shows a cached bitmap at
 * once; otherwise it shows the placeholder and decodes in the background. The result is cached and
 * then posted to the main thread, where a tag check keeps a recycled view from getting another
 * video's frame. One instance is shared through getInstance.
 */
package com.selvotec.android.prehospital.brandcollege.video.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地视频缩略图加载：在后台线程取视频中间一帧，内存缓存（最多占可用内存的 1/8），
 * 加载完成时 ImageView 若已被复用给别的视频则不设置。
 */
public class ImageLoader {
    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    /**
     * At most two thumbnails decode at once; further requests wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    private ImageLoader() {
        // maxMemory is in bytes and sizeOf also counts bytes, so the limit is one eighth of the
        // heap; a 256 MB heap, for example, gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public void loadImage(String videoPath, ImageView imageView) {
        loadImage(videoPath, imageView, 0);
    }

    /**
     * defaultResId 在加载完成前（以及取不到缩略图时）显示，为 0 时不设置
     */
    public void loadImage(final String videoPath, final ImageView imageView, final int defaultResId) {
        // The tag is set before any early return, so a pending decode for an older path sees the
        // change and does not overwrite this view.
        imageView.setTag(videoPath);
        Bitmap cached = videoPath == null ? null : mCache.get(videoPath);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // With defaultResId 0, a view that is not in the cache keeps its old image until the
        // decode finishes.
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        // A null path stops after the placeholder, and nothing is decoded.
        if (videoPath == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = VideoThumbnailUtils.createVideoMiddleTimeThumbnail(videoPath,
                        MediaStore.Images.Thumbnails.MINI_KIND);
                // A failed decode is not cached, so the next request for the same path tries
                // again.
                if (bitmap != null) {
                    mCache.put(videoPath, bitmap);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was bound to another path in the meantime, the bitmap is
                        // kept only in the cache.
                        if (bitmap != null && videoPath.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
