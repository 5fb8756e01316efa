/*
 * Empty marker; RightVoiceFlowItem stops the player and clears its playing state.
 */
package com.selvotec.android.consultationonline.util;

public class StopEvent {
	//用于停止语音
}
