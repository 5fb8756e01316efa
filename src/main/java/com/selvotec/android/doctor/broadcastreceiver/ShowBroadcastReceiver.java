/*
 * Reacts to the selvotec.isShow broadcast by starting or stopping sync on the static IndexActivity
 * instance according to is_Show. When the sync extra is true it also reports completion. Nothing
 * happens while that instance is null.
 */
package com.selvotec.android.doctor.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvotec.android.doctor.home.IndexActivity;

public class ShowBroadcastReceiver extends BroadcastReceiver {

	private static final long SYCNTIME = 1000 * 60 * 60;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("selvotec.isShow")) {
			boolean is_Show = intent.getExtras().getBoolean("is_Show");
			if (is_Show) {
				// 显示界面,启动同步
				if (IndexActivity.indexActivity != null) {
					IndexActivity.indexActivity.startSync();
				}
			} else {
				if (IndexActivity.indexActivity != null) {
					IndexActivity.indexActivity.stopSync();
				}
			}

			// This is checked separately from is_Show, so one broadcast can both stop sync and
			// report completion; a missing extra reads as false.
			boolean is_sync = intent.getExtras().getBoolean("sync");
			if (is_sync) {
				if (IndexActivity.indexActivity != null) {
					IndexActivity.indexActivity.SyncComplete();
				}
			}

		}
	}
}
