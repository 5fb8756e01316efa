/*
 * Shows a swipeable, full-screen preview of the images passed in the activity's extras, with one
 * PreviewPhotosItemFragment per image. init wraps each path in an ImageSelect, wires the pager,
 * title counter and buttons, and sets the initial bar visibility. The static content list and num
 * counter are shared with the static check() and getNum(), which recount and report the selection.
 * The finish button returns the checked paths with result code 3, while back or the title's back
 * area returns them as an array with result code 1. Item fragments call show() and hidden() on tap
 * to toggle the title and bottom bars.
 */
package com.selvotec.android.basic.flow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.LinePageIndicator;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.recording.photo.FlowViewPager;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotosFragment extends AbsBaseFragment
{
	private boolean isFullScreen;
	MyAdapter adapter;
	FlowViewPager mPager;
	int image_index;
	boolean image_network;
	RelativeLayout show_images;
	boolean show;
	TextView ok;
	RelativeLayout titleLayout;
	LinePageIndicator mIndicator;
	PreviewPhotosItemFragment previewPhotosItemFragment;
	int screenWidth;
	int screenHeight;
	/**
	 * Static, so every instance and the static check() see the same list; init replaces it, so
	 * check() requires init to have run first.
	 */
	static ArrayList<ImageSelect> content;
	/**
	 * Starts as the number of images passed in, not a count of isIscheck flags; check() recounts
	 * from the flags.
	 */
	static int num = 0; // 被选中的图片数量
	TextView sendPhotoNumView;
	boolean image_fragment;
	private boolean is_justSeePhoto;

	@Override
	protected int getContentLayout()
	{
		return R.layout.bas_show_images_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		// Reads the hosting activity's intent, not fragment arguments, so the activity must be
		// started with these extras or the bundle and list are null.
		Bundle bundle = getActivity().getIntent().getExtras();
		ArrayList<String> image = bundle.getStringArrayList("image");
		previewPhotosItemFragment = new PreviewPhotosItemFragment();
		image_index = bundle.getInt("image_index");
		image_network = bundle.getBoolean("image_network");
		// startPreviewPhotoActivity never puts this key, so on that path it is false and the
		// finish button keeps the visibility displayView gave it.
		image_fragment = bundle.getBoolean("image_fragment");
		is_justSeePhoto = bundle.getBoolean(PreviewPhotosActivity.JUST_SEE_PHOTO, false);
		isFullScreen = bundle.getBoolean(PreviewPhotosActivity.IS_FULLSCREEN);
		// Defaults to true when the extra is absent.
		show = bundle.getBoolean("show_button", true);
		// Runs before ok is assigned, which is why displayView looks finish_btn up itself.
		displayView(show);
		content = new ArrayList<ImageSelect>();
		for (String imageurl : image)
		{
			content.add(new ImageSelect(imageurl, 1));
		}
		// Must follow filling content, because the title uses content.size().
		initTitle();
		ok = (TextView) getActivity().findViewById(R.id.finish_btn);
		titleLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_outpatient_title);
		show_images = (RelativeLayout) getActivity().findViewById(R.id.rl_bas_show_images);
		num = image.size();
		mPager = (FlowViewPager) getActivity().findViewById(R.id.ViewPager_show_image);
		sendPhotoNumView = (TextView) getActivity().findViewById(R.id.save_photo_btn_cnt);
		// Concatenating with "" makes a String; setText(int) would treat the number as a resource
		// id.
		sendPhotoNumView.setText(num + "");

		adapter = new MyAdapter(getChildFragmentManager(), content);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index)
			{
				int count = content.size();
				TextView title = (TextView) getActivity().findViewById(R.id.outpatient_title);
				// The index is zero-based, so index 2 of 5 images shows "3/5".
				title.setText(index + 1 + "/" + count);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
		// The page-change listener is attached before this call, so any page change it causes
		// updates the title.
		mPager.setCurrentItem(image_index);

		if (image_fragment)
		{
			ok.setVisibility(View.GONE);
		}

		final RelativeLayout title_back = (RelativeLayout) getActivity().findViewById(R.id.outpatient_title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				// Reports the click to the monitoring agent before handling it; the string names
				// this listener's class and method.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/PreviewPhotosFragment$2", "onClick", "onClick(Landroid/view/View;)V");
				exit();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/PreviewPhotosFragment$3", "onClick", "onClick(Landroid/view/View;)V");
				sendPhoto();
			}
		});
		// Sets the starting state of the title and bottom bars from the full-screen flag.
		if (isFullScreen)
		{
			show();
		} else
		{
			hidden();
		}

		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	public void setFragmentType(int type)
	{
	}

	private void sendPhoto()
	{
		// Uses num as last set by init or check(); it is not recounted here.
		if (num == 0)
		{
			ToastUtil.longShow("当前无选中图片");
		} else
		{
			Intent intent = new Intent();
			// Paths are in content order; the list is null only when content is empty.
			intent.putStringArrayListExtra("imgPath", getFilesPath());
			getActivity().setResult(PhotosFragment.RESULT_SHOW_IMAGES, intent);
			getActivity().finish();
		}

	}

	/**
	 * 从外界获得被选中图片的数量
	 * 
	 * @return
	 */
	public static int getNum()
	{
		return num;
	}

	/**
	 * 直接从中查询出被选中的图片数量放到num
	 */
	public static void check()
	{
		// Recounts from scratch, so repeated calls don't accumulate; afterwards num equals the
		// number of checked entries.
		num = 0;
		for (int i = 0; i < content.size(); i++)
		{
			if (content.get(i).isIscheck())
			{
				num++;
			}
		}
	}

	private void initTitle()
	{
		StringBuilder title = new StringBuilder();
		// Index 0 shows "1/n", and any other index k shows "k/n", so index 2 of 5 gives "2/5". The
		// page listener uses index + 1 instead.
		if (image_index == 0)
		{
			title.append(1);
		} else
		{
			title.append(image_index);
		}
		title.append("/").append(content.size());
		TextView mTitle = (TextView) getActivity().findViewById(R.id.outpatient_title);
		mTitle.setText(title.toString());
	}

	/**
	 * 显示或隐藏完成按钮
	 * 
	 * @param show
	 */
	private void displayView(boolean show)
	{
		if (show)
		{
			((TextView) getActivity().findViewById(R.id.finish_btn)).setVisibility(View.VISIBLE);
		} else
		{
			((TextView) getActivity().findViewById(R.id.finish_btn)).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * FragmentStatePagerAdapter drops off-screen page fragments and keeps their saved state, so
	 * item fragments can be destroyed and recreated while swiping.
	 */
	class MyAdapter extends FragmentStatePagerAdapter
	{
		private ArrayList<ImageSelect> list;

		public MyAdapter(FragmentManager fm, ArrayList<ImageSelect> list)
		{
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount()
		{
			return list != null ? list.size() : 0;
		}

		@Override
		public Fragment getItem(int position)
		{
			// Passes this fragment so the item can call show() and hidden(), plus the flags that
			// decide how the item loads and reacts to taps.
			return PreviewPhotosItemFragment.newInstance(PreviewPhotosFragment.this, list.get(position), show, image_fragment, image_network);
		}

	}

	public void exit()
	{
		Intent intent = new Intent();
		// Result code 1 carries a String[] under "image", unlike sendPhoto's ArrayList under
		// "imgPath".
		String[] a = putStr();
		intent.putExtra("image", a);
		getActivity().setResult(1, intent);
		getActivity().finish();

	}

	private String[] putStr()
	{
		// The array is sized by num and filled from the end, so num must equal the checked count.
		// With content [A,B,C] all checked and num 3, the result is [C,B,A], the reverse of
		// content order.
		int n = num;
		String[] a = new String[n];
		int index = num;
		for (int i = 0; i < content.size(); i++)
		{
			if (content.get(i).isIscheck())
			{
				String s = new String(content.get(i).getPath());
				--index;
				a[index] = s;

			}
		}
		return a;
	}

	private ArrayList<String> getFilesPath()
	{
		ArrayList<String> arrayList = null;
		// Returns null for a null or empty content list; otherwise it returns a list, possibly
		// empty, with only the checked paths.
		if (content != null && content.size() != 0)
		{
			arrayList = new ArrayList<String>();
			for (int i = 0; i < content.size(); i++)
			{
				if (content.get(i).isIscheck())
				{
					arrayList.add(new String(content.get(i).getPath()));
				}
			}
		}
		return arrayList;
	}

	// 遮住图片
	public void hidden()
	{
		// Hides both the title bar and the bottom bar.
		titleLayout.setVisibility(View.GONE);
		show_images.setVisibility(View.GONE);
	}

	// 显示图片
	public void show()
	{
		titleLayout.setVisibility(View.VISIBLE);
		show_images.setVisibility(View.VISIBLE);
		// In just-see mode the bottom bar stays hidden even when the title bar is shown.
		if (is_justSeePhoto)
		{
			show_images.setVisibility(View.GONE);
		}
	}

}
