/*
 * Lazily loaded page that shows one PhotoEntity full size with pinch-zoom through
 * PhotoViewAttacher. newInstance stores the entity and sets the shared decode size, onAttach reads
 * the entity back, and init injects the views, marks the page prepared and tries lazyLoad. A load
 * runs only when the page is prepared, visible and not yet loaded. It prefers the local path url,
 * then the in-memory cache by net_url, then the network. Every outcome goes through setLoadResult,
 * which records it, switches the fragment's status view and enables or disables the host
 * activity's bottom button. Tapping the photo posts two EventBus events.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.MyViewPagerOnclickImp;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.event.CloseBrowsePictures;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.apache.commons.lang.StringUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FragmentShowImg extends LazyBaseFragment {

	public final static String TAG = "FragmentShowImg";

	/**
	 * newInstance and onAttach use the literal "baseentity", not this constant, so changing DATA
	 * alone does not change the key.
	 */
	public static final String DATA = "baseentity";

	PhotoViewAttacher mAttacher;

	PhotoEntity photoEntity;

	/**
	 * Set only after view injection, so lazyLoad cannot touch iv_item_img before it exists.
	 */
	private boolean isPrepared;

	/**
	 * Stops a reload on every visibility change; onRefresh clears it to force a reload.
	 */
	private boolean mHasLoadedOnce;

	/**
	 * Remembers a past success so the shared bottom button can be re-enabled when this page
	 * becomes visible again.
	 */
	private boolean loadDataSuccess = false;

	@InjectView(R.id.iv_item_img)
	ImageView iv_item_img;

	public static FragmentShowImg newInstance(PhotoEntity photoEntity) {

		FragmentShowImg fragmentShowImg = new FragmentShowImg();

		Bundle bundle = new Bundle();

		bundle.putSerializable("baseentity", photoEntity);

		fragmentShowImg.setArguments(bundle);

		// Ensures BitmpCacheHelp.WIDTH/HEIGHT are set before any load passes them as the target
		// size.
		BitmpCacheHelp.initValue();

		return fragmentShowImg;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the arguments bundle from newInstance; getArguments is dereferenced without a
		// check.
		photoEntity = (PhotoEntity) getArguments().getSerializable(

		"baseentity");
	}

	@Override
	protected int getContentLayout() {
		return R.layout.a_fragment_showimg;
	}

	@Override
	public void setFragmentType(int i) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {

		// Re-enables the bottom button for an already loaded page, because other pages may have
		// disabled it.
		if (loadDataSuccess && isVisible) {

			changeBottomButtonStatus(true);
		}
		if (isPrepared && isVisible && !mHasLoadedOnce) {

			loadingPhoto();

		}
	}

	private void changeBottomButtonStatus(boolean b) {
		CourseAttachDetailActivity courseAttachDetailActivity = (CourseAttachDetailActivity) getActivity();
		UtilLog.e("album courseAttachDetailActivity = "
				+ courseAttachDetailActivity);
		if (null != courseAttachDetailActivity) {
			courseAttachDetailActivity.setBottomButtonClickable(b);
		}
	}

	/**
	 * 加载大图
	 */
	private void loadingPhoto() {

		// A non-empty url always takes the local path, even when net_url is also set. If both are
		// empty, nothing loads and setLoadResult is never called, so mHasLoadedOnce stays false
		// and the button state is left unchanged.
		if (StringUtils.isNotEmpty(photoEntity.url))

			loadBitmapFromLocalFile();

		else if (StringUtils.isNotEmpty(photoEntity.net_url)
				&& !loadBitmapFromCache()) {
			// 如果缓存失败，从网络加载
			loadBitmapFromNetwork();
		}
	}

	/**
	 * 设置数据加载的结果，将其通知到 activity 或 fragment
	 * <ul>
	 * <li>mHasLoadedOnce == true 表示已经加载过数据
	 * <li>并且调用 {@link #changeBottomButtonStatus(boolean)} 告知 activity 某些
	 * 控件是否可操作
	 * </ul>
	 * 
	 * @param isSuccess
	 */
	private void setLoadResult(boolean isSuccess) {
		UtilLog.d("album setLoadResult isSuccess = " + isSuccess);
		this.loadDataSuccess = isSuccess;
		// Set on failure too, so a failed page is not retried until onRefresh.
		this.mHasLoadedOnce = true;
		changeFragmentViewStatus(isSuccess);
		changeBottomButtonStatus(isSuccess);
	}

	/**
	 * 根据加载的数据状态更改 fragment 界面的显示状态
	 * 
	 * @param isSuccess
	 */
	private void changeFragmentViewStatus(boolean isSuccess) {
		if (isSuccess) {
			FragmentShowImg.this
					.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		} else {
			FragmentShowImg.this
					.setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * 从本地加载图片
	 */
	private void loadBitmapFromLocalFile() {

		// A missing file fails at once without calling the image loader.
		if (!FileUtil.isFileExit(photoEntity.url)) {

			ToastUtil.longShow("图片不存在或已被删除，请检查图片");

			if (mAttacher != null) {

				mAttacher.cleanup();
			}
			this.setLoadResult(false);
			return;
		}

		// Decodes the file at the shared size; the callback runs after the image has been set on
		// the view.
		HelperFactory.getInstance().getImaghelper()

				.load(iv_item_img, new File(photoEntity.url),

						new Callback.EmptyCallback() {

							@Override
							public void onSuccess() {
								super.onSuccess();
								// The attacher is built after the image is set, so it wraps the
								// loaded drawable.
								setUpAttacher();
								setLoadResult(true);
							}

							@Override
							public void onError() {
								super.onError();

								if (mAttacher != null) {
									mAttacher.cleanup();
								}

								setLoadResult(false);
							}

						}, BitmpCacheHelp.WIDTH, BitmpCacheHelp.HEIGHT);

	}

	/**
	 * 从网络加载图片
	 */
	private void loadBitmapFromNetwork() {
		HelperFactory.getInstance()

		.getImaghelper()

		.load(photoEntity.net_url, iv_item_img,

				R.drawable.icon_load_fail, new ICallBack() {

					@Override
					public void onSuccess(Bitmap bitmap) {

						// This callback gets a bitmap, so it sets the bitmap on the view itself
						// before attaching the zoom.
						iv_item_img.setImageBitmap(bitmap);
						setUpAttacher();
						// Stores the bitmap under net_url so loadBitmapFromCache and
						// BitmpCacheHelp.saveNetworkImage can reuse it.
						BitmpCacheHelp.cacheBmp.put(photoEntity.net_url,
								bitmap);
						setLoadResult(true);

					}

					@Override
					public void onError() {
						cleanupAttacher();
						setLoadResult(false);

					}
				}, BitmpCacheHelp.WIDTH, BitmpCacheHelp.HEIGHT);

	}

	/**
	 * 从缓存加载图片
	 */
	private boolean loadBitmapFromCache() {

		// A cache hit skips the network. Returning false makes loadingPhoto fall through to
		// loadBitmapFromNetwork.
		Bitmap bitmap = BitmpCacheHelp.cacheBmp.get(photoEntity.net_url);

		if (bitmap != null) {

			iv_item_img.setImageBitmap(bitmap);
			setUpAttacher();
			setLoadResult(true);
			return true;

		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the zoom attacher along with the view it wraps.
		cleanupAttacher();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Clears the loaded flag so the following lazyLoad loads again when the page is prepared
		// and visible.
		mHasLoadedOnce = false;
		lazyLoad();
	}

	private void setUpAttacher() {
		// A new attacher is created on every successful load and bound to the current image view.
		mAttacher = new PhotoViewAttacher(iv_item_img);
		mAttacher.setOnPhotoTapListener(onPhotoTapListener);
	}

	private void cleanupAttacher() {
		if (mAttacher != null)
			mAttacher.cleanup();
	}

	private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {

		@Override
		public void onPhotoTap(View view, float v, float v2) {

			// Both events are posted in this order on each tap.
			EventBus.getDefault().post(new MyViewPagerOnclickImp());
			EventBus.getDefault().post(new CloseBrowsePictures());
		}

	};
}
