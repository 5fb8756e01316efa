/*
 * Activity shown at full width and content height that offers photo selection or voice recording.
 * It exits at once when the necessary permissions are missing. Otherwise the photo choice launches
 * the album with request code 17 unless the caller's hasSelectedCount reaches the 20-image limit,
 * and the voice choice opens a RecordDialog unless hasSelectedVoiceCount reaches 10. Picked photos
 * come back in onActivityResult and are posted on the EventBus as a PhotoCallBack before the
 * window closes; dismissing the record dialog also finishes it. MobileDispatcher calls wrap the
 * lifecycle methods and clicks for monitoring.
 */
package com.selvotec.android.doctor.patientcourse;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.talkshow.RecordDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String TAG = "SelectPicPopupWindow";

	private static final int MAXVOICECOUNT = 10;
	public static final int MAXIMAGECOUNT = 20;
	private LinearLayout btn_take_photo, btn_pick_photo;
	private LinearLayout layout;
	private boolean isShowVoice = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
		super.onCreate(savedInstanceState);
		// Finishing before setContentView means none of the views below exist; the dispatcher exit
		// call is repeated here so each enter call is paired with an exit.
		if (!PermissionCheckUtil.checkNecessaryPermissions(this)) {
			PermissionUtil.getInstance().clearFragmentManagerInsideFragments(this);
			finish();
			MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
			return;
		}
		setContentView(R.layout.ptt_select_action_type);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		btn_take_photo = (LinearLayout) this.findViewById(R.id.ll_take_photo);
		// btn_pick_photo is bound to the voice row, and its click is handled under
		// ll_record_voice.
		btn_pick_photo = (LinearLayout) this.findViewById(R.id.ll_record_voice);
		layout = (LinearLayout) findViewById(R.id.pop_layout);

		// 加入点击事件，解决底层点击穿透的问题
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click does nothing except report itself to the monitor.
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/patientcourse/SelectPicPopupWindow$1", "onClick",
						"onClick(Landroid/view/View;)V");
			}
		});

		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);
		// A missing intent or extra defaults to showing the voice option.
		isShowVoice = getIntent() == null ? true : getIntent().getBooleanExtra("isShowVoice", true);
		if (!isShowVoice) {
			btn_pick_photo.setVisibility(View.GONE);
		}
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that no view handles.
		return true;
	}

	public void onDis(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientcourse/SelectPicPopupWindow",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.ll_take_photo: // 这时照片上传
				// The number of photos the caller already holds. For example, 18 opens the album
				// with 18 as the current count and 20 as the maximum, while 20 or more only shows
				// a toast and keeps the window open.
				int hasSelectedCount = getIntent().getIntExtra("hasSelectedCount", 0);
				UtilLog.e("hasSelectedCount = " + hasSelectedCount);
				if (hasSelectedCount >= MAXIMAGECOUNT) {
					ToastUtil.longShow("照片最多添加" + MAXIMAGECOUNT + "张");
				} else {
					// Request code 17 must match the check in onActivityResult.
					LocalPhotoWallActivity.startActivityForResult(SelectPicPopupWindow.this, hasSelectedCount, MAXIMAGECOUNT, 17, "SelectPicPopupWindow");
				}
				break;
			case R.id.ll_record_voice: // 这里是录音
				int hasSelectedVoiceCount = getIntent().getIntExtra("hasSelectedVoiceCount", 0);
				UtilLog.e("hasSelectedVoiceCount = " + hasSelectedVoiceCount);
				if (hasSelectedVoiceCount >= MAXVOICECOUNT) {
					ToastUtil.longShow("录音最多添加" + MAXVOICECOUNT + "个");
				} else {
					// showRecord hides the picker, and the dialog's dismissal finishes this
					// activity.
					showRecord();
					// Only on API level 19 with that brand, a recorder writes to a temp file and
					// is stopped and released at once in the finally block; any failure is only
					// printed.
					if (19 == Build.VERSION.SDK_INT && "xiaomi".equalsIgnoreCase(Build.BRAND)) {

						String path = null;
						// 判断SD卡是否存在
						boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
						if (sdCardExist) {
							path = Environment.getExternalStorageDirectory() + "/SelvoTecAudio/temp.amr";
						} else {
							// Without mounted external storage, the temp path falls under the
							// system root directory.
							path = Environment.getRootDirectory() + "/SelvoTecAudio/temp.amr";
						}
						MediaRecorder rec = null;
						try {
							rec = new MediaRecorder();
							// 设置麦克风音频源
							rec.setAudioSource(MediaRecorder.AudioSource.MIC);
							// 设置输出格式
							rec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
							// 设置音频编码
							rec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
							// 设置每秒的采样率
							rec.setAudioSamplingRate(8000);
							// 设置采样声音输出路径
							rec.setOutputFile(path);
							// 准备录制
							rec.prepare();
							// 开始录制
							rec.start();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// MediaRecorder.stop throws if start was never reached, so it is
							// caught separately and release still runs.
							if (rec != null) {
								try {
									rec.stop();
								} catch (Exception e) {
									e.printStackTrace();
								}
								rec.release();
							}
						}
					}
				}
				break;
		}
	}

	private void showRecord() {
		// The activity stays alive behind the dialog until the dialog is dismissed.
		findViewById(R.id.pop_layout).setVisibility(View.GONE);
		RecordDialog dialog = new RecordDialog();
		dialog.show(SelectPicPopupWindow.this);
		dialog.onDismiss(new RecordDialog.MyOnDismissListener() {

			@Override
			public void onDismiss() {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽菜单键
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UtilLog.d("album  dialog onActivityResult ...");
		// Only album results use request code 17; a result without data leaves the window open.
		if (requestCode == 17 && data != null) {
			String pageSource = data.getStringExtra("flag");
			// The list is posted as returned, null included if the extra is absent.
			ArrayList<PhotoEntity> mPhotoEntitys = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
			EventBus.getDefault().post(new PhotoCallBack(mPhotoEntitys, pageSource));
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		UtilLog.i("onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to the shared PermissionUtil instance along with this activity.
		PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onStart() {
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	public void onStop() {
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
		super.onStop();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}

}
