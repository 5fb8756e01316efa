/*
 * Shows one image bucket in a grid and lets the user toggle photos in and out of
 * SelvotecApplication.mSelectedImagesPaths. The number of picks plus the HASSELECTCOUNT extra is
 * capped at maxNum. Callers launch it through a startAlbumItemActivity helper, and init reads
 * those extras. Confirming, or taking a camera shot, starts a SaveFileThread that turns paths into
 * PhotoEntity results and sends SAVE_PATIENT_COURSE_FINISH to mHandler. On the main thread,
 * mHandler posts a PhotoCallBack, may open the create-patient screen, and then clears the shared
 * list and finishes.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.CameraUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patients.CreateCaseHelper;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.sqlite.entity.PatientCourseContentListEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patientcourse.adapter.PhotoAdapter;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.ImageSelect;
import com.selvotec.android.posttreatment.casefolder.patientcourse.entity.PhotoUpImageBucketEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Album page for picking photos. The selection lives in the shared list
 * SelvotecApplication.mSelectedImagesPaths, not in this activity, so it outlives the page until one
 * of the exits clears it.
 */
public class AlbumItemActivity extends AbsDoctorActivity
{

	private int entryType = 0xff00;
	@InjectView(R.id.gridView1)
	GridView mGridView;
	/**
	 * onActivityResult treats this request code as a camera result.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1;// 相机拍照
	private static final int SHOW_MUILT_SELECT_ACTIVITY = 20;
	@InjectView(R.id.show_photo_btn)
	TextView mShowPhotoBtn;
	@InjectView(R.id.save_photo_btn)
	TextView mOkBtn;
	/**
	 * Size of the shared path list, refreshed in handlerIntent and showSelectNumber; the ok and
	 * preview buttons do nothing while it is 0.
	 */
	public int selectedCount = 0;
	/**
	 * Photos chosen before this page opened. It is added to the shared list size when checking
	 * maxNum, and on its own it blocks the camera once it reaches maxNum.
	 */
	private int hasSelectedCount = 0;// 已经选择的照片数
	String ok_text = "确定";
	private CreateCaseHelper mHelper = new CreateCaseHelper();

	private PhotoUpImageBucketEntity mPhotoUpImageBucket;
	/**
	 * Holds the same ImageSelect objects as the bucket's list, so flags set through it show in the
	 * adapter built on the bucket list.
	 */
	private ArrayList<ImageSelect> mImages;
	private PhotoAdapter mAdapter;
	SelvotecDialogNotifaction dialog;
	private int isSelect = 1;
	public static final String IMAGELIST = "IMAGELIST";

	public static final String TYPE_CAMERA = "TYPE_CAMERA";
	public static final String TYPE_OK = "TYPE_OK";

	public static final  int 	DEFAULT_SELECT_PHOTO_MAX_NUM = 20;
	private ArrayList<String> mSelectImagesPath;

	// 区分 创建病历 、病程跳向相册
	private String type = "";
	private int maxNum;// 最多限选张数

	/**
	 * Written by SaveFileThread on its background thread and read by mHandler after
	 * SAVE_PATIENT_COURSE_FINISH.
	 */
	ArrayList<PhotoEntity> result;

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return "选择照片";
	}

	@Override
	protected Object getActionBarRightValue()
	{
		return "取消";
	}

	/**
	 * Cancel still reports through a PhotoCallBack, carrying the last saved result or an empty
	 * list, so listeners never get null.
	 */
	@Override
	protected void onActionBarRight(View view)
	{
		super.onActionBarRight(view);
		// 清除选择的照片，禁止累加
		if (result ==null) {
			result = new ArrayList<PhotoEntity>();
		}
		eventPost(new PhotoCallBack(result,type));
		SelvotecApplication.mSelectedImagesPaths.clear();
		finish();

	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.a_select_photo_layout;
	}

	/**
	 * Views must be injected before handlerIntent touches mOkBtn and mGridView; registering makes
	 * onEvent receive PhotoCallBack events.
	 */
	@Override
	protected void init()
	{
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		handlerIntent();

	}
	public static final int SEARCH_FINISH = 1;
	public static final int SAVE_PATIENT_COURSE_FINISH = 3;
	public static final int CHECK_FINISH_SAVE = 4;
	public static final int CHECK_FINISH_CANCEL = 5;
	public static final int RESULT_SHOW_IMAGES = 3;// 显示图片
	private static final int RESULT_SHOW_IMAGE = 2;// 显示图片

	/**
	 * Created on the main thread, so its messages run there; SaveFileThread uses it to get off its
	 * background thread before touching views or finishing.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			if (msg.what == SEARCH_FINISH)
			{
				mOkBtn.setText(ok_text + "(" + selectedCount + "/" + mImages.size() + ")");
				mAdapter = new PhotoAdapter(mImages, AlbumItemActivity.this);
				mGridView.setAdapter(mAdapter);
			}
			else if (msg.what == SAVE_PATIENT_COURSE_FINISH)
			{
				// The group id and name go to the create-patient screen only when the launching
				// intent carried both; a groupId of -1 means absent.
				if (type.equals("TYPE_CREATEPATIENT"))
				{
					result2PatientCourseContentListEntity(result);
					//判断修改病历
					String groupName =  getIntent().getStringExtra("groupName");
					long groupId = getIntent().getLongExtra("groupId", -1);
					boolean hasGroupName = groupName!=null;
					boolean hasGroupId = groupId != -1;
					if (hasGroupName && hasGroupId)
					{
						CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(AlbumItemActivity.this,
								result2PatientCourseContentListEntity(result),groupId,groupName);
					}
					else {
						CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(AlbumItemActivity.this,
								result2PatientCourseContentListEntity(result));
					}
				}

				// Posted for every type, including after the create-patient screen has been
				// started.
				eventPost(new PhotoCallBack(result,type));
				// 清除选择的照片，禁止累加
				SelvotecApplication.mSelectedImagesPaths.clear();
				finish();
			}
			else if (msg.what == CHECK_FINISH_SAVE)
			{
			}
			else if (msg.what == CHECK_FINISH_CANCEL)
			{

			}

		}

	};
	/**
	 * Returns a new entity whose fresh baseEntityList holds the same PhotoEntity objects; result
	 * must not be null.
	 */
	private PatientCourseContentListEntity result2PatientCourseContentListEntity(ArrayList<PhotoEntity> result) {

		UtilLog.e("result = " + result);

		PatientCourseContentListEntity mEntity = new PatientCourseContentListEntity();
		mEntity.baseEntityList = new ArrayList<>();
		mEntity.baseEntityList.addAll(result);
		return mEntity;
	}

	/**
	 * Grid flags are restored from the shared list before selectedCount is read, so returning to
	 * the album shows earlier picks checked and counted on the ok button.
	 */
	private void handlerIntent()
	{
		Intent intent = getIntent();
		hasSelectedCount = intent.getIntExtra("HASSELECTCOUNT", 0);
		// Callers using the helper without MAX_NUM get the default limit of 20.
		maxNum = intent.getIntExtra("MAX_NUM",DEFAULT_SELECT_PHOTO_MAX_NUM);
		mPhotoUpImageBucket = (PhotoUpImageBucketEntity) intent.getSerializableExtra(IMAGELIST);
		type = intent.getStringExtra("TYPE");
		setImagelist(mPhotoUpImageBucket);
		megerSelectImagePath2Conent();
		selectedCount = SelvotecApplication.mSelectedImagesPaths.size();
		changeShowPicBtnsrc(selectedCount);

		mAdapter = new PhotoAdapter(mPhotoUpImageBucket.getImageList(), AlbumItemActivity.this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectPhoto(position);

			};

		});
	}

	/**
	 * Copies references, not ImageSelect objects; a null image list gives an empty model.
	 */
	private void setImagelist(PhotoUpImageBucketEntity entity)
	{
		mImages = new ArrayList<ImageSelect>();
		if (entity.getImageList() != null)
		{
			mImages.addAll(0, entity.getImageList());
		}

	}

	/**
	 * Files over 10 MB (10485760 bytes) get a toast and stay unchanged. Otherwise any existing
	 * entry for the path is removed first, so it is never listed twice. The flag then flips, and
	 * the path is re-added only if it is now selected. showSelectNumber then enforces the limit.
	 */
	public void selectPhoto(int position)
	{
		// 单张图片不能超过10M
		if (new File(mImages.get(position).getPath()).length() > 10 * 1024 * 1024)
		{
			ToastUtil.shortShow(HelperFactory.getInstance().getContext().getString(R.string.more_than_twenty));
		}
		else
		{
			{
				if (SelvotecApplication.mSelectedImagesPaths.indexOf(mImages.get(position).getPath()) > -1)
				{
					SelvotecApplication.mSelectedImagesPaths.remove(SelvotecApplication.mSelectedImagesPaths
							.indexOf(mImages.get(position).getPath()));
				}
				mImages.get(position).changeIsSelected();
				if (mImages.get(position).isIsSelected())
				{
					SelvotecApplication.mSelectedImagesPaths.add(mImages.get(position).getPath());
				}
				showSelectNumber(position);
			}
		}
	}

	/**
	 * Used when the preview returns. It runs showSelectNumber before setting the flag and never
	 * edits the shared list.
	 */
	public void selectPhoto(int position, boolean isSelected)
	{
		{
			showSelectNumber(position);
			mImages.get(position).setIsSelected(isSelected);
		}
	}

	/**
	 * Example: maxNum 20 and hasSelectedCount 5. A 16th pick on this page makes 21, so
	 * checkIsSelectAble undoes that pick and the button shows 15.
	 */
	public void showSelectNumber(int position)
	{

		selectedCount = SelvotecApplication.mSelectedImagesPaths.size();
		checkIsSelectAble(selectedCount + hasSelectedCount, position);
		changeShowPicBtnsrc(SelvotecApplication.mSelectedImagesPaths.size());
		if (null == mAdapter)
		{
			mAdapter = new PhotoAdapter(mImages, AlbumItemActivity.this);
		}
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Reverts only the item at position, treating it as the pick that caused the overflow. Its
	 * flag flips back and its path leaves the shared list.
	 */
	private void checkIsSelectAble(int totalSelectCount, int position)
	{

		if (totalSelectCount > maxNum)
		{
			mImages.get(position).changeIsSelected();
			if (SelvotecApplication.mSelectedImagesPaths.indexOf(mImages.get(position).getPath()) > -1)
			{
				SelvotecApplication.mSelectedImagesPaths.remove(SelvotecApplication.mSelectedImagesPaths
						.indexOf(mImages.get(position).getPath()));
			}
			UtilLog.e("checkIsSelectAble totalSelectCount =  " + totalSelectCount);
			ToastUtil.shortShow("照片最多添加" + maxNum + "张");
		}

	}

	/**
	 * The camera check counts only hasSelectedCount, not picks made on this page;
	 * isFastDoubleClick filters rapid repeat taps.
	 */
	@OnClick(
	{ R.id.ptt_camera, R.id.show_photo_btn, R.id.save_photo_btn })
	public void onClick(View v)
	{
		NBSEventTrace.onClickEvent(v);
		switch (v.getId())
		{
		case R.id.ptt_camera:
			if (hasSelectedCount >= maxNum)
			{
				ToastUtil.shortShow("照片最多添加" + maxNum + "张");
				break;
			}
			if (!(mHelper.isFastDoubleClick()))
			{
				CameraUtil.startCamera(AlbumItemActivity.this);
			}

			break;
		case R.id.show_photo_btn:
			showPhotoDetailOnClickListener();
			break;
		case R.id.save_photo_btn:
			okOnClickListener();
			break;
		}
	}

	private void okOnClickListener()
	{
		if (selectedCount > 0)
		{
			new SaveFileThread(AlbumItemActivity.this, TYPE_OK).start();
		}
	}

	private void showPhotoDetailOnClickListener()
	{
		if (selectedCount != 0)
		{
			String groupName =  getIntent().getStringExtra("groupName");
			long groupId = getIntent().getLongExtra("groupId", -1);


			PreviewPhotosActivity.startPreviewPhotoActivity(
					HelperFactory.getInstance().getTopActivity(), type,groupId,groupName);
		}
	}

	/**
	 * Each item ends up selected exactly when its path is a substring of the joined array text,
	 * such as "[/a/1.jpg, /a/2.jpg]". A null array becomes "null", which deselects everything.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == RESULT_SHOW_IMAGES)
		{
			if (data != null)
			{

				String[] tep = data.getStringArrayExtra("image");
				StringBuffer buffer = new StringBuffer(Arrays.toString(tep));
				for (int i = 0; i < mImages.size(); i++)
				{
					if (buffer.indexOf(mImages.get(i).getPath()) < 0)
					{
						selectPhoto(i, false);
					}
					else
					{
						selectPhoto(i, true);
					}
				}
			}
		}
		else if (requestCode == RESULT_CAPTURE_IMAGE)
		{// 调用相机拍照
			// The shot goes first in mImages, so SaveFileThread in TYPE_CAMERA mode reads index 0.
			if (resultCode == RESULT_OK)
			{
				if (CameraUtil.takePhonePath != null)
				{
					mImages.add(0, new ImageSelect(CameraUtil.takePhonePath, isSelect));
					newScanFile();
					new SaveFileThread(AlbumItemActivity.this,TYPE_CAMERA).start();
				}

			}
		}
		if (mAdapter == null)
			mAdapter = new PhotoAdapter(mImages, AlbumItemActivity.this);
		else
			mAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * TYPE_CAMERA yields only the newest shot; TYPE_OK yields every shared-list path, in selection
	 * order.
	 */
	public class SaveFileThread extends Thread
	{
		Context mContext;
		String mType;

		public SaveFileThread(Context mContext,String type)
		{
			this.mContext = mContext;
			mType = type;
		}

		@SuppressLint("NewApi")
		@Override
		public void run()
		{
			super.run();
			result = new ArrayList<PhotoEntity>();
			if (mType.equals(TYPE_CAMERA))
			{
				PhotoEntity photoEntity = new PhotoEntity();
				photoEntity.url = mImages.get(0).getPath();
				result.add(photoEntity);
			}else {
				for (int i = 0; i < SelvotecApplication.mSelectedImagesPaths.size(); i++)
				{
					PhotoEntity photoEntity = new PhotoEntity();
					photoEntity.url = SelvotecApplication.mSelectedImagesPaths.get(i);
					result.add(photoEntity);
				}
			}
			mHandler.sendEmptyMessage(SAVE_PATIENT_COURSE_FINISH);
		}
	}

	private void newScanFile()
	{

		// 扫描文件，让图片立刻显示出来//以及让后续的MTP程序显示出来
		new SingleMediaScanner(getApplicationContext(), new File(CameraUtil.takePhonePath));

	}

	/**
	 * For num 0 the button shows the plain label with grey styling; for num 3 it shows ok_text +
	 * "(3)" with blue styling.
	 */
	private void changeShowPicBtnsrc(int num)
	{
		if (num == 0)
		{
			mOkBtn.setText("确定");
			mOkBtn.setBackgroundResource(R.drawable.shape_outpatient_gray_btn_pre);
			mOkBtn.setTextColor(getResources().getColor(R.color.white));
			mShowPhotoBtn.setBackgroundResource(R.drawable.shape_outpatient_gray_btn_pre);
			mShowPhotoBtn.setTextColor(getResources().getColor(R.color.white));
		}
		else
		{
			mOkBtn.setText(ok_text + "(" + num + ")");
			mOkBtn.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
			mOkBtn.setTextColor(getResources().getColor(R.color.white));
			mShowPhotoBtn.setBackgroundResource(R.drawable.selector_outpatient_frameblu_btn);
			mShowPhotoBtn.setTextColor(getResources().getColor(R.color.outpatient_blue_normal));
		}
	}

	/**
	 * 扫描文件
	 * 
	 */
	public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient
	{
		private MediaScannerConnection mMs;
		private File mFile;

		/**
		 * Connecting is asynchronous: the scan starts in onMediaScannerConnected, and the
		 * connection closes when onScanCompleted reports.
		 */
		public SingleMediaScanner(Context context, File f)
		{
			mFile = f;
			mMs = new MediaScannerConnection(context, this);
			mMs.connect();
		}

		public void onMediaScannerConnected()
		{
			mMs.scanFile(mFile.getAbsolutePath(), null);
		}

		public void onScanCompleted(String path, Uri uri)
		{
			mMs.disconnect();
		}

	}

	/**
	 * An item is marked when its path ends with a saved path, so one saved path can mark several
	 * items. Flags are only set, never cleared.
	 */
	private void megerSelectImagePath2Conent()
	{
		Iterator<String> path = SelvotecApplication.mSelectedImagesPaths.iterator();
		while (path.hasNext())
		{
			String s = path.next();
			Iterator<ImageSelect> list = mImages.iterator();
			while (list.hasNext())
			{
				ImageSelect image = list.next();
				if (image.getPath().endsWith(s))
				{
					image.setIsSelected(true);
				}
			}
		}
	}

	/**
	 * The helpers start the activity without a request code. This one omits MAX_NUM, so the limit
	 * falls back to DEFAULT_SELECT_PHOTO_MAX_NUM.
	 */
	public static void startAlbumItemActivity(Activity activity, PhotoUpImageBucketEntity mBucketEntity, int hasSelectedCount, String type)
	{
		Intent intent = new Intent(activity, AlbumItemActivity.class);
		intent.putExtra(IMAGELIST, mBucketEntity);
		intent.putExtra("HASSELECTCOUNT", hasSelectedCount);// 已经选择了的照片数量
		intent.putExtra("TYPE", type);
		activity.startActivity(intent);
	}

	public static void startAlbumItemActivity(Activity activity, PhotoUpImageBucketEntity mBucketEntity, int hasSelectedCount, String type,int maxNum)
	{
		Intent intent = new Intent(activity, AlbumItemActivity.class);
		intent.putExtra(IMAGELIST, mBucketEntity);
		intent.putExtra("HASSELECTCOUNT", hasSelectedCount);// 已经选择了的照片数量
		intent.putExtra("TYPE", type);
		intent.putExtra("MAX_NUM", maxNum);// 最多限选张数
		activity.startActivity(intent);
	}

	/**
	 * 创建新病例 使用  病例编辑保存  跳转拍照界面同时传入groupName取名
	 */
	public static void startAlbumItemActivity(Activity activity, PhotoUpImageBucketEntity mBucketEntity, int hasSelectedCount, String type,int maxNum, long groupId,String groupName)
	{
		Intent intent = new Intent(activity, AlbumItemActivity.class);
		intent.putExtra(IMAGELIST, mBucketEntity);
		intent.putExtra("HASSELECTCOUNT", hasSelectedCount);// 已经选择了的照片数量
		intent.putExtra("TYPE", type);
		intent.putExtra("MAX_NUM", maxNum);// 最多限选张数
		intent.putExtra("groupName", groupName);// 病程标题名字
		intent.putExtra("groupId", groupId);// 病程id
		activity.startActivity(intent);
	}

	/**
	 * EventBus calls this by its onEvent name for each PhotoCallBack posted, closing the page
	 * whatever the callback's type.
	 */
	public void onEvent(PhotoCallBack photoCallBack) {
		finish();
	}
}
