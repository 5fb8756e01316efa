/*
 * Event that carries the selected group ids and name. getData returns the event itself, so the
 * event is its own payload.
 */
package com.selvotec.android.doctor.groups;

import com.selvotec.android.base.event.IBaseEvent;

import java.util.List;

public class GroupsCallBack implements IBaseEvent<GroupsCallBack> {

	public GroupsCallBack getData() {
		return this;
	}
	public List<Long> groupsId;
	public String groupsName;
}
