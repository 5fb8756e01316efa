/*
 * Pages through a list of image fragments, returning each fragment by its index. The count is zero
 * while no list is set, which is always the case when only the FragmentManager constructor is
 * used.
 */
package com.android.comm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotec.android.doctor.activity.netcase.ViewPicActivity;

import java.util.ArrayList;

public class ImageViewPageAdapter extends FragmentPagerAdapter
{

	private ArrayList<ViewPicActivity.ImageFragment> mFragments;

	public ImageViewPageAdapter(FragmentManager fm)
	{
		super(fm);
	}

	public ImageViewPageAdapter(ArrayList<ViewPicActivity.ImageFragment> mFragments, FragmentManager fm)
	{
		this(fm);
		this.mFragments = mFragments;
	}

	@Override
	public Fragment getItem(int arg0)
	{
		return mFragments.get(arg0);
	}

	@Override
	public int getCount()
	{
		return mFragments == null ? 0 : mFragments.size();
	}

}
