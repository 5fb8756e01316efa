/*
 * Extends Volley's image loader only to add two ImageListener factories; loading and caching stay
 * with the Volley base class and the ImageCache passed in. The first factory behaves like Volley's
 * stock listener but also reports to an ICallBack. The second guards against recycled views by
 * comparing the view's tag with the url before touching the image.
 */
package com.selvotec.android.base.modules.img;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

/**
 * Volley's ImageLoader with the listeners ImageHelper uses: one that also reports to an ICallBack,
 * and one that only sets the image while the view still shows that url (its tag).
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    public ImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Like getImageListener(view, default, error), and tells iCallBack about the bitmap or the
     * failure.
     */
    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                                 final int errorImageResId, final ICallBack iCallBack) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A resource id of 0 means none, so the view keeps whatever it was showing.
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
                if (iCallBack != null) {
                    iCallBack.onError();
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // Volley may answer first with a null bitmap while the load is still running; that
                // answer only shows the default image, and the ICallBack hears nothing until the
                // real bitmap arrives.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    if (iCallBack != null) {
                        iCallBack.onSuccess(bitmap);
                    }
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }

    /**
     * Sets the answer only if the view is still bound to url (its tag), so a recycled view does
     * not get another row's image.
     */
    public static ImageListener getImageListener(final String url, final ImageView view,
                                                 final int defaultImageResId, final int errorImageResId) {
        return new ImageListener() {
            private boolean isCurrent() {
                Object tag = view.getTag();
                // With no tag or no url the check passes, so untagged views behave like the plain
                // listener; e.g. tag "b.png" with url "a.png" drops the answer.
                return tag == null || url == null || url.equals(tag.toString());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0 && isCurrent()) {
                    view.setImageResource(errorImageResId);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // Checked before both branches, so a stale answer changes neither the bitmap nor
                // the default image.
                if (!isCurrent()) {
                    return;
                }
                if (response.getBitmap() != null) {
                    view.setImageBitmap(response.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }
        };
    }
}
