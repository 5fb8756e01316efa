package com.selvotec.android.doctor.app;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 医生端页面的基类：布局、标题栏等都由 AbsBaseActivity 处理
 */
public abstract class AbsDoctorActivity extends AbsBaseActivity {

	/**
	 * 应用是否从后台回到前台（仍处于后台状态）
	 */
	public static boolean checkFromOut() {
		return isAppRunningBackground;
	}
}
