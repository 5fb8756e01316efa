/*
 * Adds two things to AbsBaseActivity: an EventBus registration that openEventBus makes at most
 * once and onDestroy undoes, and a hook for returning from the background. onStop records the
 * shared background flag, and onRestart calls isRunningForeground only if the app was in the
 * background when this page stopped.
 */
package com.selvotec.android.doctor.app;

import com.selvotec.android.base.activity.AbsBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * 医生端页面的基类：布局、标题栏等都由 AbsBaseActivity 处理；另外提供
 * EventBus 注册（{@link #openEventBus()}，页面销毁时注销）和应用回到前台的回调
 * （{@link #isRunningForeground()}）
 */
public abstract class AbsDoctorActivity extends AbsBaseActivity {

	private boolean mEventBusOpened;
	/** 本页面停止时应用已退到后台 */
	private boolean mStoppedInBackground;

	/**
	 * 应用是否从后台回到前台（仍处于后台状态）
	 */
	public static boolean checkFromOut() {
		return isAppRunningBackground;
	}

	/**
	 * 把本页面注册到 EventBus（接收 onEvent 事件），页面销毁时注销；重复调用只注册一次
	 */
	protected void openEventBus() {
		if (!mEventBusOpened) {
			mEventBusOpened = true;
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * 应用从后台回到前台、本页面重新显示时调用
	 */
	public void isRunningForeground() {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Copied so onRestart decides by the state at the moment this page stopped, not by the
		// flag's value at restart.
		mStoppedInBackground = isAppRunningBackground;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mStoppedInBackground) {
			mStoppedInBackground = false;
			isRunningForeground();
		}
	}

	@Override
	protected void onDestroy() {
		if (mEventBusOpened) {
			mEventBusOpened = false;
			// Only a registered page is unregistered, and before super.onDestroy runs.
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
