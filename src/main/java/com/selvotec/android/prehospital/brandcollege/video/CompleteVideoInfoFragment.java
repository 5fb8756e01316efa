/*
 * Screen step where the user gives a chosen video a title and introduction before its course
 * record is created. On init it reads extras from the host Intent, binds views, adds watchers that
 * cap text length and toggle the host's button, and starts a background task that saves a cover
 * thumbnail into tempPicFile. When setVideoCallBack runs, input is validated and the thumbnail is
 * uploaded once, with its attachment id cached. The course-video request is then sent, and its
 * response fills an upload descriptor that is returned with RESULT_OK before the activity
 * finishes. Every failure path goes through onVideoUploadPreparedFailed.
 */
package com.selvotec.android.prehospital.brandcollege.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.video.FileUtils;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.entity.CompleteVideoEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CreateCourseVideoEntity;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadInfo;
import com.selvotec.android.prehospital.brandcollege.video.util.VideoThumbnailUtils;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 填写视频信息（标题和简介）
 */
public class CompleteVideoInfoFragment extends AbsPreBaseFragment implements
		View.OnTouchListener {

	/**
	 * Limits are compared against String.length, so they count UTF-16 chars; the toast texts in
	 * initView repeat these numbers.
	 */
	public static final int TITLE_MAX_LENGTH = 30;
	public static final int INTRODUCE_MAX_LENGTH = 255;

	@InjectView(R.id.pre_video_cover)
	ImageView cover;
	
	@InjectView(R.id.complete_title_et)
	EditText completeTitleEt;
	
	@InjectView(R.id.complete_introduce_et)
	EditText completeIntroduceEt;

	/**
	 * Overwritten in getExtras by the Intent values, which are null when an extra is absent;
	 * schoolId travels in the entity, while videoType goes straight into the request.
	 */
	private String schoolId = "";
	private String videoType = "";

    /**
     * JPEG in the cache dir written by the thumbnail task; onUploadThumbnail deletes the file once
     * it is uploaded, and onDestroy deletes it again.
     */
    private File tempPicFile;
	/**
	 * Id of the latest create-course request; the response callback ignores any reply carrying a
	 * different id.
	 */
	private long createCourseVideoRequestId;
	private CompleteVideoInfoActivity mActivity;
	private Dialog loadingDialog;
	private String attachmentId;
	/**
	 * Set once the thumbnail upload succeeds, so a later prepare reuses attachmentId instead of
	 * uploading the image again.
	 */
	private boolean isSuccess;
	private boolean mIsUploading;

	@Override
	protected int getContentLayout() {
		return R.layout.pre_complete_video_info_fragment;
	}

	@Override
	public void setFragmentType(int type) {
	}

	/**
	 * Order matters: extras are read first, and views are injected before initView attaches
	 * watchers to them. The thumbnail task starts last, so onPostExecute finds bound views. The
	 * cast requires the host to be CompleteVideoInfoActivity.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		getExtras();
		mActivity = (CompleteVideoInfoActivity) getActivity();
		loadingDialog = DialogUtils.getProgressDialog(getActivity(), "请稍候...");
		ButterKnife.inject(this, contentView);
		contentView.setOnTouchListener(this);
		initView();
		VideoThumbnailTask videoThumbnailTask = new VideoThumbnailTask();
		videoThumbnailTask.execute(getActivity());
	}

	/**
	 * description:获取传递的参数
	 */
	private void getExtras() {
		Intent intent = getActivity().getIntent();
		schoolId = intent.getStringExtra("schoolId");
		videoType = intent.getStringExtra("videoType");
	}

	/**
	 * description:显示loading窗
	 */
	private void showLoading() {
		// The dialog is already built in init; it is rebuilt here only if missing.
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.getProgressDialog(getActivity(),
					"请稍候...");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * description:关闭loading窗
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * description:输入框初始化
	 */
	private void initView() {
		completeTitleEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Either field being non-empty enables the host button; check() still applies the
				// stricter rules on submit.
				if (isHaveInput()) {
					mActivity.setButtonEnabled(true);
				} else {
					mActivity.setButtonEnabled(false);
				}
				limitInputNumber(s, "标题最多可填写30字", TITLE_MAX_LENGTH,
						completeTitleEt);
			}
		});

		completeIntroduceEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isHaveInput()) {
					mActivity.setButtonEnabled(true);
				} else {
					mActivity.setButtonEnabled(false);
				}
				limitInputNumber(s, "简介最多可填写255字", INTRODUCE_MAX_LENGTH,
						completeIntroduceEt);
			}
		});
	}
	/**
	 * description:检测有没有输入文字
	 * @return boolean 是否有输入
	 */
	private boolean isHaveInput() {
		if (completeTitleEt.getText().length() > 0
				|| completeIntroduceEt.getText().length() > 0) {
			return true;
		}
		return false;
	}
	/**
	 * description:限制输入时的文字数量
	 * @param s 当前输入内容
	 * @param hint 超出时的提示
	 * @param max 最大字数
	 * @param editText 输入框
	 */
	private void limitInputNumber(Editable s, String hint, int max,
			EditText editText) {
		// Truncating through setText fires afterTextChanged again, but the new text is exactly max
		// long, so this branch is skipped and there is no loop. Example: a 31-char title keeps
		// chars 0–29, and the cursor moves to 30.
		if (s.toString().length() > max) {
			ToastUtil.shortShow(hint);
			editText.setText(s.toString().substring(0, max));
			editText.setSelection(max);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view and event are reported to MobileDispatcher before the keyboard is hidden;
		// returning false leaves the touch unconsumed so normal handling continues.
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		list.add(event);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/video/CompleteVideoInfoFragment", "onTouch",
				"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
		KeyboardUtils.hideSoftInput(getActivity());
		return false;
	}

	/**
	 * description:设置回调
	 */
	 public void setVideoCallBack() {

	 // check() shows its own toast on bad input; after that, a missing thumbnail file is reported
	 // as an upload failure with the generic toast.
	 boolean isAdvanced = check();
	 //只有输入正确的时候再获取实体
	 if (isAdvanced) {
	 if (tempPicFile == null) {
	 onVideoUploadPreparedFailed(true);
	 return;
	 }
	 CompleteVideoEntity completeVideoEntity = generateEntity();
	 prepare(tempPicFile.getPath(), completeVideoEntity);
	 }
	 
	 }

	public void prepare(final String thumbnail, final CompleteVideoEntity videoEntity) {
		showLoading();
		Utils.logD("上传视频：准备...");
		// The list holds a single photo, so the success callback reads index 0 of attachmentIdList
		// as the cover's id.
		ArrayList<BaseEntity> uploadList = new ArrayList<BaseEntity>();
		PhotoEntity photoEntity = new PhotoEntity();
		photoEntity.url = thumbnail;
		uploadList.add(photoEntity);
		if (!isSuccess) {
			Utils.logD("上传视频：上传缩略图");
			UploadResManager mUploadResManager = new UploadResManager();
			UploadManager mUploadManager = new UploadManager(mUploadResManager,
					uploadList, new UploadManager.UploadRequest() {
						@Override
						public void onSuccess(String url,
								List<String> attachmentIdList) {
							Utils.logD("上传视频：上传缩略图成功");
							isSuccess = true;
							attachmentId = attachmentIdList.get(0);
							onUploadThumbnail(thumbnail, attachmentIdList.get(0), videoEntity);
						}

						// onError and cancel both clear the cache flag and hide the dialog before
						// reporting failure with the toast.
						@Override
						public void onError() {
							Utils.logD("上传视频：上传缩略图失败，异常");
							isSuccess = false;
							hideLoading();
							onVideoUploadPreparedFailed(true);
						}

						@Override
						public void cancel() {
							Utils.logD("上传视频：上传缩略图失败，取消");
							isSuccess = false;
							hideLoading();
							onVideoUploadPreparedFailed(true);
						}
					});
			mUploadResManager.upload(mUploadManager);
		} else {
			// Cached path: goes straight to creating the course with the stored attachmentId.
			onUploadThumbnail(thumbnail, attachmentId, videoEntity);
		}
	}

	/**
	 * description:缩略图上传后，提交课程信息
	 * 
	 * @param attachmentId 缩略图附件id
	 */
	private void onUploadThumbnail(String thumbnail, String attachmentId, final CompleteVideoEntity videoEntity) {
		// 本地文件缩略图删除
		Utils.logD("上传视频：获取上传视频签名");
		// Deletes the local thumbnail now that its attachment id is known.
		if (thumbnail != null) {
			FileUtils.deleteFile(thumbnail);
		}
		// 生成实体类
		final File uploadFile = new File(videoEntity.videoPath);
        final TXUploadInfo uploadInfo = new TXUploadInfo();
        uploadInfo.videoPath = videoEntity.videoPath;
        uploadInfo.videoSize = uploadFile.length();
        // The descriptor gets the duration as mm:ss, while the server request below gets the raw
        // number via String.valueOf.
        uploadInfo.duration = formatDuration(videoEntity.duration);
		// An empty title falls back to the file name, e.g. /x/clip.mp4 gives clip.mp4.
		uploadInfo.videoName = StringUtils.isEmpty(videoEntity.videoTitle) ? uploadFile.getName() : videoEntity.videoTitle;
        uploadInfo.userId = User.getInstance().getUserId() + "";

		// 安全性检测，判断获取到的参数是否合理
		if (!uploadFile.exists()) {
			Utils.logD("上传视频：获取上传视频签名失败，本地文件不存在");
			hideLoading();
			onVideoUploadPreparedFailed(true);
		} else {
			// The stream is only opened and closed, to probe whether the file can be read.
			FileInputStream in = null;
			try {
				in = new FileInputStream(uploadFile);
			} catch (IOException e) {
				Utils.logD("上传视频：获取上传视频签名失败，读取本地文件失败");
				onVideoUploadPreparedFailed(true);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

			// A zero-length file is rejected before any request is sent.
			if (uploadFile.length() == 0) {
				Utils.logD("上传视频：获取上传视频签名失败，文件长度为零");
				hideLoading();
				onVideoUploadPreparedFailed(true);
			} else {
				Utils.logD("上传视频：上传课程信息");
				BaseRequest.Builder builder = new BaseRequest.Builder();
				builder.api("doctorcollege_createCourseVideo");
				builder.clazz(CreateCourseVideoEntity.class);
				builder.put("type", videoType);
				builder.put("title", videoEntity.videoTitle);
				builder.put("screenshot", attachmentId);
				builder.put("duration", String.valueOf(videoEntity.duration));
				builder.put("intro", videoEntity.videoIntroduce);
				builder.put("schoolId", videoEntity.schoolId);
				builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long requestId, BaseRequest request,
							ResponseEntity response) {
						hideLoading();
						// hideLoading above runs for every response, including one from an older
						// request that is then ignored here.
						if (requestId == createCourseVideoRequestId) {
							if (response.errorCode != 0) {
								Utils.logD("上传视频：上传课程信息失败，msg="
										+ response.msg);
								// errorCode=81403 时显示后台返回的消息，不再弹通用失败提示
								boolean isShowToast = true;
								if (response.errorCode == 81403) {
									ToastUtil.longShow(response.msg);
									isShowToast = false;
								}
								onVideoUploadPreparedFailed(isShowToast);
							} else {
								// The server's courseVideoId fills both uuid and courseVideoId;
								// the signature and upload time also come from the response, and
								// uploadedSize 0 marks nothing uploaded yet.
								CreateCourseVideoEntity entity = (CreateCourseVideoEntity) response;
								if (entity.getContent() != null) {
									Utils.logD("上传视频：上传课程信息成功");
									videoEntity.courseVideoId = entity.getContent().courseVideoId;
									uploadInfo.videoPath = videoEntity.videoPath;
									uploadInfo.uuid = entity.getContent().courseVideoId;
									uploadInfo.signature = entity.getContent().signature;
									uploadInfo.uploadTime = entity.getContent().uploadedTime;
									uploadInfo.courseVideoId = entity.getContent().courseVideoId;
									uploadInfo.uploadedSize = 0;
									LoadingDialog.getLoadingDialogInstance()
											.dismissAllowingStateLoss();
									// Both objects go back to the caller in the result Intent
									// under videoData and uploadInfo, and then the activity
									// closes.
									Intent intent = new Intent();
									intent.putExtra("videoData", videoEntity);
									intent.putExtra("uploadInfo", uploadInfo);
									getActivity().setResult(
											Activity.RESULT_OK, intent);
									getActivity().finish();
								} else {
									// Only logged here; the loading dialog was already hidden
									// above.
									Utils.logD("上传视频：上传课程信息失败, 无返回数据");
								}
							}
						}
					}
				});
				// The id returned here is what the callback compares against requestId.
				createCourseVideoRequestId = builder.request();
			}
		}
	}

	/**
	 * description:时间转换为 mm:ss 格式，如01:10
	 * 
	 * @param duration
	 * @return String 转换后的String
	 */
	private String formatDuration(long duration) {
		// Duration is read as seconds. Example: 70 gives min 1 and second 10, each zero-padded to
		// 01:10, and 605 gives 10:05. There is no hour part, so 3700 gives 61:40.
		int min = (int) (duration / 60);
		int second = (int) (duration % 60);
		String minFormatString = "";
		String secondFormatString = "";
		if (min < 10) {
			minFormatString = "0";
		} else {
			minFormatString = "";
		}
		if (second < 10) {
			secondFormatString = "0";
		} else {
			secondFormatString = "";
		}

		return minFormatString + min + ":" + secondFormatString + second;
	}

	/**
	 * description:上传失败
	 * @param isShowToast 是否toast弹出错消息
	 */
	public void onVideoUploadPreparedFailed(boolean isShowToast) {
		// Dismisses the shared LoadingDialog and clears mIsUploading; the toast is posted with
		// runOnUiThread so it shows on the main thread whichever thread called this.
		Utils.logD("上传视频：上传失败");
		LoadingDialog.getLoadingDialogInstance()
				.dismissAllowingStateLoss();
		// 允许重新上传
		mIsUploading = false;
		if (isShowToast) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
					MobileDispatcher.CloudwiseThreadStart();
					ToastUtil.longShow("上传失败，建议在网络畅通条件重试下。如仍有问题请联系管理员");
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
		}
	}
    
	/**
	 * description:生成实体
	 * @return CompleteVideoEntity 实体
	 */
	private CompleteVideoEntity generateEntity() {
		// Path, size and duration come from the host Intent, with defaults of 0 for size and -1
		// for duration when absent; title and introduction are trimmed the same way check() trims
		// them.
		String videoPath = getActivity().getIntent().getStringExtra(
				"videoPath");
		long size = getActivity().getIntent().getLongExtra("videoSize", 0);
		CompleteVideoEntity videoEntity = new CompleteVideoEntity();
		videoEntity.videoPath = videoPath;
		videoEntity.videoTitle = completeTitleEt
				.getText().toString().trim();
		videoEntity.videoIntroduce = completeIntroduceEt
				.getText().toString().trim();
		videoEntity.duration = getActivity().getIntent().getLongExtra(
				"videoDuration", -1);
		videoEntity.schoolId = schoolId;
		videoEntity.size = size;
		return videoEntity;
	}

	/**
	 * description:检测输入是否正确
	 * @return boolean 检测是否通过
	 */
	private boolean check() {
		// Checks run in order, and only the first failing one shows a toast. Example: a title of "
		// ab " trims to "ab" with length 2, so the minimum-length toast shows and the introduction
		// is never checked.
		boolean isOk = false;
		String videoTitle = completeTitleEt.getText().toString().trim();
		String videoIntroduce = completeIntroduceEt
				.getText().toString().trim();
		if (TextUtils.isEmpty(videoTitle)) {
			ToastUtil.longShow("请填写视频标题");
		} else if(videoTitle.length() < 4){
			ToastUtil.longShow("标题至少4个字");
		} else if (TextUtils.isEmpty(videoIntroduce)) {
			ToastUtil.longShow("请填写视频介绍");
		} else {
			isOk = true;
		}
		return isOk;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the bound views, which is why onPostExecute checks cover for null.
		ButterKnife.reset(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Deletes the temp thumbnail if the task created one.
		if (null != tempPicFile) {
			FileUtils.deleteFile(tempPicFile.toString());
		}
	}

	/**
	 * 异步获取视频缩略图
	 */
	private class VideoThumbnailTask extends AsyncTask<Context, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(Context... params) {
			MobileDispatcher.CloudwiseThreadStart();
			String videoPath = null;
			videoPath = ((Activity) params[0]).getIntent().getStringExtra("videoPath");
			Bitmap bitmap = null;
			// Without a usable path, no temp file is assigned and tempPicFile stays null.
			if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
				MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
				return null;
			}
			// The thumbnail is requested at the display width and at the height of the dimen_175
			// resource.
			int thumbWidth = ((Activity) params[0]).getWindowManager()
					.getDefaultDisplay()
					.getWidth();
			int thumbHeight = params[0].getResources().getDimensionPixelSize(R.dimen.dimen_175);
			String saveName = System.currentTimeMillis() + ".jpg";
			// tempPicFile is assigned on the background thread, and setVideoCallBack later
			// dereferences it. If the task has not reached this line by then, submit reports a
			// failure.
			tempPicFile = new File(params[0].getCacheDir(), saveName);

			bitmap = VideoThumbnailUtils.getVideoThumbnail(videoPath,
					thumbWidth, thumbHeight, MediaStore.Images.Thumbnails.MINI_KIND);
			// When no frame is produced, tempPicFile is already set but nothing is written to it.
			if (null == bitmap) {
				MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
				return null;
			} else {
				try {
					BufferedOutputStream output = new BufferedOutputStream(
							new FileOutputStream(tempPicFile));
					bitmap.compress(
							Bitmap.CompressFormat.JPEG, 100,
							output);
					output.flush();
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// cover may be null after onDestroyView, and a null result leaves the image unchanged.
			if (cover != null && result != null) {
				cover.setImageBitmap(result);
			}
			// The bottom layout is shown and the status set to success whether or not a thumbnail
			// was produced.
			if (getActivity() != null) {
				View layout = getActivity().findViewById(
						R.id.pre_upload_video_bottom_layout);
				layout.setVisibility(View.VISIBLE);
			}
			if (getFragmentStatus() != FRAGMENT_STATUS_SUCCESS) {
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}
		}
	}

}
