/*
 * Sorts a copy of the group entries on whichever thread runs it and hands the sorted list to the
 * listener. The constructor copies the input, so the caller's list keeps its order, and setSort
 * must be called before run for a sort key to apply. MobileDispatcher start and end calls bracket
 * the work.
 */
package com.selvotec.android.doctor.groups.groups;

import android.support.annotation.NonNull;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  排序自定义分组线程
 */
public class SortGroupsThread implements Runnable
{
	/**
	 * This list is the private copy that gets sorted and passed to the listener.
	 */
	private ArrayList<GroupAndCountEntity> mGroups = new ArrayList<>();
	private OnGroupChangedListener mListener;
	private String mSort;

	public SortGroupsThread(@NonNull List<GroupAndCountEntity> groups, @NonNull OnGroupChangedListener listener)
	{
		if (mGroups == null || listener == null)
		{
			throw new NullPointerException("Groups and listener cannot be Null!");
		}
		mGroups.addAll(groups);
		mListener = listener;
	}

	public void setSort(String sort)
	{
		mSort = sort;
	}

	@Override
	public void run()
	{
		MobileDispatcher.CloudwiseThreadStart();
		// 排序: marked and ordered as GroupsSortUtil.sort does, with the stored sort when none is set
		GroupsSortUtil.sort(mGroups, mSort);
		if (mListener != null)
		{
			// The callback runs on the thread that executed run, not necessarily the UI thread.
			mListener.onGroupChanged(mGroups);
		}
		MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
	}
}
