/*
 * Decodes an image file by passing maxPx as both width and height bounds to
 * ImageUtils.decodeSampledBitmapFromFile.
 */
package com.android.comm.utils;

import android.graphics.Bitmap;

/**
 * 图片压缩显示
 */
public class MyImageUtil {

    /**
     * 按长边不超过 maxPx 解码图片，失败返回 null
     */
    public static Bitmap compressImage(String path, int maxPx) {
        return ImageUtils.decodeSampledBitmapFromFile(path, maxPx, maxPx);
    }
}
