package com.selvotec.android.doctor.groups.groups;

import android.support.annotation.NonNull;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description :  排序自定义分组线程
 */
public class SortGroupsThread implements Runnable
{
	private ArrayList<GroupAndCountEntity> mGroups = new ArrayList<>();
	private OnGroupChangedListener mListener;
	private String mSort;

	public SortGroupsThread(@NonNull List<GroupAndCountEntity> groups, @NonNull OnGroupChangedListener listener)
	{
		// This checks the field, which is never null here, so a null listener throws but a null
		// groups list fails later inside addAll.
		if (mGroups == null || listener == null)
		{
			throw new NullPointerException("Groups and listener cannot be Null!");
		}
		// Groups are copied into a new list, so sorting never reorders the caller's list.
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
		if (mSort == null)
		{
			mSort = HelperFactory.getInstance().getGlobalHelper().getGroupSort();
		}

		String groupSettingString = HelperFactory.getInstance().getGlobalHelper().getGroupSetting();

		if (mSort != null)
		{
			for (GroupAndCountEntity groupAndCountEntity : mGroups)
			{
				String sid = groupAndCountEntity.patientGroup.getSid();
				if (sid == null)
				{
					groupAndCountEntity.priority = -1;
				}
				else
				{
					// Priority is where the sid sits in the sort string, or -1 if it is absent;
					// absent groups sort ahead of listed ones.
					int index = ("," + mSort).indexOf("," + sid + ",");
					groupAndCountEntity.priority = index;
				}

				// 标记已设置过的分组
				if(("," + groupSettingString).indexOf("," + sid + ",") != -1){
					groupAndCountEntity.isSetted = 1;
				}
			}
		}
		// 排序
		Collections.sort(mGroups, new GroupNameComparator());
		if (mListener != null)
		{
			mListener.onGroupChanged(mGroups);
		}
		MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
	}

	/**
	 * groupType为1的分组最先展示, 其余分组按照排序优先级和id排序
	 */
	private static class GroupNameComparator implements Comparator<GroupAndCountEntity>
	{
		@Override
		public int compare(GroupAndCountEntity o1, GroupAndCountEntity o2)
		{
			// Two groups of groupType 1 are ordered like any other two groups.
			if (o1.patientGroup.getGroupType() != 1 || o2.patientGroup.getGroupType() == 1)
			{
				// If priorities are equal, the lower id gets 1 here, which puts the higher id
				// first; when a group's own priority is higher, it goes after the other.
				return (o1.patientGroup.getGroupType() != 1 && o2.patientGroup.getGroupType() == 1)
						|| o1.priority > o2.priority
						|| (o1.priority >= o2.priority && o1.patientGroup.getId() < o2.patientGroup.getId())
						? 1 : (o1.priority == o2.priority && o1.patientGroup.getId() == o2.patientGroup.getId() ? 0 : -1);
			}

			return -1;
		}
	}
}
