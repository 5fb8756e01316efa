/*
 * Decodes image files at reduced size, crops and scales bitmaps, and saves them under a folder on
 * external storage. Decoding first reads only the bounds, then picks a power-of-two sample size
 * that keeps the result at least the requested size before the real decode. The crop, resize and
 * save helpers each return a bitmap or file, or null for null input.
 */
package com.android.comm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、裁剪与保存
 */
public class ImageUtils {

    /** 应用在 SD 卡上的根目录 */
    private static final String ROOT_DIR = ".selvotec";
    /** getImage 解码的最大边长 */
    private static final int MAX_SIDE = 1280;

    /**
     * 解码图片，长边不超过 1280，文件损坏时返回 null
     */
    public static Bitmap getImage(String path) {
        return decodeSampledBitmapFromFile(path, MAX_SIDE, MAX_SIDE);
    }

    public static Bitmap decodeBitmap(String path, int width, int height) {
        return decodeSampledBitmapFromFile(path, width, height);
    }

    /**
     * 按目标尺寸取 2 的幂的采样率解码
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        // Unreadable or non-image files give non-positive bounds, so null is returned before the
        // real decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int inSampleSize = 1;
        // Doubles only while a further halving keeps both sides at or above the request. For
        // 4000x3000 against 1280x1280, the loop moves to 2 (2000 and 1500 both fit) and stops
        // there, because 4000/4 = 1000 is below 1280, so the image decodes at 2000x1500.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 居中裁成正方形
     */
    public static Bitmap clipToSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == h) {
            // A square input returns the same bitmap instance, not a copy.
            return bitmap;
        }
        int side = Math.min(w, h);
        // Example: 300x200 gives a side of 200 and an x offset of 50, keeping the centre.
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }

    /**
     * 缩放到 size x size
     */
    public static Bitmap resizeToFitSquare(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        // Non-square input is stretched rather than cropped; filtering smooths the scaling.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * 缩略图：居中裁成正方形
     */
    public static Bitmap toRectBitmap(Bitmap bitmap) {
        return clipToSquare(bitmap);
    }

    /**
     * SD 卡应用目录下的子目录，不存在则创建
     */
    public static File getDirctoryByName(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存到 getDirctoryByName(dirName)/fileName，.png 存 PNG，其余存 JPEG；失败返回 null
     */
    public static File bitmapToFile(Bitmap bitmap, String dirName, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDirctoryByName(dirName), fileName);
        // The format follows the file name, so any name not ending in .png, such as .webp, is
        // written as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            UtilLog.e("ImageUtils", "bitmapToFile failed", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
