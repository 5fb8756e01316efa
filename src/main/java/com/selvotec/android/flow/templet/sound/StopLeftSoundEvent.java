package com.selvotec.android.flow.templet.sound;

/**
 * EventBus事件：停止左侧（对方）语音的播放
 */
public class StopLeftSoundEvent {
}
