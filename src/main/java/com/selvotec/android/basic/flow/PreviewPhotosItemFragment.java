/*
 * Shows one preview page for a single image. Its flags and ImageSelect arrive in the arguments
 * bundle, and the parent preview fragment comes through a setter. onCreateView loads a network
 * image through the image helper with a progress bar, or a local file through a Picasso callback.
 * Once the image is loaded, a PhotoViewAttacher adds zoom and tap handling. Tapping a network
 * image finishes the activity, while tapping a local image flips the PhotoStaus full-screen flag
 * and shows or hides the parent's bars.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.comm.imagedown.AsyncImageDownLoader;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Callback;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewPhotosItemFragment extends Fragment
{
	ImageView Photo;
	PhotoViewAttacher mAttacher;
	PreviewPhotosFragment previewPhoto;
	/**
	 * Holds the full-screen flag that Switch() flips on each tap of a local image; it is obtained
	 * in onCreateView.
	 */
	PhotoStaus photoStaus;
	boolean show, image_network, image_fragment;
	ImageSelect imageSelect;
	private ProgressBar mProgressBar;
	/**
	 * 获取图片
	 */
	private AsyncImageDownLoader mImageDownLoader;

	/**
	 * The parent reference is passed by a setter, not through arguments, so a fragment the system
	 * recreates has previewPhoto null until a tap takes it from the parent fragment.
	 */
	public static PreviewPhotosItemFragment newInstance(PreviewPhotosFragment preview, ImageSelect imageSelect, boolean show, boolean image_fragment, boolean image_network)
	{
		PreviewPhotosItemFragment fragment = new PreviewPhotosItemFragment();
		Bundle args = new Bundle();
		args.putBoolean("image_network", image_network);
		args.putBoolean("isShow", show);
		args.putBoolean("image_fragment", image_fragment);
		args.putSerializable("imageSelect", imageSelect);
		fragment.setArguments(args);
		fragment.setPreviewPhoto(preview);
		return fragment;
	}

	private void setPreviewPhoto(PreviewPhotosFragment preview)
	{
		previewPhoto = preview;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Arguments survive recreation, so reading them here restores the flags and image before
		// onCreateView uses them.
		show = getArguments().getBoolean("isShow");
		image_fragment = getArguments().getBoolean("image_fragment");
		image_network = getArguments().getBoolean("image_network");
		imageSelect = (ImageSelect) getArguments().getSerializable("imageSelect");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.bas_gallery_image_layout, container, false);
		Photo = (ImageView) rootView.findViewById(R.id.show_photo);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb);
		mImageDownLoader = new AsyncImageDownLoader();
		photoStaus = PhotoStaus.getInstance();
		if (image_network)
		{
			// The progress bar stays visible until one of the two callbacks below hides it.
			mProgressBar.setVisibility(View.VISIBLE);
			HelperFactory.getInstance().getImaghelper()
					.load(imageSelect.getPath(), Photo, R.drawable.icon_load_fail, new ICallBack() {
						@Override
						public void onSuccess(Bitmap bitmap)
						{
							// Makes the image fill its frame before the bitmap is set and the
							// attacher wraps the view.
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
							Photo.setLayoutParams(params);
							Photo.setImageBitmap(bitmap);
							mAttacher = new PhotoViewAttacher(Photo);
							mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
								@Override
								public void onPhotoTap(View view, float x, float y)
								{
									if (mAttacher != null)
										mAttacher.cleanup();
									// Finishes directly, without going through the parent's
									// exit(), so no result intent is set by this path.
									getActivity().finish();
								}
							});
							mProgressBar.setVisibility(View.GONE);
						}

						@Override
						public void onError()
						{
							mProgressBar.setVisibility(View.GONE);
							// The toast is shown only while the fragment is still attached to an
							// activity.
							if (getActivity() != null)
							{
								ToastUtil.longShow("无法加载图片");
							}
						}
					}, 800, 600);

		} else
		{
			HelperFactory.getInstance().getImaghelper()
					.load(Photo, new File(imageSelect.getPath()), new Callback.EmptyCallback() {
						@Override
						public void onSuccess()
						{
							// The attacher is created only after Picasso reports success, so a
							// file that fails to load gets no zoom or tap handling.
							mAttacher = new PhotoViewAttacher(Photo);
							mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
							mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
								@Override
								public void onPhotoTap(View view, float x, float y)
								{
									// The adapter uses the parent's child fragment manager, so
									// getParentFragment() returns the PreviewPhotosFragment after
									// a recreation.
									if (previewPhoto == null)
										previewPhoto = (PreviewPhotosFragment) getParentFragment();
									photoStaus.Switch();
									// The flag is read after flipping, so a tap that enters full
									// screen hides the bars and the next tap shows them again.
									if (photoStaus.isFullScreen())
									{
										previewPhoto.hidden();
									} else
									{
										previewPhoto.show();
									}
								}
							});
						}
					});
		}

		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the attacher when the pager destroys this page's view; it is null if the image
		// never finished loading.
		if (mAttacher != null)
			mAttacher.cleanup();
	}
}
