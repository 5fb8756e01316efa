/*
 * Empty marker; RightVoiceFlowItem resets its icon and state without stopping playback.
 */
package com.selvotec.android.consultationonline.util;

public class StopRightEvent {
	//用于停止播放右边语音item其他item无法接收
}
