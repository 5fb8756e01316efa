/*
 * Event passing a new text entry upward. The constructor only accepts an InputEntity, but getData
 * exposes it as a BaseEntity.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;

/**
 * 往上传递 上传string
 */
public class InputCallBack implements IBaseEvent<BaseEntity> {

	BaseEntity baseEntity;

	public InputCallBack(InputEntity date) {
		baseEntity = date;
	}

	@Override
	public BaseEntity getData() {
		return baseEntity;
	}
}
