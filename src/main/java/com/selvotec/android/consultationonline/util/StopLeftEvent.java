/*
 * Empty marker that RightVoiceFlowItem posts before starting its own playback.
 */
package com.selvotec.android.consultationonline.util;

public class StopLeftEvent {
	//用于停止语音
}
