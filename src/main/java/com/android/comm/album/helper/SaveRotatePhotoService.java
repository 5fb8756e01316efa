/*
 * Rotates an image file in place by a given angle, handling one intent at a time on the
 * IntentService worker thread. It first rewrites the EXIF orientation tag and confirms the change
 * by reading it back. Only if that check fails does it decode the pixels, rotate them and
 * overwrite the file. It then reports which method was used (1 to 4) as an analytics event and
 * broadcasts saveResultReceiver with the outcome and the path.
 */
package com.android.comm.album.helper;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.IBinder;

import com.android.comm.album.consts.AlbumUmeng;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.UmengUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存（顺时针）旋转后的照片 先尝试修改exif中的方向，失败后再旋转图片数据并保存
 */
public class SaveRotatePhotoService extends IntentService {

    /**
     * Suffix test for onHandleIntent: png, jpg and jpeg pass, while gif or bmp do not.
     */
    private static final String SUPPORT_FORMAT = "png|jpg|jpeg";
    /**
     * 照片旋转方式 单位：number 1 jpg exif 2 jpg 数据 3 png exif 4 png 数据
     */
    private static final int JPG_HEAD = 1;
    private static final int JPG_BODY = 2;
    private static final int PNG_HEAD = 3;
    private static final int PNG_BODY = 4;
    /**
     * These fields live on the service instance, which handles each queued intent in turn.
     */
    private int mRotateWay = 0;
    private boolean mIsEditHead = false;
    private boolean mIsEditBody = false;

    public SaveRotatePhotoService() {
        super(SaveRotatePhotoService.class.getSimpleName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long startTime = System.currentTimeMillis();
        log("onHandleIntent process id = " + android.os.Process.myPid()
            + ", thread name = " + Thread.currentThread().getName());
        if (intent != null) {
            String path = intent.getStringExtra("saveFilePath");
            int degree = intent.getIntExtra("degree", 0);
            log("path = " + path + ", degree = " + degree);
            String suffix = getFileSuffixLowerCase(path);
            log("suffix = " + suffix);
            // An unsupported suffix ends processing here without any broadcast.
            if (SUPPORT_FORMAT.indexOf(suffix.toLowerCase()) == -1) {
                log("this file " + path + " do not support rotate!");
            } else {
                boolean result = editExifOrientation(path, degree);
                mIsEditHead = result;
                log("edit exif result = " + result);
                // Rotating the pixels is the fallback, so result ends up true if either step
                // succeeded.
                if (!result) {
                    result = rotateImageData(path, degree);
                    mIsEditBody = result;
                    log("write image data result = " + result);
                }
                mRotateWay = getRotateWay(suffix, mIsEditHead, mIsEditBody);
                UmengUtil.umengClick(this, AlbumUmeng.ROTATE_WAY, String.valueOf(mRotateWay));
                // Receivers listen for the action saveResultReceiver and read the extras
                // saveResult and path.
                Intent intentResult = new Intent("saveResultReceiver");
                intentResult.putExtra("saveResult", result);

                intentResult.putExtra("path", path);
                this.sendBroadcast(intentResult);
                log("using time = " + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * A header edit takes priority over a data edit. For example, png with isEditHead gives 3, and
     * jpg with only isEditBody gives 2.
     */
    private int getRotateWay(String suffix, boolean isEditHead, boolean isEditBody) {
        if (isEditHead) {
            if ("png".equals(suffix.toLowerCase())) {
                mRotateWay = PNG_HEAD;
            } else {
                mRotateWay = JPG_HEAD;
            }
        } else if (isEditBody) {
            if ("png".equals(suffix.toLowerCase())) {
                mRotateWay = PNG_BODY;
            } else {
                mRotateWay = JPG_BODY;
            }
        }
        return mRotateWay;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("onCreate");
    }

    private static void log(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    /**
     * Returns the text after the last dot, lower-cased; with no dot, the whole path is returned.
     */
    private String getFileSuffixLowerCase(String path) {
        int idx = path.lastIndexOf(".");
        String suffix = path.substring(idx + 1);
        return suffix.toLowerCase();
    }

    /**
     * Overwrites the original file with the rotated bitmap, writing png as PNG and jpg or jpeg as
     * JPEG at quality 100.
     */
    private boolean rotateImageData(String path, int degree) {

        Bitmap b = generateBitmap(path);
        if (b == null) {
            return false;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotaBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
            b.getHeight(), m, true);
        // The source bitmap is freed as soon as the rotated copy exists, so only the copy stays in
        // memory while the file is written.
        b.recycle();
        File file = new File(path);
        // Read before opening the stream, because opening for write changes the time; it is
        // restored after a successful write.
        long modifyTime = file.lastModified();
        // Take a lower case of file suffixes
        String suffix = getFileSuffixLowerCase(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (suffix.equals("png")) {
                rotaBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else if (suffix.equals("jpg") || suffix.equals("jpeg")) {
                rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
            }
            rotaBitmap.recycle();
        }
        file.setLastModified(modifyTime);
        return true;
    }

    /**
     * Returns null when the file does not exist, which makes rotateImageData report failure.
     */
    private Bitmap generateBitmap(String imgPath) {
        Bitmap b = null;
        File f = new File(imgPath);
        if (f.exists()) {
            b = BitmapInjector.decodeFile(imgPath, "android.graphics.BitmapFactory", "decodeFile");
        }
        return b;
    }

    /**
     * Returns -1 when the file can't be opened as EXIF and ORIENTATION_NORMAL when the tag is
     * absent. No target orientation equals -1, so that case always forces the pixel fallback.
     */
    private int readOrientationFromFile(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            log("read orientation from file failed.");
            e.printStackTrace();
        }
        int orientation = -1;
        if (exifInterface != null) {
            orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        }
        return orientation;
    }

    /**
     * The degree argument carries an ExifInterface orientation constant, which is written as its
     * decimal string. Write failures are only printed.
     */
    private void writeOrientationToFile(String path, int degree) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
                String.valueOf(degree));
            try {
                exifInterface.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 编辑图片的exif中的旋转角度
     */
    public boolean editExifOrientation(String path, int degree) {
        // 获取实际的角度
        int originOrientation = readOrientationFromFile(path);
        log("edit exif origin orientation = " + originOrientation);
        // Any orientation other than the three rotations, including the flips and -1, counts as 0
        // degrees.
        int originAngle = 0;
        switch (originOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                originAngle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                originAngle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                originAngle = 270;
                break;
            default:
                break;
        }

        // 计算新的角度
        int targetAngle = (originAngle + degree + 360) % 360;
        // For example, origin ROTATE_270 with degree 180 gives (270 + 180 + 360) % 360 = 90, so
        // ROTATE_90, and NORMAL with degree -90 gives 270. Any angle that is not 0, 90, 180 or 270
        // leaves NORMAL.
        int targetOrientation = ExifInterface.ORIENTATION_NORMAL;
        switch (targetAngle) {
            case 90:
                targetOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                targetOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                targetOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            case 0:
            default:
                break;
        }
        log("edit exif target orientation = " + targetOrientation);
        writeOrientationToFile(path, targetOrientation);
        int resultOrientation = readOrientationFromFile(path);
        log("edit exif result orientation = " + resultOrientation);
        // Success means the tag read back equals the target. A write that leaves a different
        // value, or a file with no readable EXIF, returns false and so triggers pixel rotation.
        return resultOrientation == targetOrientation;
    }
}
