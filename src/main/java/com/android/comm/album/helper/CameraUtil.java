/*
 * Launches the system camera app to save a full-size photo to a file the caller chooses. This
 * happens only after the camera permission is granted and a probe shows the camera is free.
 * generatePhotoPath supplies a timestamped file name under a shared Pictures subfolder. The caller
 * passes that path to startCamera and reads the file once REQUEST_CAPTURE_IMAGE comes back to the
 * activity's onActivityResult.
 */
package com.android.comm.album.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 摄像机工具类
 */
@SuppressLint({"NewApi"})
public class CameraUtil {

    /**
     * 拍照请求码
     * 调用使用startCamera，生成需要保存图片的文件,设置临时路径
     */
    public static final int REQUEST_CAPTURE_IMAGE = 1;
    // Computed once when the class loads; getSaveImageDir creates the directory, including
    // parents, when it is missing.
    private static final String saveImageDir = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES) + "/A_SelvoTec_Photo/";

    /**
     * 摄像机是否被占用
     */
    public static boolean isCameraInUse() {
        // Starts as in use, so any failure to open the camera reports true. The camera is released
        // only when this probe opened it.
        boolean isInUse = true;
        Camera c = null;
        try {
            // Opens camera index 0, which exists on every device that has at least one camera.
            c = Camera.open(0);
            isInUse = false;
        } catch (RuntimeException ue) {

        } catch (Exception e) {

        } finally {
            if (!isInUse && c != null) {
                c.release();
            }
        }
        return isInUse;
    }

    // Timestamps have one-second resolution, so two calls within the same second return the same
    // path.
    public static String generatePhotoPath() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(
            new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        return getSaveImageDir() + imageFileName;
    }

    /**
     * 获取拍照图片的保存文件夹
     */
    private static String getSaveImageDir() {
        File out = new File(saveImageDir);
        if (!out.exists()) {
            out.mkdirs();
        }
        return saveImageDir;
    }

    /**
     * 请求摄像机入口
     *
     * @param activity        相机执行的activity
     * @param takePhonePath   相机拍照存放路径
     */
    public static void startCamera(final Activity activity,
                                   final String takePhonePath) {
        // start runs only when permission is granted; a denial does nothing.
        PermissionUtil.getInstance().requestCamera(activity, new OnPermissionListener() {
            @Override
            public void onGranted() {
                start(activity, takePhonePath);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private static void start(Activity activity,final String takePhonePath){
        if (CameraUtil.isCameraInUse()) {
            ToastUtil.longShow("摄像头已禁用,或其他应用在使用!");
            return;
        }
        // Parsing as a Uri and then taking its path lets takePhonePath be either a plain path or a
        // file: URI string.
        Uri saveImageUri = Uri.parse(takePhonePath);
        File myFile = new File(saveImageUri.getPath());
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 拍照后保存的路径，这里进行设置，拍照后会以高清图的形式保存到该路径中
        Uri uri = Uri.fromFile(myFile);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 设置video图片质量
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(capture, REQUEST_CAPTURE_IMAGE);
    }
}
