/*
 * Lets the user pick photos from the app's own photo folder and from the device's camera images,
 * shown in a grid, and returns the picked paths to the caller. In init a background thread fills
 * content and marks paths passed in the "pic" extra as checked. It then posts SEARCH_FINISH to
 * mHandler, which binds the adapter on the main thread. Every selection change goes through
 * selectPhoto, which recounts num and refreshes the button label. Saving runs SaveFileThread,
 * which fills result and posts SAVE_PATIENT_COURSE_FINISH so the handler returns code 3 with a
 * "photos" extra and finishes.
 */
package com.selvotec.android.prehospital.modules.photo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.consts.Config;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowImageDetialActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.activity.telorder.util.CameraUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.photo.ShowphotosActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PreSelectPhotoAlbumActivity extends AbsDoctorActivity {

	private static final int RESULT_CAPTURE_IMAGE = 1;

	private static final int RESULT_SHOW_IMAGE = 2;

	/**
	 * Request code for the multi-image preview; it shares the value 3 with
	 * SAVE_PATIENT_COURSE_FINISH without clashing, because one is a request code and the other a
	 * handler message code.
	 */
	private static final int RESULT_SHOW_IMAGES = 3;

	private static final int SHOW_MUILT_SELECT_ACTIVITY = 14;

	public static final int SAVE_PATIENT_COURSE_FINISH = 3;

	public static final int CHECK_FINISH_SAVE = 4;

	public static final int CHECK_FINISH_CANCEL = 5;

	public static final int SEARCH_FINISH = 1;

	PhotoAdapter photoAdapter;

	/**
	 * Number of checked images; seeded from the size of the "pic" extra, then recomputed from the
	 * checked flags in showSelectNumber.
	 */
	public int num = 0;

	GridView grid;

	TextView title, ok, show;

	/**
	 * Prefix of the OK button label, shown as e.g. "确定(2/15)" for 2 checked out of 15 listed.
	 */
	String text = "确定";
	boolean state = false;

	/**
	 * Full path the camera app was told to write to, read back when the capture result arrives.
	 */
	private String takePhonePath;
	private ArrayList<String> selectImagePath;
	/**
	 * Grid index of the image opened in the detail screen, so its returned check state is applied
	 * to the same entry.
	 */
	int position;
	String remark;
	ArrayList<PhotoEntity> result;
	String group;
	SelvotecDialog dialogContent;

	private String imgeDir = "/A_SelvoTec_Photo/";
	/**
	 * The folder name imgeDir is also used as a substring to keep this folder's files out of the
	 * media-store results.
	 */
	private String saveImageDir = Environment.getExternalStorageDirectory().toString() + imgeDir;

	/**
	 * Grid data with newest entries first; every index used by the adapter and by selectPhoto
	 * points into this list.
	 */
	private ArrayList<ImageSelect> content = null;
	/**
	 * Built with the no-argument constructor, so it runs messages on the thread that creates the
	 * activity, where touching views is allowed.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEARCH_FINISH) {
				// The label and adapter are only built here, after the loader thread has finished
				// filling content.
				ok.setText(text + "(" + num + "/" + content.size() + ")");
				photoAdapter = new PhotoAdapter(content, PreSelectPhotoAlbumActivity.this);
				grid.setAdapter(photoAdapter);
			}
			else if (msg.what == SAVE_PATIENT_COURSE_FINISH) {
				// The result must be set before finish so that the caller receives it.
				addResultData();
				finish();
			}
			else if (msg.what == CHECK_FINISH_SAVE) {
				// Passes the folder path, not a single file, to the media scanner.
				newScanFile(saveImageDir);
			}
			else if (msg.what == CHECK_FINISH_CANCEL) {
			}
		}
	};

	SelvotecDialogNotifaction dialog;

	/**
	 * 添加结果集
	 */
	private void addResultData() {
		Intent data = new Intent();
		data.putExtra("photos", result);
		// Result code 3 with the list of PhotoEntity under "photos".
		setResult(3, data);
	}

	SharedPreferences spHelper;

	@Override
	protected int getLayoutID() {
		return R.layout.a_select_photo_layout;
	}

	@Override
	public void init() {
		ok = (TextView) findViewById(R.id.save_photo_btn);
		show = (TextView) findViewById(R.id.show_photo_btn);
		grid = (GridView) findViewById(R.id.gridView1);
		grid.setCacheColorHint(android.R.color.transparent);
		grid.setOnItemClickListener(null);
		// Created before the loader starts, so the thread and later UI code share one list
		// instance.
		content = new ArrayList<ImageSelect>();
		// 加载图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] fileName = FileUtil.getFilesByDir(saveImageDir);
				List<ImageSelect> subList = null;
				if (fileName != null && fileName.length > 0) {
					subList = new ArrayList<ImageSelect>();
					for (String subName : fileName) {
						subList.add(new ImageSelect(saveImageDir + subName));
					}
					// Files from the app folder are ordered by ImageSelect's own ordering and put
					// at the front of the list.
					Collections.sort(subList);
				}

				if (subList != null) {
					content.addAll(0, subList);
				}

				// 扫描图片
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = PreSelectPhotoAlbumActivity.this.getContentResolver();
				// 只查询jpeg的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg" },
						MediaStore.Images.Media.DATE_MODIFIED);

				// The query sorts by DATE_MODIFIED ascending and each match is inserted at index
				// 0, so cursor order A, B, C becomes C, B, A, ahead of the app-folder files.
				while (mCursor != null && mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					File f = new File(path);
					// 只取相机目录下大于200K且不在本应用目录中的图片
					if (f.length() > 200 * 1024) {
						if (-1 == path.indexOf(imgeDir) && -1 != path.indexOf("Camera"))
							content.add(0, new ImageSelect(path));
					}
				}
				if (mCursor != null)
					mCursor.close();

				// Preselected paths are marked before SEARCH_FINISH, so they show as checked when
				// the adapter is first built.
				if (selectImagePath != null && selectImagePath.size() > 0) {
					megerSelectImagePaht2Conent();
				}
				mHandler.sendEmptyMessage(SEARCH_FINISH);
			}
		}).start();
		state = getIntent().getBooleanExtra("intent_state", false);
		// Paths selected earlier; their count seeds num so the label is right before the first
		// recount.
		selectImagePath = getIntent().getStringArrayListExtra("pic");
		if (selectImagePath != null) {
			num = selectImagePath.size();
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected void onActionBarRight(View view) {
	}

	@Override
	protected Object getActionBarRightValue() {
		return null;
	}

	@Override
	protected String getActionBarTitle() {
		return "图片选择";
	}

	// 合并数据
	private void megerSelectImagePaht2Conent() {
		// Uses a suffix match, so a stored path marks every entry whose full path ends with it;
		// duplicates are all checked.
		for (String imagePath : selectImagePath) {
			for (Iterator<ImageSelect> iterator = content.iterator(); iterator.hasNext();) {
				ImageSelect image = iterator.next();
				if (image.getPath().endsWith(imagePath)) {
					image.setIscheck(true);
				}
			}
		}
	}

	/**
	 * 根据选中数量切换预览按钮样式
	 * 
	 * @param num
	 */
	private void changeShowPicBtnsrc(int num) {
		// Grey style when nothing is selected, blue frame style otherwise.
		if (num == 0) {
			show.setBackgroundResource(R.drawable.shape_outpatient_gray_btn_pre);
			show.setTextColor(getResources().getColor(R.color.white));
		}
		else {
			show.setBackgroundResource(R.drawable.selector_outpatient_frameblu_btn);
			show.setTextColor(getResources().getColor(R.color.outpatient_blue_normal));
		}
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("拍照上传");
	}

	/**
	 * Returns the external storage root; storage must be mounted, since otherwise sdDir stays null
	 * before toString.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.toString();
	}

	public void cameraMethod() {
		// The analytics event is sent only in release builds.
		if (Config.RELEASE) {
			MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
		}
		if (CameraUtil.isCameraInUse()) {
			Toast.makeText(this, "摄像头已禁用,或其他应用在使用!", Toast.LENGTH_SHORT).show();
			UtilLog.i("BaseActivity", "摄像头已禁用,或其他应用在使用!");
		}
		else {
			Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

			// The file name comes from the current time in yyyyMMdd_HHmmss form, so captures taken
			// in different seconds get distinct names.
			String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

			File out = new File(saveImageDir);
			// The folder must exist before the camera app is asked to write into it.
			if (!out.exists()) {
				out.mkdirs();
			}
			takePhonePath = null;
			File out1 = new File(saveImageDir, fileName);
			takePhonePath = saveImageDir + fileName;

			Uri uri = Uri.fromFile(out1);

			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(captureIntent, RESULT_CAPTURE_IMAGE);

		}
	}

	public void showImageDetail(ImageSelect image, int content, int selected, int position) {
		Intent imageIntent = new Intent(PreSelectPhotoAlbumActivity.this, ShowImageDetialActivity.class);
		// Remembered for onActivityResult, which applies the detail screen's answer to this index.
		this.position = position;
		imageIntent.putExtra("cortent", content);
		imageIntent.putExtra("selected", selected);
		imageIntent.putExtra("path", image.getPath());
		imageIntent.putExtra("check", image.isIscheck());
		imageIntent.putExtra("num", num);
		startActivityForResult(imageIntent, RESULT_SHOW_IMAGE);
	}

	public void showSelectNumber(int id) {
		// Recounts from scratch instead of adding or subtracting, so num always matches the
		// checked flags.
		num = 0;
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i).isIscheck())
				num++;
		}
		changeShowPicBtnsrc(num);
		ok.setText(text + "(" + num + "/" + content.size() + ")");
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(content, this);
		}
		photoAdapter.notifyDataSetChanged();
	}

	public void selectPhoto(int id) {
		// Files over 10l*1024*1024 = 10485760 bytes are refused with a toast and keep their state;
		// the two-argument overload does not check size.
		if (new File(content.get(id).getPath()).length() > 10l * 1024 * 1024) {
			ToastUtil.shortShow(HelperFactory.getInstance().getContext().getString(R.string.more_than_twenty));
		}
		else {
			content.get(id).changeIscheck();
			showSelectNumber(id);
		}
	}

	public void selectPhoto(int id, boolean isCheck) {
		content.get(id).setIscheck(isCheck);
		showSelectNumber(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UtilLog.i("BaseActivity", "requestCode:" + requestCode + "  |  resultCode:" + resultCode);
		// Codes 100 and 200 from any child are passed on to the caller; finish does not return, so
		// the branches below still run.
		if (resultCode == 100 || resultCode == 200) {
			setResult(resultCode);
			finish();
		}
		if (requestCode == SHOW_MUILT_SELECT_ACTIVITY) {
			// From multi-select, 101 closes without setting a result, while 103 is passed on.
			if (resultCode == 101) {
				finish();
			}
			if (resultCode == 103) {
				setResult(resultCode);
				finish();
			}
		}
		else if (requestCode == RESULT_CAPTURE_IMAGE) {
			UtilLog.i("BaseActivity", "requestCode:RESULT_CAPTURE_IMAGE --resultCode:" + resultCode);
			if (takePhonePath == null) {
				// Rebuilt from the current time when no path was stored.
				takePhonePath = saveImageDir + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
						+ ".jpg";
			}
			if (resultCode == RESULT_OK) {
				if (takePhonePath != null) {
					// The new capture goes to index 0 and is checked, which shifts every other
					// index by one.
					content.add(0, new ImageSelect(takePhonePath));
					selectPhoto(0, true);
					newScanFile(takePhonePath);
				}
			}
		}
		else if (requestCode == RESULT_SHOW_IMAGE) {// 展示图片
			// The detail screen answers 0 for unchecked and 1 for checked.
			if (resultCode == 0) {
				selectPhoto(position, false);
			}
			else if (resultCode == 1) {// 选中
				selectPhoto(position, true);
			}
		}
		else if (requestCode == RESULT_SHOW_IMAGES) {
			if (data != null) {
				String[] tep = data.getStringArrayExtra("image");
				// The returned array is joined into one string and each path is looked up as a
				// substring; for {"/a/1.jpg"} the buffer is "[/a/1.jpg]", so "/a/1.jpg" stays
				// checked and paths not found are unchecked.
				StringBuffer buffer = new StringBuffer(Arrays.toString(tep));
				for (int i = 0; i < content.size(); i++) {
					if (buffer.indexOf(content.get(i).getPath()) < 0) {
						selectPhoto(i, false);
					}
					else {
						selectPhoto(i, true);
					}
				}
			}
		}
		// Makes sure an adapter exists before any later notify.
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(content, this);
		}
		else {
			photoAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	ArrayList<String> temp;

	private void showImages() {
		if (num == 0) {
			Toast.makeText(this, "当前无选中图片", Toast.LENGTH_SHORT).show();
		}
		else {
			// Collects checked paths in list order and hands them to the preview under "image".
			temp = new ArrayList<String>();
			for (int i = 0; i < content.size(); i++) {
				if (content.get(i).isIscheck()) {
					temp.add(content.get(i).getPath());
				}
			}
			Intent in = new Intent(PreSelectPhotoAlbumActivity.this, ShowphotosActivity.class);
			Bundle b = new Bundle();
			b.putStringArrayList("image", temp);
			in.putExtras(b);
			startActivityForResult(in, RESULT_SHOW_IMAGES);
		}
	}

	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {

		case R.id.show_photo_btn:
			showImages();
			break;
		case R.id.save_photo_btn:
			// Saving needs at least one checked photo; otherwise a notice dialog is shown.
			if (num > 0) {
				new SaveFileThread(this).start();
			}
			else {
				showDialogContent("请选择照片");
			}
			break;
		case R.id.outpatient_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void newScanFile(String fName) {
		String[] files = new String[1];
		files[0] = fName;
		String[] mineTypes = new String[1];
		mineTypes[0] = "image/jpeg";
		// Asks the media scanner to index the path as image/jpeg so it appears in media-store
		// queries; the callback only logs.
		MediaScannerConnection.scanFile(this, files, mineTypes, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String path, Uri uri) {
				UtilLog.i("ExternalStorage", "Scanned " + path + ":");
				UtilLog.i("ExternalStorage", "-> uri=" + uri);
			}
		});
	}

	private void showDialogContent(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("button", "我知道了");
		bundle.putString("rightTag", "notifaction");
		bundle.putString("content", str);
		dialog = SelvotecDialogNotifaction.newInstance(bundle);
		dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		// The "notifaction" tag marks the notice dialog; any other tag dismisses dialogContent.
		if (v.getTag().toString().equals("notifaction")) {
			dialog.dismiss();
		}
		else
			dialogContent.dismiss();
		UtilLog.i("BaseActivity", "onDialogLeftClick");

	}

	public void onDialogRightClick(View v) {
		UtilLog.i("BaseActivity", "onDialogRightClick");
		if (v.getTag() != null && v.getTag().toString().equals("notifaction")) {
			dialog.dismiss();
		}
		else {
			// Any dialog other than the notice closes the screen with result code 200.
			dialogContent.dismiss();
			setResult(200);
			finish();
		}
	}

	/**
	 * Builds result off the main thread from the checked entries of content, then posts
	 * SAVE_PATIENT_COURSE_FINISH so the handler returns it on the main thread.
	 */
	public class SaveFileThread extends Thread {

		Context mContext;

		public SaveFileThread(Context mContext) {
			this.mContext = mContext;
		}

		@SuppressLint("NewApi")
		@Override
		public void run() {
			super.run();
			result = new ArrayList<PhotoEntity>();
			for (int i = 0; i < content.size(); i++) {
				if (content.get(i).isIscheck()) {
					PhotoEntity photoEntity = new PhotoEntity();
					photoEntity.url = content.get(i).getPath();
					result.add(photoEntity);
				}
			}
			mHandler.sendEmptyMessage(SAVE_PATIENT_COURSE_FINISH);
		}

	}

	@Override
	public void isRunningForeground() {
	}

}
