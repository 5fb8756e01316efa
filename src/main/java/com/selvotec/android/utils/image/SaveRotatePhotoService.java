/*
 * Rotates a saved photo on the service's worker thread, given a path and a degree in the started
 * intent. onHandleIntent accepts only the png, jpg and jpeg suffixes. It first tries to record the
 * rotation in the EXIF orientation tag through editExifOrientation, and rewrites the pixels
 * through rotateImageData only when reading the tag back does not show the new value. It then
 * reports the suffix, where the rotation landed and the elapsed time to TechAnalyticsUtil, and
 * broadcasts the outcome with the path; an unsupported suffix ends with a log line and no
 * broadcast.
 */
package com.selvotec.android.utils.image;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.IBinder;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveRotatePhotoService extends IntentService {
    /**
     * Set to true at compile time, so every log call below runs and each DEBUG check passes.
     */
    private static final boolean DEBUG = true;

    /**
     * Suffixes are looked up in this pipe-separated string with indexOf rather than matched
     * against a set.
     */
    private static final String SUPPORT_FORMAT = "png|jpg|jpeg";

    public SaveRotatePhotoService() {
        // IntentService needs a name for its worker thread; the class's simple name is used.
        super(SaveRotatePhotoService.class.getSimpleName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on its worker thread one intent at a time, so a slow pixel
        // rewrite delays later requests; the time taken from here is the analytics value.
        final long START_TIME = System.currentTimeMillis();
        if (DEBUG) {
            log("onHandleIntent process id = " + android.os.Process.myPid() + ", thread name = " + Thread.currentThread().getName());
        }
        if (intent != null) {
            String path = intent.getStringExtra("saveFilePath");
            // Degree defaults to 0 when the extra is absent; editExifOrientation folds it into the
            // 0 to 359 range.
            int degree = intent.getIntExtra("degree", 0);

            boolean result;
            if (DEBUG) {
                log("path = " + path + ", degree = " + degree);
            }

            // The suffix is everything after the last dot, lower-cased; a path with no dot yields
            // the whole path.
            String fileFormat = getFileSuffixLowerCase(path);
            if (DEBUG) {
                log("suffix = " + fileFormat);
            }

            if (SUPPORT_FORMAT.indexOf(fileFormat.toLowerCase()) == -1) {
                if (DEBUG) {
                    log("this file " + path + " do not support rotate!");
                }
            } else {
                // Becomes header when the EXIF tag alone took the rotation, body when the pixels
                // were rewritten, and failed when both attempts failed; it is the result label
                // sent to analytics.
                String rotateWhere = "header";
                result = editExifOrientation(path, degree);
                if (DEBUG) {
                    log("edit exif result = " + result);
                }
                // EXIF write errors are swallowed, so success is judged by reading the tag back,
                // and only on a mismatch is the image data rotated.
                if (!result) {
                    result = rotateImageData(path, degree);
                    rotateWhere = result ? "body" :  "failed";
                    if (DEBUG) {
                        log("write image data result = " + result);
                    }
                }
                final long USING_TIME = System.currentTimeMillis() - START_TIME;
                TechAnalyticsUtil.onImageRotate(SaveRotatePhotoService.this, fileFormat, rotateWhere, USING_TIME);

                // Receivers match on this action; saveResult is true when either attempt
                // succeeded.
                Intent receiverIntent = new Intent("saveResultReceiver");
                receiverIntent.putExtra("saveResult", result);
                receiverIntent.putExtra("path", path);
                sendBroadcast(receiverIntent);
                if (DEBUG) {
                    log("using time = " + (System.currentTimeMillis() - START_TIME));
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEBUG) {
            log("onCreate");
        }
    }

    private static void log(String msg) {
        if (DEBUG) {
            UtilLog.i(SaveRotatePhotoService.class.getSimpleName(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG) {
            log("onDestroy");
        }
    }

    private String getFileSuffixLowerCase(String filePath) {
        int dotPos = filePath.lastIndexOf(".");
        String suffix = filePath.substring(dotPos + 1);
        return suffix.toLowerCase();
    }

    /**
     * Decodes the whole file, rotates it with a Matrix into a new Bitmap, overwrites the file at
     * quality 100 in the format named by its suffix, then puts back the old last-modified time.
     * Returns false when the file is missing or cannot be decoded, or when the write throws.
     */
    private boolean rotateImageData(String path, int degree) {
        Bitmap source = generateBitmap(path);
        if (source == null) {
            return false;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap target = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        source.recycle();

        File file = new File(path);
        // Read before overwriting, because writing the file changes its modification time.
        long lastModify = file.lastModified();

        String format = getFileSuffixLowerCase(path);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            if (format.equals("png")) {
                target.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else if (format.equals("jpg") || format.equals("jpeg")) {
                target.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
            target.recycle();
        }
        file.setLastModified(lastModify);
        return true;
    }

    /**
     * Returns null when no file exists at the path, which rotateImageData reports as failure.
     */
    private Bitmap generateBitmap(String path) {
        File imgFile = new  File(path);
        if(imgFile.exists()){
            return BitmapInjector.decodeFile(path, "android.graphics.BitmapFactory", "decodeFile");
        }
        return null;
    }

    /**
     * Returns the tag value, ORIENTATION_NORMAL when the tag is absent, or -1 when the file cannot
     * be opened for EXIF.
     */
    private int readOrientationFromFile(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            if (DEBUG) {
                log("read orientation from file failed.");
            }
            e.printStackTrace();
        }
        return (exif != null ?
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : -1);
    }

    /**
     * Errors while opening or saving are printed and swallowed; callers only notice them by
     * reading the tag back.
     */
    private void writeOrientationToFile(String path, int newOrientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(newOrientation));
            try {
                exif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds degree to the rotation already in the EXIF tag and writes the matching orientation
     * constant. For example, a tag of ROTATE_90 with degree 180 gives (90+180+360)%360 = 270,
     * which is stored as ROTATE_270.
     */
    public boolean editExifOrientation(String path, int degree) {
        int oldOrientation = readOrientationFromFile(path);
        if (DEBUG) {
            log("edit exif origin orientation = " + oldOrientation);
        }

        int originDegree = 0;
        // A value of -1 from an unreadable file, and any tag that is not a plain rotation (flips,
        // for instance), counts as 0 degrees.
        switch (oldOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                originDegree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                originDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                originDegree = 270;
                break;
        }
        // Adding 360 brings degrees down to -360 into range: 0 plus -90 gives 270. Any result
        // other than 0, 90, 180 or 270, such as 45, falls through to ORIENTATION_NORMAL.
        int newDegree = (originDegree + degree + 360) % 360;

        int newOrientation = ExifInterface.ORIENTATION_NORMAL;
        switch (newDegree){
            case 90:
                newOrientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                newOrientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                newOrientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
        }
        if (DEBUG) {
            log("edit exif target orientation = " + newOrientation);
        }

        writeOrientationToFile(path, newOrientation);

        int result = readOrientationFromFile(path);
        if (DEBUG) {
            log("edit exif result orientation = " + result);
        }

        // True only when the value read back equals the one just written.
        return result == newOrientation;
    }

}
