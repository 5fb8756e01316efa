package com.selvotec.android.flow.templet.sound;

/**
 * EventBus事件：停止右侧（自己）语音的播放
 */
public class StopRightSoundEvent {
}
