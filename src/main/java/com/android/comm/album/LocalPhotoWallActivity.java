/*
 * Shows a grid of local photos for picking up to a limit, with the first cell opening the camera.
 * Startup registers for a "queryComplete" broadcast and initialises PhotoStore. When that
 * broadcast arrives, the receiver loads the all-photos folder into LocalPhotoWallAdapter, which
 * reports selection changes back through onPhotoClick. The album list and preview screens are
 * started for a result and return a folder path or selection list that replaces
 * mSelectedLocalPhotos. Confirming (here, from preview, or after a camera shot) returns the
 * selection as PhotoEntity objects and paths, cancelling returns RESULT_CANCELED, and both recycle
 * PhotoStore and finish.
 */
package com.android.comm.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.album.adapter.LocalPhotoWallAdapter;
import com.android.comm.album.bean.Photo;
import com.android.comm.album.bean.PhotoFolder;
import com.android.comm.album.helper.CameraUtil;
import com.android.comm.album.helper.SingleMediaScanner;
import com.android.comm.album.photostore.PhotoStore;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 相册首页列表
 * 
 */
public class LocalPhotoWallActivity extends AbsBaseActivity implements
		LocalPhotoWallAdapter.PhotoClickCallBack, View.OnClickListener {
	/**
	 * Request codes for the album list and preview screens, matched in onActivityResult to route
	 * each result.
	 */
	public static final int REQUEST_CODE_ALBUM = 2;
	public static final int REQUEST_CODE_PREVIEW = 6;
	public static final int DEFAULT_COUNT = 20;

	/**
	 * Limit for the whole module, including the mSelectCount photos chosen before this page
	 * opened, so this page may add only mMaxSelectedCount minus mSelectCount.
	 */
	private int mMaxSelectedCount = DEFAULT_COUNT;
	private TextView mTvActionBarLeft;
	private TextView mTvActionBarTitle;
	private TextView mTvActionBarRight;
	private String mTitle = "所有照片";
	/** 进入相册时，模块已选择的本地照片数量 */
	private int mSelectCount = 0;
	/**
	 * Read from the "flag" extra and handed back unchanged under "flag" in the confirm result.
	 */
	private String mPageSource = null;

	/** 照片墙 */
	private GridView mGvPhotoWall;
	/** 用户选择的照片 */
	private ArrayList<Photo> mSelectedLocalPhotos = new ArrayList<Photo>();
	/** 用户最终选择的照片 */
	private ArrayList<PhotoEntity> mSelectedResult = new ArrayList<PhotoEntity>();
	/** 底部按钮 */
	private TextView mTvPreview;
	private TextView mTvConfirm;
	/** 相册内容适配器 */
	private LocalPhotoWallAdapter mAdapter;
	/** 进入相册页，页面当前显示的内容 */
	private PhotoFolder mFolder = null;

	private LinearLayout mLlLoading;

	/** 拍照地址 */
	private String mTakePhonePath = null;
	/**
	 * Registered in init and unregistered in onDestroy only when non-null.
	 */
	private QueryCompleteReceiver mReceiver = null;

	@Override
	protected void init() {
		// 注册广播: before the photo store starts its query, so the broadcast that ends the query
		// cannot go out before this page listens for it.
		registerReceiver();
		// Must follow registerReceiver (see above) and precede any getPhotoFolder call, which only
		// happens after the broadcast or a later album result.
		PhotoStore.getInstance().init(this);
		findViews();
		initActionBarView();
		showLoadingView();
		onHandleIntentData();
		// The list is still empty here, so preview and confirm start disabled.
		updateBottomView(mSelectedLocalPhotos.size());
	}

	private void registerReceiver() {
		mReceiver = new QueryCompleteReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("queryComplete");
		registerReceiver(mReceiver, filter);
	}

	private void showLoadingView() {
		mLlLoading.setVisibility(View.VISIBLE);
	}

	private void hideLoadingView() {
		mLlLoading.setVisibility(View.GONE);
	}

	/**
	 * 设置左按键可否点击
	 */
	private void setActionBarLeftClickable(boolean isClickable) {
		mTvActionBarLeft.setClickable(isClickable);
	}

	/**
	 * 处理入参
	 */
	private void onHandleIntentData() {
		Intent intent = getIntent();
		mSelectCount = intent.getIntExtra("HAS_SELECTED_COUNT", 0);
		mPageSource = intent.getStringExtra("flag");
		mMaxSelectedCount = intent.getIntExtra("MAX_SELECTED_COUNT",
				DEFAULT_COUNT);
	}

	/**
	 * Must run before initActionBarView, showLoadingView and updateBottomView, which all use the
	 * views looked up here.
	 */
	private void findViews() {
		mTvActionBarLeft = (TextView) findViewById(R.id.album_action_bar_left);
		mTvActionBarTitle = (TextView) findViewById(R.id.album_action_bar_title);
		mTvActionBarRight = (TextView) findViewById(R.id.album_action_bar_right);
		mGvPhotoWall = (GridView) findViewById(R.id.gv_photo_wall);
		mTvPreview = (TextView) findViewById(R.id.tv_preview);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mLlLoading = (LinearLayout) findViewById(R.id.layout_loading);

		// The loading animation is optional: a missing view is skipped and a failed asset load is
		// only printed, leaving the rest of the page usable.
		GifImageView gifImageView = (GifImageView) findViewById(R.id.giv);
		Drawable gifDrawable;
		try {
			gifDrawable = new GifDrawable(getResources().getAssets(),
					"niudefu_loading.gif");
			if (gifImageView != null)
				gifImageView.setBackground(gifDrawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		mTvPreview.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mTvActionBarLeft.setOnClickListener(this);
		mTvActionBarRight.setOnClickListener(this);
		
		//开始读SD卡时，设置左按键不可点击
		setActionBarLeftClickable(false);

		mGvPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
						"com/android/comm/album/LocalPhotoWallActivity$1", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// Cell 0 is the camera, so photo cells are shifted by one; tapping position 3
				// opens preview at photo index 2 of mFolder.
				if (0 == position) {
					startCamera();
				} else {
					startPreviewActivity(position - 1, mFolder);
				}
			}
		});
	}

	/**
	 * Preview receives the remaining quota, not the total; with a limit of 20 and 5 already chosen
	 * it may allow 15.
	 */
	private void startPreviewActivity(int position, PhotoFolder folder) {
		AlbumPreviewPhotosActivity.startActivityForResult(this,
				mSelectedLocalPhotos, mMaxSelectedCount - mSelectCount,
				position, folder, REQUEST_CODE_PREVIEW);
	}

	private void startCamera() {
		// Counts earlier choices plus this page's; with 5 earlier, 15 here and a limit of 20, 5 +
		// 15 >= 20 shows the toast and no camera starts.
		if (mSelectCount + mSelectedLocalPhotos.size() >= mMaxSelectedCount) {
			ToastUtil.longShow("已超出图片选择上限");
		} else {
			// Kept in a field, and in saved state, so onResultFromCamera knows where the shot was
			// written.
			mTakePhonePath = CameraUtil.generatePhotoPath();
			UtilLog.e("album mTakePhonePath = " + mTakePhonePath);
			CameraUtil.startCamera(LocalPhotoWallActivity.this, mTakePhonePath);
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_local_photo_wall;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	private void initActionBarView() {
		mTvActionBarLeft.setText(getResources().getString(
				R.string.album_actionbar_back));
		mTvActionBarRight.setText(getResources().getString(
				R.string.album_actionbar_cancel));
		setPageTitle(mTitle);
	}

	private void setPageTitle(String title) {
		mTvActionBarTitle.setText(title);
	}

	/**
	 * Built only once the store query ends; the adapter shares mSelectedLocalPhotos and reports
	 * changes through onPhotoClick.
	 */
	private void initAdapter(ArrayList<Photo> photos) {
		mAdapter = new LocalPhotoWallAdapter(LocalPhotoWallActivity.this,
				photos);
		// Same remaining quota as preview, e.g. 20 - 5 = 15 selectable cells.
		mAdapter.setMaxCount(mMaxSelectedCount - mSelectCount);
		mAdapter.setSelectedPhotos(mSelectedLocalPhotos);
		mAdapter.setPhotoClickCallBack(this);

		mGvPhotoWall.setAdapter(mAdapter);

	}

	@Override
	public void onPhotoClick(ArrayList<Photo> selectedPhotos) {
		// Takes the adapter's list reference, so later changes here and in the adapter act on one
		// list.
		mSelectedLocalPhotos = selectedPhotos;
		updateBottomView(mSelectedLocalPhotos.size());
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/android/comm/album/LocalPhotoWallActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.album_action_bar_left:
			AlbumListActivity.startActivityForResult(this,
					mSelectedLocalPhotos, REQUEST_CODE_ALBUM);
			break;
		case R.id.album_action_bar_right:
			onCancel();
			break;
		case R.id.tv_preview:
			// Unlike a grid tap, this passes index 0 and no folder.
			startPreviewActivity(0, null);
			break;
		case R.id.tv_confirm:
			onConfirm(mSelectedLocalPhotos);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击确定按钮
	 */
	private void onConfirm(ArrayList<Photo> selectedPhotos) {
		// 将Photo结构转成PhotoEntity
		mSelectedResult = getPhotoEntitiesFormPhotos(selectedPhotos);
		// The caller gets the same selection three ways: the page source, PhotoEntity objects and
		// plain path strings.
		Intent data = new Intent();
		data.putExtra("flag", mPageSource);
		data.putExtra("selected_photos", mSelectedResult);
		data.putStringArrayListExtra("selected_photos_path",
				getSelectedPhotoPaths(selectedPhotos));
		setResult(Activity.RESULT_OK, data);
		// Store data is released before finishing; onDestroy calls recycle again.
		PhotoStore.getInstance().recycle();
		finish();
	}

	private ArrayList<String> getSelectedPhotoPaths(
			ArrayList<Photo> selectedPhotos) {
		ArrayList<String> paths = new ArrayList<String>();
		for (Photo photo : selectedPhotos) {
			paths.add(photo.path);
		}
		return paths;
	}

	/**
	 * 点击取消按钮
	 */
	private void onCancel() {
		setResult(Activity.RESULT_CANCELED);
		PhotoStore.getInstance().recycle();
		finish();
	}

	private void updateBottomView(int selectedCounts) {
		// With 0 selected both buttons are disabled and confirm reads "确定"; with 3 selected both
		// are enabled and the confirm text is formatted with 3.
		if (selectedCounts <= 0) {
			mTvPreview.setEnabled(false);
			mTvPreview.setTextColor(getResources().getColor(R.color.color_969696));
			mTvConfirm.setEnabled(false);
			mTvConfirm.setText("确定");
		} else {
			mTvPreview.setEnabled(true);
			mTvPreview.setTextColor(getResources().getColor(R.color.color_000000));
			mTvConfirm.setEnabled(true);
			mTvConfirm.setText(getString(
					R.string.album_photo_wall_bottom_confirm, selectedCounts));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Results with request code 1 are handled as coming from the camera.
		case 1:
			onResultFromCamera(resultCode);
			break;
		case REQUEST_CODE_ALBUM:
			onResultFromAlbum(resultCode, data);
			break;
		case REQUEST_CODE_PREVIEW:
			onResultFromPreview(resultCode, data);
			break;
		}
	}

	private void onResultFromPreview(int resultCode, Intent data) {
		// 刷新用户选择的本地URL
		if (data != null) {
			// When preview returns no data the current selection is kept.
			mSelectedLocalPhotos = data
					.getParcelableArrayListExtra("selected_photos");
		}
		// Cancelling preview only resyncs the grid and bottom bar with the list preview returned;
		// OK confirms it at once.
		if (resultCode == Activity.RESULT_CANCELED) {
			mAdapter.setSelectedPhotos(mSelectedLocalPhotos);
			mAdapter.notifyDataSetChanged();
			updateBottomView(mSelectedLocalPhotos.size());
		} else if (resultCode == Activity.RESULT_OK) {
			onConfirm(mSelectedLocalPhotos);
		}
	}

	private void onResultFromAlbum(int resultCode, Intent data) {
		// Cancelling the album list cancels this page too, so the user leaves the picker entirely.
		if (resultCode == Activity.RESULT_CANCELED) {
			onCancel();
		} else if (data != null) {
			updateLocalPhotos(data);
		}
	}

	private void onResultFromCamera(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			scanFile(mTakePhonePath);
			Photo photo = new Photo();
			photo.path = mTakePhonePath;
			// A camera shot replaces any grid selection: the result holds only the new photo.
			mSelectedLocalPhotos.clear();
			mSelectedLocalPhotos.add(0, photo);
			onConfirm(mSelectedLocalPhotos);
		}
	}

	/** 媒体库扫描文件 */
	private void scanFile(String path) {
		// Registers the new file with the media scanner so the shot can appear in later store
		// queries.
		new SingleMediaScanner(this, new File(path));
	}

	private void updateLocalPhotos(Intent data) {
		String path = data
				.getStringExtra("ALBUM_PATH");
		// The returned selection replaces this page's list and is passed to the adapter below.
		mSelectedLocalPhotos = data
				.getParcelableArrayListExtra("SELECTED_LOCAL_PHOTO");
		// mFolder becomes the folder preview taps index into, and its name becomes the title.
		mFolder = PhotoStore.getInstance().getPhotoFolder(path);
		mTitle = mFolder.name;
		setPageTitle(mTitle);
		mAdapter.setPhotos(mFolder.photos);
		mAdapter.setSelectedPhotos(mSelectedLocalPhotos);
		mAdapter.notifyDataSetChanged();
	}

	/** 将Photo 变为 PhotoEntity */
	private ArrayList<PhotoEntity> getPhotoEntitiesFormPhotos(
			ArrayList<Photo> photoList) {
		ArrayList<PhotoEntity> list = new ArrayList<PhotoEntity>();
		for (Photo photo : photoList) {
			PhotoEntity entity = new PhotoEntity();
			entity.url = photo.path;
			list.add(entity);
		}
		return list;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Intent values and the camera path are saved so a recreated page can still handle the
		// camera result and keep its limits.
		outState.putString("take_photo_path", mTakePhonePath);
		outState.putInt("selected_count", mSelectCount);
		outState.putInt("max_count", mMaxSelectedCount);
		outState.putString("page_source", mPageSource);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mTakePhonePath = savedInstanceState
				.getString("take_photo_path");
		// Bundle.getInt returns 0 when a key is missing.
		mSelectCount = savedInstanceState
				.getInt("selected_count");
		mMaxSelectedCount = savedInstanceState
				.getInt("max_count");
		mPageSource = savedInstanceState
				.getString("page_source");
	}

	/** fragment 启动相册首页方法 */
	public static void startActivityForResult(Fragment fragment,
			int selectedCount, int maxCount, int requestCode, String pageSource) {
		// Both launchers put the same three extras that onHandleIntentData reads, and differ only
		// in who receives the result.
		Intent intent = new Intent(fragment.getActivity(),
				LocalPhotoWallActivity.class);
		intent.putExtra("HAS_SELECTED_COUNT", selectedCount);
		intent.putExtra("MAX_SELECTED_COUNT", maxCount);
		intent.putExtra("flag", pageSource);
		fragment.startActivityForResult(intent, requestCode);
	}

	/** Activity 启动相册首页方法 */
	public static void startActivityForResult(Activity activity,
			int selectedCount, int maxCount, int requestCode, String pageSource) {
		Intent intent = new Intent(activity, LocalPhotoWallActivity.class);
		intent.putExtra("HAS_SELECTED_COUNT", selectedCount);
		intent.putExtra("MAX_SELECTED_COUNT", maxCount);
		intent.putExtra("flag", pageSource);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, including after onConfirm or onCancel already recycled the store.
		PhotoStore.getInstance().recycle();
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	/**
	 * 查询完毕接收的广播
	 */
	public class QueryCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			hideLoadingView();
			// The album-list button stays disabled until here, so it cannot open before the store
			// query has finished.
			setActionBarLeftClickable(true);
			mFolder = PhotoStore.getInstance().getPhotoFolderAll();
			// Also sets mFolder, which grid taps pass to preview.
			initAdapter(mFolder.photos);
		}

	}

}
