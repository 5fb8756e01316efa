/*
 * A full-screen, swipeable viewer for a list of image URLs passed in the launching intent, opened
 * at a given index. init reads the extras and gives the list to MyAdapter, a
 * FragmentStatePagerAdapter that creates one ShowPhotosItemFragment per URL as pages are needed.
 * Each fragment loads its image through the app's image helper and, once the bitmap arrives,
 * attaches a PhotoViewAttacher for zooming. The title shows "current/total" and changes on each
 * page switch; the back key and both title buttons finish the activity.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PatientSigninPhotosActivity extends ProfileActivity

{
	ViewPager mPager;
	MyAdapter adapter;
	boolean image_fragment;
	int image_index;
	/**
	 * Static, so a later launch of this activity replaces the list for any instance still open.
	 */
	static ArrayList<String> list;
	boolean image_network;
	int screenHeight;
	int screenWidth;
	boolean show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup and the screen size reads run only when mIsFinishing is false.
		if (!mIsFinishing) {
			init();
			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
	}

	private void init() {
		setChildContentView(R.layout.patient_signin_photos);
		Bundle mBundle = PatientSigninPhotosActivity.this.getIntent()
				.getExtras();
		// The adapter treats a missing list as empty.
		list = getIntent().getStringArrayListExtra("image_list");
		image_index = mBundle.getInt("image_index");
		image_network = mBundle.getBoolean("image_network");
		image_fragment = mBundle.getBoolean("image_fragment");
		// "show_button" defaults to true when absent.
		show = mBundle.getBoolean("show_button", true);
		initTitle();
		mPager = (ViewPager) findViewById(R.id.ViewPager_show_image);
		adapter = new MyAdapter(getSupportFragmentManager(), list);
		mPager.setAdapter(adapter);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position is 0-based, so page 2 of 5 shows "3/5".
				int total = list.size();
				((TextView) findViewById(R.id.outpatient_title))
						.setText((position + 1) + "/" + total);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The listener is registered before the jump to image_index, so a jump that changes the
		// page reaches onPageSelected.
		mPager.setCurrentItem(image_index);
	}

	private void initTitle() {
		StringBuilder mStringBuilder = new StringBuilder();
		// An index of 0 is shown as 1, e.g. "1/4" for four images.
		if (image_index == 0)
			mStringBuilder.append(1);
		else
			mStringBuilder.append(image_index);
		mStringBuilder.append("/").append(list.size());
		((TextView) findViewById(R.id.outpatient_title)).setText(mStringBuilder
				.toString());
	}

	private void exit() {
		finish();
	}

	/**
	 * Both the title back button and the finish button just close the viewer.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			exit();
			break;
		case R.id.finish_btn:
			exit();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and closes the viewer without passing to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Off-screen pages are destroyed and later rebuilt through getItem, so each page must be
	 * creatable from its URL alone.
	 */
	class MyAdapter extends FragmentStatePagerAdapter {

		private ArrayList<String> list;

		public MyAdapter(FragmentManager fm, ArrayList<String> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// Every page is created with isShow and image_network true, so each one loads its URL
			// through the image helper.
			return ShowPhotosItemFragment.newInstance(list.get(position), true,
					image_fragment, true);// 显示图片的界面模板
		}
	}

	public static class ShowPhotosItemFragment extends Fragment {
		public static final String NAME = ShowPhotosItemFragment.class
				.getName();
		ImageView Photo, check_imageView;
		boolean show, image_fragment, image_network;
		PhotoViewAttacher mAttacher;
		String url;
		private ProgressBar mProgressBar;

		public static ShowPhotosItemFragment newInstance(String url,
				boolean isShow, boolean image_fragment, boolean image_network) {
			ShowPhotosItemFragment mShowPhotosItemFragment = new ShowPhotosItemFragment();
			Bundle b = new Bundle();
			b.putBoolean("image_network", image_network);
			b.putBoolean("isShow", isShow);
			b.putBoolean("image_fragment", image_fragment);
			b.putString("url", url);
			mShowPhotosItemFragment.setArguments(b);
			return mShowPhotosItemFragment;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Arguments are copied into fields on attach so onCreateView can use them.
			show = getArguments().getBoolean("isShow");
			image_fragment = getArguments().getBoolean("image_fragment");
			image_network = getArguments().getBoolean("image_network");
			url = getArguments().getString("url");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.gallery_image_layout, container,
					false);
			Photo = (ImageView) v.findViewById(R.id.show_photo);
			check_imageView = (ImageView) v.findViewById(R.id.check_imageView);
			// The selection check mark is always hidden in this viewer.
			check_imageView.setVisibility(View.GONE);
			mProgressBar = (ProgressBar) v.findViewById(R.id.pb);

			if (image_network) {
				mProgressBar.setVisibility(View.VISIBLE);
				HelperFactory
						.getInstance()
						.getImaghelper()
						.load(url, Photo, R.drawable.icon_load_fail,
								new ICallBack() {

									@Override
									public void onSuccess(Bitmap bitmap) {
										// On load, the photo is resized to fill its frame and
										// given the bitmap, then wrapped for pinch-zoom; the
										// attacher exists only after a successful load.
										FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
												FrameLayout.LayoutParams.MATCH_PARENT,
												FrameLayout.LayoutParams.MATCH_PARENT);
										Photo.setLayoutParams(layoutParams);
										Photo.setImageBitmap(bitmap);
										mAttacher = new PhotoViewAttacher(
												Photo);
										mProgressBar
												.setVisibility(View.GONE);
									}

									@Override
									public void onError() {
										mProgressBar
												.setVisibility(View.GONE);
										// The toast is skipped once the fragment has no activity.
										if (getActivity() != null) {
											ToastUtil.longShow("无法加载图片");
										}
									}

								}, 800, 600);
			}

			return v;
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// The attacher is released with the view; it is null if the image never loaded.
			if (mAttacher != null) {
				mAttacher.cleanup();
			}
		}
	}
}
