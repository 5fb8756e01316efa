package com.selvotec.android.doctor.activity.telorder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;

import com.android.comm.dialog.SelvotecLogoutDialog;
import com.android.comm.dialog.SelvotecRepeatLogDialog;
import com.selvotec.android.doctor.R;

/**
 * The showTip methods have empty bodies and do nothing. The static dialog fields are shared across
 * every caller.
 */
public class TelOrderDoctorHelper {

	public void showTip(String apiResult) {
		
	}

	protected void showTip(SpannableStringBuilder notifaction) {
		
	}

	/**
	 * Shared by both dialog methods. Showing either one resets the timer for the other.
	 */
	private static long firstTime;
	static SelvotecLogoutDialog logoutdialog;
	public static void showLogoutDialog(Context context, FragmentManager manager, String content) {
		Bundle dialogBundle = new Bundle();
		dialogBundle.putString("button", "我知道了");
		dialogBundle.putString("rightTag", "notifaction");
		dialogBundle.putString("content", content);

		if (logoutdialog == null) {
			firstTime = System.currentTimeMillis();
			logoutdialog = SelvotecLogoutDialog.newInstance(dialogBundle);
			manager.beginTransaction().add(logoutdialog, context.getString(R.string.app_name)).commitAllowingStateLoss();
			logoutdialog.setCancelable(false);
		} else {
			// A repeat show only happens more than 1200 ms after the first one. For example, a
			// call 1000 ms after the first is ignored. firstTime is not updated on re-show, so
			// once 1200 ms have passed, every later call shows a new dialog unless the current one
			// is still attached to the given manager.
			if (!logoutdialog.isHidden() && !logoutdialog.isRemoving() && (System.currentTimeMillis() - firstTime) > 1200
					&& logoutdialog.getFragmentManager() != manager) {
				logoutdialog = SelvotecLogoutDialog.newInstance(dialogBundle);
				manager.beginTransaction().add(logoutdialog, context.getString(R.string.app_name)).commitAllowingStateLoss();
				logoutdialog.setCancelable(false);
			}
		}
	}
	static SelvotecRepeatLogDialog relogdialog;
	public static void showRepeatLog(Context context, FragmentManager manager, String content) {
		Bundle dialogBundle = new Bundle();
		dialogBundle.putString("content", content);
		if (relogdialog == null) {
			firstTime = System.currentTimeMillis();
			relogdialog = SelvotecRepeatLogDialog.newInstance(dialogBundle);
			// commitAllowingStateLoss lets the dialog be added even after the host's state has
			// been saved, which is why a transaction is used here instead of show().
			manager.beginTransaction().add(relogdialog, context.getString(R.string.app_name)).commitAllowingStateLoss();
			relogdialog.setCancelable(false);
		} else {
			if (!relogdialog.isHidden() && !relogdialog.isRemoving() && (System.currentTimeMillis() - firstTime) > 1200
					&& relogdialog.getFragmentManager() != manager) {
				relogdialog = SelvotecRepeatLogDialog.newInstance(dialogBundle);
				manager.beginTransaction().add(relogdialog, context.getString(R.string.app_name)).commitAllowingStateLoss();
				relogdialog.setCancelable(false);
			}
		}
	}
}
