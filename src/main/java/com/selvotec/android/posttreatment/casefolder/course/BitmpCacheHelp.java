/*
 * Keeps a process-wide map from network image URL to decoded Bitmap, plus the decode size every
 * full-size image load in this package uses, and saves a bitmap as a JPEG into the public
 * DCIM/CAMERA folder. initValue must run before any decode so WIDTH and HEIGHT are no longer 0;
 * FragmentShowImg.newInstance calls it. saveLocalImage decodes a file at that size, and
 * saveNetworkImage reads the bitmap FragmentShowImg stored after a network load. Both hand the
 * bitmap to savefile, which writes it, asks the media scanner to index it, shows a toast and then
 * inserts a MediaStore row through saveImgToGallery.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class BitmpCacheHelp {

	/**
	 * Keyed by net_url; FragmentShowImg puts each network-loaded bitmap here and reads it back
	 * before going to the network. This class never removes entries.
	 */
	public static HashMap<String, Bitmap> cacheBmp = new HashMap<String, Bitmap>();

	/**
	 * 0 means not yet computed; initValue fills both fields together.
	 */
	public static int HEIGHT = 0;
	public static int WIDTH = 0;

	public static void initValue() {

		DisplayMetrics dm = UtilsContext.getCurrentDisplayMetrics(HelperFactory
				.getInstance().getTopActivity());

		// Because the fields are static, the size is computed once and later calls keep the first
		// result, even if the screen metrics change.
		if (HEIGHT == 0 || WIDTH == 0) {
			// Screen height minus the action-bar dimension (run through UtilsContext.dip2px), so
			// the image fits below the bar.
			HEIGHT = dm.heightPixels
					- UtilsContext.dip2px(HelperFactory
							.getInstance()
							.getTopActivity(),

							HelperFactory
									.getInstance()
									.getContext()
									.getResources()
									.getDimension(
											R.dimen.abc_action_bar_default_height));
			WIDTH = dm.widthPixels;

			UtilLog.i("= =FragmentShowImg HEIGHT:"

			+ (HEIGHT) + "WIDTH:" + WIDTH);

			// Floors the decode size at 1024 x 720. For example, an 800 x 480 screen gives a
			// height under 1024 and a width of 480, so both are raised to 1024 and 720.
			if (HEIGHT < 1024) {
				HEIGHT = 1024;
			}

			if (WIDTH < 720) {
				WIDTH = 720;
			}
		}

	}

	public static void saveLocalImage(String filepath) {
		// Decodes at WIDTH x HEIGHT. A null result, such as an unreadable file, shows the failure
		// toast.
		Bitmap temp = ImageUtils.decodeBitmap(filepath, WIDTH, HEIGHT);
		if (temp != null) {
			savefile(temp);
		} else {
			ToastUtil.longShow("保存失败！");
		}
	}

	public static void saveNetworkImage(String netUrl) {
		// Succeeds only if FragmentShowImg already loaded this URL from the network during this
		// process.
		Bitmap temp = cacheBmp.get(netUrl);
		if (temp != null) {
			savefile(temp);
		} else {
			ToastUtil.longShow("保存失败！");
		}

	}

	public static void savefile(Bitmap bitmap) {

		// The name is the current time in milliseconds. Two saves in the same millisecond reuse
		// the name, and FileOutputStream truncates the earlier file.
		String fileName = System.currentTimeMillis() + ".jpg";
		if (bitmap == null) {
			ToastUtil.longShow("保存失败！");
			return;
		}
		File sdcard = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// If the DCIM directory does not exist, nothing is written and no toast is shown.
		if (sdcard.exists()) {

			File file = new File(sdcard, "CAMERA/" + fileName);
			// Creates the CAMERA subfolder on first use.
			file.getParentFile().mkdirs();

			FileOutputStream out;
			try {

				// FileNotFoundException lands here when the file cannot be opened; it is
				// only logged.
				out = new FileOutputStream(file);

				// Always re-encodes as JPEG at maximum quality, whatever the source format was.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				// The stream is flushed and closed before scanning, so the scanner reads a
				// complete file.
				out.flush();
				out.close();

				MediaScannerConnection.scanFile(HelperFactory.getInstance()
						.getContext(), new String[] { file.getAbsolutePath() },
						null, null);

				ToastUtil.longShow("已保存至" + file.getPath());

				// Its boolean result is ignored here.
				saveImgToGallery(file.getAbsolutePath());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	public static boolean saveImgToGallery(String path) {

		// Returns false only when external storage is not mounted.
		boolean isSdCardExist =

		Environment.getExternalStorageState()

		.equals(Environment.MEDIA_MOUNTED);

		if (!isSdCardExist) {
			return false;
		}

		try {

			ContentValues newValues = new ContentValues();
			newValues.put(MediaStore.Images.Media.DATE_TAKEN,
					(new Date()).toString());
			newValues.put("mime_type", "image/jpg");
			newValues.put(MediaStore.Images.Media.DATA, path);

			Context context = HelperFactory.getInstance().getContext();

			ContentResolver cr = context.getContentResolver();
			// Any exception from the insert is printed and swallowed, so the method still returns
			// true.
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
