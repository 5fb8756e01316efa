/*
 * Application subclass that keeps a static handle to itself and tracks the home screen among the
 * activities registered with its base class. onCreate stores the instance and then inspects the
 * current process. exitToHome and equalsTopActivity read the activity stack and top activity that
 * the base class maintains, while addActivity and exit keep the home reference in step with that
 * stack.
 */
package com.selvotec.android.doctor.app;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.app.BaseApplication;

import java.util.Stack;

public class DoctorApplication extends BaseApplication {

	private static DoctorApplication doctorApplication;

	/**
	 * Returns null until onCreate has run.
	 */
	public static DoctorApplication getInstance() {
		return doctorApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		doctorApplication = this;
		heloperFactoryInit();
	}

	/**
	 * Compares simple class names only, so activities with the same simple name in different
	 * packages both match.
	 */
	public boolean equalsTopActivity(String activity) {
		if (getTopActivity() == null)
			return false;
		String topActivityName = this.getTopActivity().getClass()
				.getSimpleName();
		if (topActivityName.equals(activity))
			return true;
		else
			return false;
	}
	
	/**
	 * Walks the stack from the top down, finishing each activity until it reaches a null entry,
	 * one already finishing, or one named HomeActivity, and then stops; with a stack of Home, A, B
	 * it finishes B, then A, and leaves Home.
	 */
	public void exitToHome() {
		
		Stack<FragmentActivity> activityStack = getActivityStack();
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			FragmentActivity fragmentActivity = activityStack.get(i);
			if (fragmentActivity != null && !fragmentActivity.isFinishing()
					&& !fragmentActivity.getClass().getSimpleName().equals("HomeActivity"))
				fragmentActivity.finish();
			else
				break;
		}
	}
	
	private FragmentActivity mHomeActivity;
	@Override
	public void addActivity(FragmentActivity activity) {
		super.addActivity(activity);
		if (activity.getClass().getSimpleName().equals("HomeActivity"))
				mHomeActivity = activity;
	}
	
	@Override
	public void exit(boolean isrestart) {
		super.exit(isrestart);
		mHomeActivity = null;
	}
	
	public FragmentActivity getHomeActivity() {
		return mHomeActivity;
	}


	/**
	 * Finds this process in the running-process list by pid and logs the package name together
	 * with the process name.
	 */
	private void heloperFactoryInit() {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				String processName = appProcess.processName;
				UtilLog.i("daincly " + getApplicationInfo().packageName + " / " + processName);
				if (getPackageName().equals(processName)) {
				}
			}
		}
	}
}
