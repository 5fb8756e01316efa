/*
 * Final step of the course sync chain: when its gate allows, it asks PatientCaseResourceProxy to
 * fetch all resources and logs the size of the proxy's download URL map. Otherwise it calls
 * goSyncNextStep, which does nothing, so the chain ends here in both cases.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.User;

@SuppressLint("NewApi")
public class SyncPatientCourseResource extends SyncEntity {
	private static final String EntityName = "SyncPatientCourseResource";
	/**
	 * Passed with the per-user key to canExecute, which decides whether the fetch runs.
	 */
	private static final int TTL = 0;

	public static String getEntityKey() {
		return EntityName + "_" + User.getInstance().getUserId();
	}

	public SyncPatientCourseResource(Context context) {
		super(context);
	}

	
	@Override
	protected void sync2DownloadAll() {
		PatientCaseResourceProxy.getInstance(this.context).fetchAll();
	}

	@Override
	protected void sync2UploadAll() {
	  
	}

	@Override
	public void sync2Client() {
		
	}

	@Override
	public void sync2Server(BaseEntity baseEntity) {
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncPatientCourseResource");
		if(!canExecute(getEntityKey(), TTL))
		{
			goSyncNextStep();
		}
		else
		{
			this.sync2DownloadAll();	
			// Logged right after fetchAll returns, read from the proxy's download URL map.
			UtilLog.i("sync:entity ", "SyncPatientCourseResource execute down url size: "+PatientCaseResourceProxy.getInstance(this.context).getDownUrlMap().size());
		}
	}	

	@Override
	public void goSyncNextStep() {

	}
}
