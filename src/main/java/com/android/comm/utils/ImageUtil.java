/*
 * Shrinks a photo file in place to fit size limits read from app settings, and reads its EXIF
 * rotation. saveBitmapFile decodes only the bounds to pick a sample size, then decodes the
 * downsampled pixels. It lowers JPEG quality in steps of 10 until the encoded size fits the KB
 * limit, then overwrites the same file, rotated by the getBitmapDegree angle when asked. If no
 * pixels can be decoded, the file is returned untouched.
 */
package com.android.comm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.lang.StringUtils;

/**
 * 图片压缩工具类
 */
final public class ImageUtil{

    private static final int MAX_AGE = 31536000;
    private static ObjectOutputStream objectOutputStream;

    /**
     * 按比例缩放图片
     */
    public static File saveBitmapFile(String path, boolean rotate) {
        // RGB_565 takes 2 bytes per pixel instead of 4, halving the decoded bitmap's memory.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        op.inPurgeable = true;
        op.inInputShareable = true;
        // The angle is read here, before the file is overwritten further down.
        float degree = getBitmapDegree(path);
        File f = new File(path);

        InputStream ist = null;
        try {
            // A missing file is only printed; ist stays null and the method carries on.
            ist = new FileInputStream(f);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        Bitmap tempBitmap;
        float wl, hl;
        // Empty settings fall back to 600 wide, 800 high and 100 KB. A non-numeric value makes
        // Float.valueOf or Integer.valueOf throw NumberFormatException.
        String req = ShareData.getPHONEDATE(SelvotecApplication.getInstance(), "caseImgMaxSize");
        String width = ShareData.getPHONEDATE(SelvotecApplication.getInstance(), "caseImgMaxWidth");
        String height = ShareData.getPHONEDATE(SelvotecApplication.getInstance(), "caseImgMaxHeight");
        if (StringUtils.isEmpty(width)) {
            wl = 600f;
        } else {
            wl = Float.valueOf(width);
        }
        if (StringUtils.isEmpty(height)) {
            hl = 800f;
        } else {
            hl = Float.valueOf(height);
        }
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is chosen first.
        op.inJustDecodeBounds = true;
        BitmapInjector.decodeFile(path, op, "android.graphics.BitmapFactory", "decodeFile");
        int scalel = 1;
        int w = op.outWidth;
        int h = op.outHeight;
        // Only the longer side is compared with its own limit. Example: 3000x4000 against 600x800
        // gives 4000/800 = 5. A square image matches neither branch and keeps 1.
        if (w > h && w > wl) {
            scalel = (int) (op.outWidth / wl);
        } else if (w < h && h > hl) {
            scalel = (int) (op.outHeight / hl);
        }
        if (scalel <= 0) {
            scalel = 1;
        }
        op.inJustDecodeBounds = false;
        // The platform decoder rounds the sample size down to a power of two, so 5 decodes at 1/4
        // size, 750x1000.
        op.inSampleSize = scalel;
        tempBitmap = BitmapInjector.decodeStream(ist, null, op, "android.graphics.BitmapFactory",
                "decodeStream");
        if (ist != null) {
            try {
                ist.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (tempBitmap == null) {
            return f;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // This first pass at quality 100 only measures the size.
            tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            int rsize;
            if (StringUtils.isEmpty(req)) {
                rsize = 100;
            } else {
                rsize = Integer.valueOf(req);
            }
            // Size is counted in whole KB, so 100.9 KB counts as 100. Each round re-encodes at
            // options, then lowers it by 10. Example: if 100 and 90 are too big and 80 fits,
            // options ends at 70, the quality used for the file.
            while (baos.toByteArray().length / 1024 > rsize) {    //循环判断如果压缩后图片是否大于参数kb,大于继续压缩　　
                //重置baos即让下一次的写入覆盖之前的内容
                baos.reset();
                //这里压缩options%，把压缩后的数据存放到baos中
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            // FileOutputStream truncates the source file, so the result replaces it at the same
            // path.
            BufferedOutputStream ob = new BufferedOutputStream(new FileOutputStream(f));
            // The rotated copy is encoded instead of the decoded bitmap, at the same quality.
            if (rotate) {
                Matrix matix = new Matrix();
                matix.postRotate(degree);
                Bitmap bm = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(),
                        tempBitmap.getHeight(), matix, true);
                if (tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                    tempBitmap = null;
                }
                bm.compress(Bitmap.CompressFormat.JPEG, options, ob);
            } else {
                tempBitmap.compress(Bitmap.CompressFormat.JPEG, options, ob);
            }
            ob.flush();
            ob.close();
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!tempBitmap.isRecycled()) {
            tempBitmap.recycle();
        }
        return f;
    }

    /**
     * 读取文件某个图片是否需要旋转
     */
    public static int getBitmapDegree(String path) {
        // ROTATE_90, 180 and 270 map to those angles. Every other orientation, a missing tag or a
        // read error gives 0.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
