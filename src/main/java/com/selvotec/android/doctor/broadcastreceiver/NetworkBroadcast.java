/*
 * On every broadcast, whatever the intent, this stops sync on IndexActivity while its static
 * instance is set, after clearing a preference flag and storing "-1" through SyncEntity for the
 * SyncPatientCase key.
 */
package com.selvotec.android.doctor.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.BaseApplication;
import com.selvotec.android.doctor.entity.knowledge.SyncEntity;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientCase;
import com.selvotec.android.doctor.home.IndexActivity;

public class NetworkBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The static instance is the only gate; when it is null nothing is written or stopped.
		if (null != IndexActivity.indexActivity) {
			SharedPreferences share = BaseApplication.getAppContext()
					.getSharedPreferences("config",
							Context.MODE_PRIVATE);
			// commit() writes synchronously, so the flag is stored before stopSync() runs.
			share.edit().putBoolean("sycn_crl", false)
					.commit();
			SyncEntity.setNeedDownIdStr(SyncPatientCase.getEntityKey(), "-1");
			IndexActivity.indexActivity.stopSync();
		}
	}
}
