/*
 * Shows a grid of selectable photos and returns the checked paths. A background thread builds the
 * list from the screen's own photo folder and from large camera images in the media store. Checked
 * state lives on each ImageSelect in content, and num mirrors the count for the confirm label.
 * Grid taps, camera shots and single- and multi-image previews all change the selection through
 * selectPhoto, which recounts and refreshes the adapter. Confirming builds PhotoEntity results on
 * a worker thread, then the main handler posts them as an event, sets them as the activity result
 * and finishes.
 */
package com.selvotec.android.doctor.recording.photo;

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
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.recording.photo.adapter.PhotoAdapter;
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

public class SelectPhotoAlbumActivity extends AbsDoctorActivity {
	/**
	 * Message codes handled by mHandler; CHECK_FINISH_CANCEL has an empty branch.
	 */
	public static final int SEARCH_FINISH = 1;
	public static final int SAVE_PATIENT_COURSE_FINISH = 3;
	public static final int CHECK_FINISH_SAVE = 4;
	public static final int CHECK_FINISH_CANCEL = 5;
	/**
	 * Request codes for startActivityForResult; the value of RESULT_SHOW_IMAGES is also the result
	 * code that addResultData returns to the caller.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1;
	private static final int RESULT_SHOW_IMAGE = 2;
	private static final int RESULT_SHOW_IMAGES = 3;
	/**
	 * For results under this request code, 101 finishes the screen and 103 also passes that code
	 * up.
	 */
	private static final int SHOW_MUILT_SELECT_ACTIVITY = 14;
	/**
	 * Count of checked images. It is seeded from the incoming pic list and recomputed by
	 * showSelectNumber, and it gates the confirm and preview actions.
	 */
	public int num = 0;
	/**
	 * Prefix of the confirm button label, shown as text(num/total); for example, 2 checked of 15
	 * gives text(2/15).
	 */
	String text = "确定";
	/**
	 * Checked paths collected by SaveFileThread and read later on the main thread, when the event
	 * is posted and the result is returned.
	 */
	ArrayList<PhotoEntity> result;
	ArrayList<String> temp;// 预览图片快速返回使用
	SelvotecDialog dialogContent;
	SelvotecDialogNotifaction dialog;
	SharedPreferences spHelper;
	TextView ok, show;
	TextView title;
	GridView grid;
	boolean state = false;
	String group, remark;
	PhotoAdapter photoAdapter;
	/**
	 * Grid index of the image opened by showImageDetail, reused when that screen's result comes
	 * back.
	 */
	int position;
	/**
	 * Path the camera was asked to write to; it is added to the grid only when the capture returns
	 * RESULT_OK.
	 */
	private String takePhonePath;

	private String imgeDir = "/A_SelvoTec_Photo/";// 家园拍照的照片都存放此文件夹下
	/**
	 * Absolute folder under the external storage root where shots from this screen are saved and
	 * later listed.
	 */
	private String saveImageDir = Environment.getExternalStorageDirectory()
			.toString() + imgeDir;

	/**
	 * Backing list for the grid and the source of checked state. It is filled off the main thread
	 * in init and read by the adapter afterwards.
	 */
	private ArrayList<ImageSelect> content = null;
	/**
	 * Paths that were chosen before this screen opened, taken from the pic extra.
	 */
	private ArrayList<String> selectImagePath;

	@Override
	protected int getLayoutID() {
		return R.layout.a_select_photo_layout;
	}

	/**
	 * Created on the main thread, so messages from the loader and save threads update views on the
	 * UI thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEARCH_FINISH) {
				// The adapter is created only after loading ends, so the grid stays empty until
				// then.
				ok.setText(text + "(" + num + "/" + content.size() + ")");
				photoAdapter = new PhotoAdapter(content,
						SelectPhotoAlbumActivity.this);
				grid.setAdapter(photoAdapter);
			} else if (msg.what == SAVE_PATIENT_COURSE_FINISH) {
				// The event is posted first, then the same list is set as the result, then the
				// activity closes.
				eventPost(new PhotoCallBack(result));
				addResultData();
				finish();
			} else if (msg.what == CHECK_FINISH_SAVE) {
				// Rescans the photo folder so that the media store picks up its files.
				newScanFile(saveImageDir);
			} else if (msg.what == CHECK_FINISH_CANCEL) {

			}

		};
	};

	@Override
	public void init() {
		ok = (TextView) findViewById(R.id.save_photo_btn);
		show = (TextView) findViewById(R.id.show_photo_btn);
		grid = (GridView) findViewById(R.id.gridView1);
		grid.setCacheColorHint(android.R.color.transparent);
		grid.setOnItemClickListener(null);
		content = new ArrayList<ImageSelect>();
		// Builds content off the main thread and signals SEARCH_FINISH when the list is complete.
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
					// Sorted by ImageSelect's own ordering before the batch is put at the front of
					// content.
					Collections.sort(subList);
				}
				if (subList != null) {
					content.addAll(0, subList);
				}

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = SelectPhotoAlbumActivity.this
						.getContentResolver();

				// Rows arrive oldest first by date_modified. Inserting each one at index 0 below
				// leaves the newest camera image first, with all of them ahead of the folder
				// images added above.
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						"mime_type=? or mime_type=?", new String[] {
								"image/jpeg"},
						"date_modified");
				while (mCursor != null && mCursor.moveToNext()) {
					String path = mCursor.getString(mCursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					File f = new File(path);
					// Keeps files over 200 KB (204800 bytes) that are outside this screen's own
					// folder (already listed) and have Camera in the path; a 150 KB camera shot,
					// for example, is skipped.
					if (f.length() > 200 * 1024
							&& -1 == path.indexOf(imgeDir)
							&& -1 != path.indexOf("Camera")) {
						content.add(0, new ImageSelect(path));
					}
				}
				if (mCursor != null) {
					mCursor.close();
				}
				// Images passed in through pic are checked before the grid first appears.
				if (selectImagePath != null && selectImagePath.size() > 0) {
					megerSelectImagePaht2Conent();
				}

				mHandler.sendEmptyMessage(SEARCH_FINISH);
			}
		}).start();
		// The pic extra lists paths already chosen elsewhere; its size seeds num for the first
		// confirm label.
		state = getIntent().getBooleanExtra("intent_state", false);
		selectImagePath = getIntent().getStringArrayListExtra(
				"pic");
		if (selectImagePath != null) {
			num = selectImagePath.size();
		}
	}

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

	/**
	 * 图片选择
	 */
	@Override
	protected String getActionBarTitle() {
		return "图片选择";
	}

	/**
	 * 将内容中与已选图片路径匹配的图片标记为选中
	 */
	private void megerSelectImagePaht2Conent(){
		
		// Matching uses endsWith, so an incoming entry may be a full path or only its trailing
		// part, such as a file name; every image that matches is checked.
		for (String imagePath : selectImagePath) {
			Iterator<ImageSelect> iterator = content.iterator();
			while (iterator.hasNext()) {
				ImageSelect image = iterator.next();
				if(image.getPath().endsWith(imagePath)){
					image.setIscheck(true);
				}
			}
		}
	}

	private void changeShowPicBtnsrc(int num) {
		// The preview button gets a grey style when nothing is checked and a blue frame style
		// otherwise.
		if (num == 0) {
			show.setBackgroundResource(R.drawable.shape_outpatient_gray_btn_pre);
			show.setTextColor(getResources().getColor(R.color.white));

		} else {
			show.setBackgroundResource(R.drawable.selector_outpatient_frameblu_btn);
			show.setTextColor(getResources().getColor(
					R.color.outpatient_blue_normal));

		}

	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("拍照上传");
	}

	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();

	}

	public void cameraMethod() {
		// The analytics event is sent only in release builds.
		if (Config.RELEASE) {
			MobclickAgent.onEvent(this, "AddRecord_TakePhoto");
		}
		// Stops with a toast when the camera is busy or disabled, and no capture is started.
		if (CameraUtil.isCameraInUse()) {
			Toast.makeText(this, "摄像头已禁用,或其他应用在使用!", Toast.LENGTH_SHORT).show();
			UtilLog.i("BaseActivity", "摄像头已禁用,或其他应用在使用!");
		} else {
			Intent imageCaptureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The file is named IMG_ plus the yyyyMMdd_HHmmss time plus .jpg, so two shots taken
			// in the same second get the same name.
			String fileName = "IMG_"
					+ (new SimpleDateFormat("yyyyMMdd_HHmmss")
							.format(new Date())) + ".jpg";
			File out = new File(saveImageDir);
			// The folder is created on first use so that the camera has somewhere to write.
			if (!out.exists()) {
				out.mkdirs();
			}
			takePhonePath = null;
			File out1 = new File(saveImageDir, fileName);
			// Stored before launch so that onActivityResult knows which file to add when the
			// capture returns.
			takePhonePath = saveImageDir + fileName;
			Uri uri = Uri.fromFile(out1);
			// 设置跳转后保持原画质（原清晰度）
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			imageCaptureIntent.putExtra(
					MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(imageCaptureIntent, RESULT_CAPTURE_IMAGE);
		}
	}

	/**
	 * 显示图片详情
	 * 
	 * @param content
	 *            当前内容数
	 * @param selected
	 *            当前选中数
	 */
	public void showImageDetail(ImageSelect image, int content, int selected,
			int position) {
		Intent imageIntent = new Intent(this, ShowImageDetialActivity.class);
		// Kept so that the detail screen's result (0 unchecks, 1 checks) is applied to the same
		// grid item.
		this.position = position;
		imageIntent.putExtra("cortent", content);
		imageIntent.putExtra("selected", selected);
		imageIntent.putExtra("path", image.getPath());
		imageIntent.putExtra("check", image.isIscheck());
		imageIntent.putExtra("num", num);
		startActivityForResult(imageIntent, RESULT_SHOW_IMAGE);
	}

	/**
	 * 显示选中数量
	 */
	public void showSelectNumber(int id) {
		// Recounts by scanning all of content rather than adjusting num, so the count stays
		// correct after any mix of changes.
		num = 0;
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i).isIscheck()) {
				num++;
			}
		}
		changeShowPicBtnsrc(num);
		ok.setText(text + "(" + num + "/" + content.size() + ")");
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(content, this);
		}
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 选择照片
	 */
	public void selectPhoto(int id) {
		// 判断用户选择文件大小，超过10M的文件不允许选中
		if (new File(content.get(id).getPath()).length() > 10 * 1024 * 1024) {
			// A file over 10 MB (10485760 bytes) only shows a message and keeps its state; a
			// toggle happens only at or below that size.
			ToastUtil.shortShow(HelperFactory.getInstance().getContext().getString(R.string.more_than_twenty));
		} else {
			content.get(id).changeIscheck();
			showSelectNumber(id);
		}
	}

	/**
	 * Sets the state directly, with no size limit, for results that come back from the camera and
	 * the preview screens.
	 */
	public void selectPhoto(int id, boolean check) {
		content.get(id).setIscheck(check);
		showSelectNumber(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UtilLog.i("BaseActivity", "requestCode:" + requestCode
				+ "  |  resultCode:" + resultCode);
		// Result codes 100 and 200 from any request are passed up and close this screen; the
		// branches below still run.
		if (resultCode == 100
				|| resultCode == 200) {
			setResult(resultCode);
			finish();
		}
		if (requestCode == SHOW_MUILT_SELECT_ACTIVITY) {
			if (resultCode == 101) {
				finish();
			}
			if (resultCode == 103) {
				setResult(resultCode);
				finish();
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE) {
			UtilLog.i("BaseActivity", "requestCode:RESULT_CAPTURE_IMAGE --resultCode:"
					+ resultCode);
			if (resultCode == RESULT_OK) {
				if (takePhonePath != null) {
					// The new shot goes to the front of the list and is checked, then the media
					// store is told about the file.
					content.add(0, new ImageSelect(takePhonePath));
					selectPhoto(0, true);
					newScanFile(takePhonePath);
				}
			}
		} else if (requestCode == RESULT_SHOW_IMAGE) {
			// The detail screen reports 0 to uncheck and 1 to check; any other code leaves the
			// item as it is.
			if (resultCode == 0) {
				selectPhoto(position, false);
			} else if (resultCode == 1) {
				selectPhoto(position, true);
			}
		} else if (requestCode == RESULT_SHOW_IMAGES) {

			if (data != null) {

				String[] images = data.getStringArrayExtra("image");
				// Kept paths are joined into one string and matched by substring. Each image whose
				// path is found is checked, each other image is unchecked, and a path contained in
				// a longer kept path also counts as found.
				StringBuffer buffer = new StringBuffer(Arrays.toString(images));

				for (int i = 0; i < content.size(); i++) {
					if (buffer.indexOf(content.get(i).getPath()) < 0) {
						selectPhoto(i, false);
					} else {
						selectPhoto(i, true);

					}

				}
			}

		}
		// Refreshes the grid after any result so that check marks and counts match content.
		if (photoAdapter == null) {
			photoAdapter = new PhotoAdapter(content, this);
		} else {
			photoAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the selection under the photos extra, with RESULT_SHOW_IMAGES (3) as the result
	 * code.
	 */
	private void addResultData() {
		Intent intent = new Intent();
		intent.putExtra("photos", result);
		setResult(RESULT_SHOW_IMAGES, intent);

	}

	/**
	 * 确定按钮：收集已选中的图片并通知完成
	 */

	public class SaveFileThread extends Thread {
		Context mContext;

		public SaveFileThread(Context context) {
			mContext = context;
		}

		@SuppressLint("NewApi")
		@Override
		public void run() {
			super.run();
			// Collects checked items in grid order, then lets mHandler post, return and finish on
			// the main thread.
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

	private void showImages() {
		// Preview needs at least one checked image; otherwise only a toast is shown.
		if (num == 0) {
			Toast.makeText(this, "当前无选中图片", Toast.LENGTH_SHORT).show();
		} else {
			temp = new ArrayList<String>();
			for (int i = 0; i < content.size(); i++) {
				if (content.get(i).isIscheck())
					temp.add(content.get(i).getPath());
			}
			Intent intent = new Intent(this, ShowphotosActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("image", temp);
			intent.putExtras(bundle);
			// ShowphotosActivity gets the checked paths under image and returns the ones kept
			// under the same key, which is handled in the RESULT_SHOW_IMAGES branch.
			startActivityForResult(intent, RESULT_SHOW_IMAGES);
		}
	}

	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.show_photo_btn:
			showImages();
			break;
		case R.id.save_photo_btn:
				// Confirming needs at least one checked image; otherwise a notice dialog is shown
				// instead.
				if (num <= 0) {
					showDialogContent("请选择照片");
				} else {
					new SaveFileThread(this).start();
				}

			break;
		case R.id.outpatient_title_back:
			finish();
			break;
		}
	}

	private void newScanFile(String fName) {
		// Asks the media scanner to index the path as image/jpeg; the callback only logs the
		// outcome.
		MediaScannerConnection.scanFile(this, new String[] { fName },
				new String[] { "image/jpeg" },
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						UtilLog.i("ExternalStorage", "Scanned " + path + ":");
						UtilLog.i("ExternalStorage", "-> uri=" + uri);
					}
				});
	}

	/**
	 * 不含标题的提示对话框
	 * 
	 * @param message
	 */
	private void showDialogContent(String message) {
		Bundle bundle = new Bundle();
		bundle.putString("button", "我知道了");
		// The rightTag value notifaction is what the dialog click handlers compare against, to
		// tell this notice dialog apart from dialogContent.
		bundle.putString("rightTag", "notifaction");
		bundle.putString("content", message);
		dialog = SelvotecDialogNotifaction.newInstance(bundle);
		dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	public void onDialogLeftClick(View v) {
		if (v.getTag().toString().equals("notifaction")) {
			dialog.dismiss();
		} else {
			dialogContent.dismiss();
		}
		UtilLog.i("BaseActivity", "onDialogLeftClick");

	}

	public void onDialogRightClick(View v) {
		UtilLog.i("BaseActivity", "onDialogRightClick");
		// With the notice tag the dialog only closes; otherwise the right button also returns
		// result 200 and closes the screen.
		if (v.getTag() != null && v.getTag().toString().equals("notifaction")) {
			dialog.dismiss();
		} else {
			dialogContent.dismiss();
			setResult(200);
			finish();
		}
	}

	@Override
	public void isRunningForeground() {
	}

}
