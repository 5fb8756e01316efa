/*
 * Mutable event that carries group ids, a group name and a refresh flag through its setters and
 * getters. getData returns null, so receivers must read the getters rather than the payload,
 * unlike GroupsCallBack, which returns itself.
 */
package com.selvotec.android.doctor.groups.groups;

import com.selvotec.android.base.event.IBaseEvent;

import java.util.List;

public class GroupsEvent implements IBaseEvent {
	private List<Long> mGroupsId;
	private String mGroupsName;
	private boolean mIsRefresh;

	public List<Long> getGroupsId() {
		return mGroupsId;
	}

	public String getGroupsName() {
		return mGroupsName;
	}

	public void setGroupsName(String groupsName) {
		mGroupsName = groupsName;
	}

	public void setGroupsId(List<Long> groupsId) {
		mGroupsId = groupsId;
	}

	/**
	 * Returns null; the event's data travels only through the typed getters.
	 */
	@Override
	public Object getData() {
		return null;
	}

	public boolean isRefresh() {
		return mIsRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		mIsRefresh = isRefresh;
	}
}
