/*
 * Event carrying a list of VoiceEntity. The constructor copies the given items into the event's
 * own list. getData hands out that list itself, so receivers share it and may change it.
 */
package com.selvotec.android.followup.widget;

import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.ArrayList;

public class VoiceCallBack implements IBaseEvent<ArrayList<VoiceEntity>> {
    ArrayList<VoiceEntity> voiceEntities = new ArrayList<>();
    public VoiceCallBack(ArrayList<VoiceEntity> collection){
        voiceEntities.addAll(collection);
    }

    @Override
    public ArrayList<VoiceEntity> getData() {
        return voiceEntities;
    }
}
