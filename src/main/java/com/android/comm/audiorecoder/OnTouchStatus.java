/*
 * Lets a holder report and update whether a press is currently held.
 */
package com.android.comm.audiorecoder;

public interface OnTouchStatus {
	/**
	 * 设置按下状态
	 */
	public void set(boolean b);
	/**
	 * 获取 按下状态
	 */
	public boolean get();
}
