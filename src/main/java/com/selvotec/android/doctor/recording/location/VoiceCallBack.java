/*
 * Event carrying voice items upward. The constructor copies them into a BaseEntity list so
 * receivers can handle them like the other recording items.
 */
package com.selvotec.android.doctor.recording.location;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.ArrayList;

/**
 * 往上传递
 */
public class VoiceCallBack implements IBaseEvent<ArrayList<BaseEntity>> {

	ArrayList<BaseEntity> baseEntities =new ArrayList<BaseEntity>();

	public VoiceCallBack(ArrayList<VoiceEntity> voiceEntities){
		baseEntities.addAll(voiceEntities);
	}

	@Override
	public ArrayList<BaseEntity> getData() {
		return baseEntities;
	}
}
