/*
 * Event passing edited text back together with its list position. InputDataActivity posts it
 * whenever the position extra is not -1.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;

/**
 * 往上传递 上传string
 */
public class InputItemCallBack implements IBaseEvent<BaseEntity> {

	int position;
	InputEntity baseEntity;

	public InputItemCallBack(InputEntity date,int position) {
		baseEntity = date;
		this.position = position;
	}

	@Override
	public InputEntity getData() {
		return baseEntity;
	}

	public int getPosition() {
		return position;
	}
}
