/*
 * Loads a micro video thumbnail into an ImageView, from the shared BitmapCache when present,
 * otherwise from MediaStore on a background thread. loadThumbnail must be the entry point: it sets
 * the fields the task later reads, records the view's wanted id and shows the default image first.
 * onPostExecute caches any fetched bitmap but applies it only if the view still wants that id.
 */
package com.android.comm.video;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.BitmapCache;
import com.selvotec.android.doctor.R;

public class ThumbnailLoader extends AsyncTask {

    private BitmapCache mCache;
    private Context mContext;
    private ImageView mImageView;
    private String mVideoId;

    // Latest video id requested for each view; touched only on the main thread.
    private static final Map<ImageView, String> sRequests = new WeakHashMap<ImageView, String>();

    public ThumbnailLoader(BitmapCache cache) {

        this.mCache = cache;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        MobileDispatcher.CloudwiseThreadStart();

        ContentResolver resolver = mContext.getContentResolver();

        // params[0] is the boxed long passed to execute by loadThumbnail; a null result is treated
        // as failure in onPostExecute.
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, (Long) params[0],
                MediaStore.Video.Thumbnails.MICRO_KIND, null);

        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask",
                "doInBackground");
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object result) {

        if (result instanceof Bitmap) {

            Bitmap bitmap = (Bitmap) result;

            mCache.putBitmap(mVideoId, bitmap);

            // This drops late results for reused views: if a row first asked for id 5 and then for
            // id 8, the id 5 bitmap is cached but not shown.
            if (mVideoId.equals(sRequests.get(mImageView))) {
                response(bitmap, mImageView);
            }
        } else if (mVideoId.equals(sRequests.get(mImageView))) {

            response(null, mImageView);
        }
    }

    private void response(Bitmap bitmap, ImageView imageView) {

        if (bitmap == null) {

            imageView.setImageResource(R.drawable.ptt_item_video_img_default);
        } else {

            mImageView.setImageBitmap(bitmap);
        }

    }

    public void loadThumbnail(Context context, ImageView imageView, long videoId) {

        mContext = context;

        mImageView = imageView;

        mVideoId = String.valueOf(videoId);

        // Written before the cache check or task start, so a newer request for the same view
        // replaces it and older tasks fail the id match.
        sRequests.put(imageView, mVideoId);

        imageView.setImageResource(R.drawable.ptt_item_video_img_default);

        Bitmap bitmap = mCache.getBitmap(mVideoId);

        if (bitmap != null) {

            response(bitmap, mImageView);
        } else {

            execute(videoId);
        }
    }
}
