package com.selvotec.android.flow.templet.sound;

/**
 * EventBus事件：停止所有正在播放的语音
 */
public class StopSoundEvent {
}
