/*
 * Uploads locally trashed patient cases to the server one record at a time, then hands control to
 * the patient image sync. execute checks a cache gate keyed per user and, if it passes, loads the
 * ids awaiting sync into needUploadIdList and calls sync2UploadAll. sync2UploadAll pops one id,
 * loads its record and sends a delete request through sync2Server. The reply arrives in
 * onEntityCallback, which marks the record done and calls sync2UploadAll again, so the queue
 * drains through a chain of callbacks rather than a loop. Once the queue is empty, goSyncNextStep
 * starts SyncPatientImage.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientTrash;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 同步PatientTrash数据
 */
@SuppressLint("NewApi")
public class SyncPatientTrash extends SyncEntity {

	/**
	 * Prefix of the per-user cache key built by getEntityKey.
	 */
	public static final String EntityName = "PatientTrash";
	/**
	 * Passed with the entity key to canExecute, which decides whether enough time has passed to
	 * run again.
	 */
	public static final int TTL = 60;

	//local,缓存需要上传的id
	private LinkedList<Integer> needUploadIdList;
	/**
	 * Set once a record has been sent, so that onEntityCallback and sync2Server keep draining the
	 * queue instead of stopping after one reply.
	 */
	private boolean needUploadAll = false;
	private PatientCaseSvc patientCaseSvc;

	public SyncPatientTrash(Context context) {
		super(context);
		patientCaseSvc = new PatientCaseSvc(this.context);
	}

	/**
	 * Joins the entity name and the current user id, e.g. "PatientTrash_42" for user 42, so each
	 * user's gate is tracked separately.
	 */
	public static String getEntityKey() {
		return EntityName + "_" + User.getInstance().getUserId();
	}

	public void execute() {
		//cache_judge
		UtilLog.i("sync:entity ", "SyncPatientTrash");
		// When the gate refuses, skip straight to the next step so the chain of sync entities
		// still continues.
		if (!canExecute(getEntityKey(), TTL)) {
			this.goSyncNextStep();
			return;
		}
		//start sync
		UtilLog.i("sync:entity ", "SyncPatientTrash execute");
		// Snapshot of the pending ids, taken before any upload, that sync2UploadAll consumes one
		// at a time.
		this.needUploadIdList = PatientTrash.queryNeedSyncIdList(); //needUpload
		//upload first
		sync2UploadAll();
	}

	@Override
	protected void sync2DownloadAll() {

	}

	@Override
	protected void sync2UploadAll() {
		// A null or empty queue ends the upload phase and starts the next sync step.
		if (needUploadIdList == null || needUploadIdList.size() < 1) {
			//upload done
			sync2Client();
			//next step
			this.goSyncNextStep();
			return;
		} else {
			// pop removes the head of the list; the size check above keeps it from running on an
			// empty list.
			final int needUploadId = this.needUploadIdList.pop();
			final PatientTrash pt = PatientTrash.find(needUploadId);
			// A missing record is skipped by recursing to the next id, and each skipped id adds a
			// stack frame.
			if (pt == null) {
				//cannot find, find next one
				sync2UploadAll();
				return;//tail recursion
			}
			// Set before sending, so the reply handler resumes the queue.
			needUploadAll = true;
			sync2Server(pt);
		}
	}

	@Override
	public void sync2Client() {

	}

	@Override
	public void sync2Server(BaseEntity entity) {
		//entity null,sync done
		if (entity == null || !(entity instanceof PatientTrash)) {
			//next
			if (needUploadAll) {
				// A null or non-PatientTrash entity only advances the queue when a queue run is in
				// progress; otherwise nothing happens.
				sync2UploadAll();
			}
			return;
		}
		//upload
		final PatientTrash pt = (PatientTrash) entity;
		// clientId is the local record id, which onEntityCallback expects to read back from the
		// reply map to find the record again; patientCaseId is the server-side case id.
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

			@Override
			public String getApi() {
				return "patientcase_deletePatientCaseByDoctor";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("clientId", pt.getId() + "");
				map.put("userId", User.getInstance()
						.getUserId() + "");
				map.put("patientCaseId",
						pt.getServerPatientCaseId());
				return map;
			}
		}, new APIResponseForOld());
		//result comes back through onEntityCallback
		HelperFactory.getInstance().getAPIHelper()
				.putOldAPI(api);
	}

	//next_sync
	public void goSyncNextStep() {
		UtilLog.i("sync:entity ", "SyncPatientTrash stop");
		// The next entity in the sync chain, started on every exit path of this class: gate
		// refusal and empty queue.
		SyncPatientImage spi = new SyncPatientImage(context);
		spi.execute();
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode,
									String errMsg, List<Map<String, Object>> entitys, PageEntity page) {

	}

	@Override
	public void onEntityCallback(String actionName, int errorCode,
								 String errMsg, Map<String, Object> entity) {
		//action is Delete
		if (actionName.equals("patientcase_deletePatientCaseByDoctor")) {
			// A reply without clientId marks nothing but still advances the queue below.
			if (entity.containsKey("clientId")) {
				String clientId = getMapValueByKey(entity, "clientId");
				// Integer.valueOf throws NumberFormatException if clientId is not numeric.
				PatientTrash pt = PatientTrash.find(Integer
						.valueOf(clientId));
				// Returning here skips the sync2UploadAll call below, so the remaining queued ids
				// are not sent in this run.
				if (pt == null) {
					//not found locally
					return;
				}
				//置为done
				pt.markStatusDone();
				// Persists the done status through the patient case service.
				patientCaseSvc.__updatePatientTrashForSyncData(pt);
			}
			if (needUploadAll) {
				sync2UploadAll();
			}
		}
	}
}
