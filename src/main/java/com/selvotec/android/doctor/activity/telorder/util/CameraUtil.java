/*
 * Launches the system image-capture activity so that the photo lands in a file whose path is known
 * in advance. Either startCamera overload first asks for the camera permission. On grant, start
 * checks that camera 0 can be opened, creates an empty timestamped file under the Pictures
 * subfolder, stores its path in takePhonePath and fires the capture intent with
 * RESULT_CAPTURE_IMAGE as the request code. The fragment overload routes the result to the
 * fragment, the activity overload to the activity.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class CameraUtil{

	private static String imgeDir = "/a_selvotec_photo/";
	/**
	 * Resolved once at class load into the public Pictures directory; photos are saved in its
	 * a_selvotec_photo subfolder.
	 */
	private static String saveImageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + imgeDir;
	public static final int RESULT_CAPTURE_IMAGE = 1;
	/**
	 * Set by start just before the capture intent is sent and overwritten by every later start; it
	 * stays set afterwards, so the file path can be read when the capture result comes back.
	 */
	public static String takePhonePath;

	/**
	 * 尝试打开摄像头，打开失败则认为摄像头不可用
	 */
	public static boolean isCameraInUse() {
		// Returns true when Camera.open(0) throws and false when it succeeds; the finally block
		// releases an opened camera so the probe does not keep it locked.
		boolean status = true;
		Camera c = null;
		try {
			c = Camera.open(0);
		} catch (RuntimeException e) {
			if (null != c) {
				c.release();
			}
			return status;
		} catch (Exception e) {
			if (null != c) {
				c.release();
			}
			return status;
		} finally {
			if (null != c) {
				c.release();
			}
		}
		return !status;
	}

	public static void startCamera(final Fragment fragment) {
		PermissionUtil.getInstance().requestCamera(fragment.getActivity(), new OnPermissionListener() {
			@Override
			public void onGranted() {
				start(fragment.getActivity(), fragment);
			}

			// A refused permission ends the call silently, with no toast and no camera.
			@Override
			public void onDenied() {
			}
		});
	}

	public static void startCamera(final Activity activity) {
		PermissionUtil.getInstance().requestCamera(activity, new OnPermissionListener() {
			@Override
			public void onGranted() {
				start(activity, null);
			}

			@Override
			public void onDenied() {
			}
		});
	}

	private static void start(Activity activity, Fragment fragment) {
		if (isCameraInUse()) {
			ToastUtil.longShow("摄像头已禁用,或其他应用在使用!");
		} else {
			// Names follow IMG_yyyyMMdd_HHmmss.jpeg, so two captures in the same second share one
			// file; createNewFile then returns false without throwing, and the existing file is
			// reused.
			String fileName = "IMG_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
					+ ".jpeg";
			File out = new File(saveImageDir);// 临时目录
			if (!out.exists()) {
				out.mkdirs();// 创建文件夹
			}
			takePhonePath = null;
			takePhonePath = saveImageDir + fileName;// 该照片的绝对路径
			File newFile = new File(takePhonePath);
			try {
				newFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(newFile);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			if (fragment != null) {
				fragment.startActivityForResult(imageCaptureIntent,RESULT_CAPTURE_IMAGE);
			} else {
				activity.startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
			}
		}
	}
}
