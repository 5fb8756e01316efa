/*
 * Drives the check-then-migrate sequence for the old database. start queues a check request on the
 * database helper. If that request reports that migration is needed, migration shows the progress
 * dialog once and queues the move request, whose callback closes the dialog and reports to the
 * listener. onEnd gets false both when nothing needs migrating and when the move fails.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.movingdata.CheckOldSqliteRequest;
import com.selvotec.android.doctor.sqlite.movingdata.MovingSqliteRquest;

public class MigrationDataManager {

	interface MigrationDataListener {
		public void onEnd(boolean isStart);
	}

	MigrationDataListener MigrationData;

	MigrationDataDialog mMigrationDataDialog;

	MigrationDataManager(MigrationDataListener MigrationData) {
		this.MigrationData = MigrationData;
	}
	public void start() {
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyCheckOldSqliteRequest(this));
	}
	public void migration(){
		if (mMigrationDataDialog == null) {
			mMigrationDataDialog = new MigrationDataDialog();
			mMigrationDataDialog.showD();
		}
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyMovingSqliteRquest(this));
	}

	static class MyCheckOldSqliteRequest extends CheckOldSqliteRequest {
		MigrationDataManager mMigrationDataManager;

		MyCheckOldSqliteRequest(MigrationDataManager mMigrationDataManager) {
			this.mMigrationDataManager = mMigrationDataManager;
		}

		@Override
		public void onCallBack(Boolean isMigrating) {
			if (!isMigrating)
				mMigrationDataManager.MigrationData.onEnd(isMigrating);
			else
				// 如果有需要升级的进行升级操作
				mMigrationDataManager.migration();
		}
	}

	static class MyMovingSqliteRquest extends MovingSqliteRquest {
		MigrationDataManager mMigrationDataManager;

		MyMovingSqliteRquest(MigrationDataManager mMigrationDataManager) {
			this.mMigrationDataManager = mMigrationDataManager;
		}

		/**
		 * Relies on migration having created the dialog before it queued this request; onEnd
		 * receives true only when isFailure is false.
		 */
		@Override
		public void onCallBack(Boolean isFailure) {
			mMigrationDataManager.mMigrationDataDialog.closeDialog();
			mMigrationDataManager.MigrationData.onEnd(!isFailure);
		}
	}

}
