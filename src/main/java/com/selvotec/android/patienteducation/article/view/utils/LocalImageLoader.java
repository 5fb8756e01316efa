/*
 * Loads local image files for article pages off the main thread and returns each result on the
 * main thread. A request first tries the in-memory LRU cache. On a miss, one of two pool threads
 * decodes the file, subsampled to the screen width, caches it and posts it back. Before a success
 * reaches the callback, the target ImageView is checked against ImageViewTags, so a view that now
 * shows another address is skipped. clearCash resets both static maps and the cache together.
 */
package com.selvotec.android.patienteducation.article.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文章详情中本地图片的加载：在后台线程按屏幕宽度采样解码本地图片，结果缓存在内存中，
 * 回到主线程交给回调。
 * <ul>
 * <li>ImageViewTags：ImageView 与其当前要显示的图片地址的对应，加载完成时若控件已对应其他地址则不回调；</li>
 * <li>imageParamPoint：图片地址与已算出的显示宽高，再次显示同一图片时先按此占位，避免跳动；</li>
 * <li>clearCash：离开文章详情页时清空以上内容和图片缓存。</li>
 * </ul>
 */
public class LocalImageLoader {

    /**
     * Weak keys let an ImageView that nothing else references drop out of the map by itself. The
     * synchronized wrapper guards single calls, but iterating over the map would still need manual
     * locking.
     */
    public static Map<ImageView, String> ImageViewTags = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static Map<String, Point> imageParamPoint = Collections.synchronizedMap(new HashMap<String, Point>());

    private static final String FILE_SCHEME = "file://";

    /**
     * Two worker threads, so at most two files decode at once and further requests wait in the
     * pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 缓存最多占用可用内存的 1/8（以 KB 计）
     */
    private static final LruCache<String, Bitmap> BITMAP_CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Sizes are counted in KB to match the KB capacity above. For example, 256 MB max
            // memory gives a cache of 32768 KB, and a bitmap of 1920 rows with 4320 bytes each
            // counts as 8100.
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }
    };

    public interface BitmapLoadCallBackInterface {
        /**
         * 要显示图片的控件，已回收时返回 null
         */
        ImageView getInnerImageView();

        void onSuccess(Bitmap bitmap);

        void onError(String msg, Exception e);
    }

    /**
     * 在后台线程加载本地图片 url（文件路径，可带 file:// 前缀），成功或失败都在主线程回调。
     */
    public static void getBitmapFromLocalUrlInThread(Context context, final String url,
                                                     final BitmapLoadCallBackInterface callBack) {
        // The cache key is the url exactly as passed, prefix included.
        Bitmap cached = BITMAP_CACHE.get(url);
        if (cached != null) {
            // Even a cache hit is posted to the main thread, so the callback never runs inside
            // this call.
            deliverSuccess(url, cached, callBack);
            return;
        }
        final int reqWidth = context.getResources().getDisplayMetrics().widthPixels;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decodeFile(toPath(url), reqWidth);
                    if (bitmap == null) {
                        deliverError("图片解码失败: " + url, null, callBack);
                        return;
                    }
                    // Only successful decodes are cached, so a failed file is tried again on the
                    // next request.
                    BITMAP_CACHE.put(url, bitmap);
                    deliverSuccess(url, bitmap, callBack);
                } catch (Exception e) {
                    deliverError("图片加载出错: " + url, e, callBack);
                } catch (OutOfMemoryError e) {
                    deliverError("图片过大，内存不足: " + url, null, callBack);
                }
            }
        });
    }

    /**
     * 清空控件对应关系、尺寸缓存和图片缓存
     */
    public static void clearCash() {
        ImageViewTags.clear();
        imageParamPoint.clear();
        BITMAP_CACHE.evictAll();
    }

    private static String toPath(String url) {
        return url.startsWith(FILE_SCHEME) ? url.substring(FILE_SCHEME.length()) : url;
    }

    /**
     * 先只读尺寸，按不小于 reqWidth 的最大 2 的幂采样，例如 4000px 宽的图在 1080px 屏上采样为 2（2000px）。
     */
    private static Bitmap decodeFile(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size fields are filled and no pixels are
        // allocated. A file that cannot be read leaves them at zero or below, and that is treated
        // as a decode failure.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (reqWidth > 0) {
            // Doubles while the halved width still reaches reqWidth, so the result is never
            // narrower than the screen. A width of zero or below keeps the full size.
            while (options.outWidth / (sampleSize * 2) >= reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static void deliverSuccess(final String url, final Bitmap bitmap, final BitmapLoadCallBackInterface callBack) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = callBack.getInnerImageView();
                if (imageView == null) {
                    return;
                }
                // 控件已被复用去显示其他图片时不再回调
                String current = ImageViewTags.get(imageView);
                // A view with no recorded address counts as a match, and the result is delivered.
                if (current != null && !current.equals(url)) {
                    return;
                }
                callBack.onSuccess(bitmap);
            }
        });
    }

    private static void deliverError(final String msg, final Exception e, final BitmapLoadCallBackInterface callBack) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Errors skip the view checks and always reach the callback.
                callBack.onError(msg, e);
            }
        });
    }
}
