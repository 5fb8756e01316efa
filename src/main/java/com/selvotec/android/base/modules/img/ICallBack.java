/*
 * onSuccess is called only for a non-null bitmap, onError only on a Volley failure.
 */
package com.selvotec.android.base.modules.img;

import android.graphics.Bitmap;

/**
 * Told when an image load through ImageHelper ends: onSuccess with the bitmap, or onError.
 */
public interface ICallBack {
    void onSuccess(Bitmap bitmap);

    void onError();
}
