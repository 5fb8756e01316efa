/*
 * Event carrying a list of recording items upward.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;

import java.util.ArrayList;

/**
 * 往上传递
 */
public class BaseEntityCallBack implements IBaseEvent<ArrayList<BaseEntity>> {

	ArrayList<BaseEntity> baseEntities =new ArrayList<BaseEntity>();

	public BaseEntityCallBack(ArrayList<BaseEntity> photoEntities){
		// Copies the given items into its own list, so later changes to the caller's list do not
		// alter the event. A null argument makes addAll throw.
		baseEntities.addAll(photoEntities);
	}

	@Override
	public ArrayList<BaseEntity> getData() {
		return baseEntities;
	}
}
