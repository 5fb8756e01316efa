/*
 * Runs the two-way sync of the current doctor's patients with the server, as one link in a chain
 * of sync entities that ends by starting the patient case sync. execute either uploads locally
 * modified patients one at a time and then asks the server for changes, or first fetches every
 * patient id and downloads details in batches. Each network step is queued as an old-style API
 * call, and the chain resumes in onEntityCallback or onEntityListCallback, chosen by action name.
 * needUploadIdList and needUploadAll carry state between those callbacks, and syncPatientCallBack
 * merges server rows into local patients and groups.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 双向同步患者的实体
 */
@SuppressLint("NewApi")
public class SyncPatient extends SyncEntity {

	/**
	 * Batch size for the detail download: 450 pending ids go out as requests of 200, 200 and 50
	 * over three rounds of sync2DownloadAll.
	 */
	private static int DownIdMaxNum = 200; // 从服务器下载详细信息允许的最大数目

	/**
	 * Set only once a queued patient is handed to sync2Server. The skip branches of sync2Server
	 * and the updateMember callback continue the queue only while it is true, so a direct
	 * sync2Server call made while it is false uploads one patient and stops.
	 */
	private boolean needUploadAll = false;
	/**
	 * Local ids still waiting for upload, consumed from the head by sync2UploadAll.
	 */
	private LinkedList<Integer> needUploadIdList;
	private PatientCaseSvc patientCaseSvc;

	private static final int TTL = 300;
	private static final String EntityName = "Patient";

	public SyncPatient(Context context) {
		super(context);

		needUploadAll = false;
		patientCaseSvc = new PatientCaseSvc(context);
	}

	public static String getEntityKey() {
		// Scopes the canExecute, download-finished and pending-id state to the logged-in user id.
		return EntityName + "_" + User.getInstance().getUserId();
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncPatient");
		// When canExecute refuses this key and TTL, the patient step is skipped and the chain
		// moves straight on to patient cases.
		if (!canExecute(getEntityKey(), TTL)) {
			goSyncNextStep();
			return;
		}

		UtilLog.i("sync:entity ", "SyncPatient execute");
		needUploadIdList = Patient.queryNeedSyncIdList4Selvotec();
		// A full upload-then-sync pass runs only when the download has finished and local Selvotec
		// patients exist. Otherwise the full id list is fetched first.
		if (isDownloadFinish(getEntityKey())
				&& Patient.querySelvotecCount() > 0) {
			sync2UploadAll();
		} else {
			fetchAll();
		}
	}

	/**
	 * Public entry that refills the upload queue and runs the same upload pass, which then ends in
	 * sync2Client.
	 */
	public void sync2ServerUploadAll() {
		needUploadIdList = Patient.queryNeedSyncIdList4Selvotec();
		sync2UploadAll();
	}

	@Override
	protected void sync2UploadAll() {
		// Each call pops one id. A patient that no longer exists is skipped by recursing at once,
		// and a found one is uploaded with the pass resuming from the updateMember callback. An
		// empty queue moves on to sync2Client.
		if (needUploadIdList != null && needUploadIdList.size() > 0) {
			int needUploadId = needUploadIdList.pop();
			Patient patient = Patient.find(needUploadId);
			if (patient == null) {
				sync2UploadAll();
			} else {
				needUploadAll = true;
				sync2Server(patient);
			}
		} else {
			sync2Client();
		}
	}

	private void fetchAll() {
		// When canFetchAllIds refuses, the id list already stored under this key is downloaded
		// instead of fetching a fresh one.
		if (!SyncEntity.canFetchAllIds(getEntityKey())) {
			sync2DownloadAll();
			return;
		} else {
			BaseAPIForOld api = new BaseAPIForOld(this,new FetchAllPatientIdRequest(),new APIResponseForOld());
			HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		}
	}

	private class FetchAllPatientIdRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "patientclub_getDoctorAllPatientIds";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId",String.valueOf(User.getInstance().getUserId()));
			return map;
		}
	}

	@Override
	public void sync2DownloadAll() {
		if (isDownloadFinish(getEntityKey())) {
			sync2UploadAll();
		} else {
			// Pending ids are comma separated, and the empty pieces left by trailing or doubled
			// commas are ignored, so "1,2,,3," yields three ids.
			final String needDownIdAry[] = getNeedDownIdStr(getEntityKey()).split(",");
			final StringBuffer downIdStrBuf = new StringBuffer();
			StringBuffer nextDownIdStrBuf = new StringBuffer();
			int cnt = 0;
			for (String id : needDownIdAry) {
				if (StringUtils.isNotEmpty(id)) {
					// cnt counts only non-empty ids: the first 200 go into this request and the
					// rest are kept for the next round.
					if (cnt < DownIdMaxNum) {
						downIdStrBuf.append(id);
						downIdStrBuf.append(",");
					} else {
						nextDownIdStrBuf.append(id);
						nextDownIdStrBuf.append(",");
					}
					cnt++;
				}
			}
			String nextDownIdStr = nextDownIdStrBuf.toString();
			// The leftover ids are stored back under the key, or "-1" when nothing is left over.
			if (StringUtils.isEmpty(nextDownIdStr)) {
				setNeedDownIdStr(getEntityKey(), "-1");
			} else {
				setNeedDownIdStr(getEntityKey(), nextDownIdStrBuf.toString());
			}
			// The request is skipped only when this batch and the remainder are both empty.
			// Otherwise its list callback calls sync2DownloadAll again, looping until the
			// remainder runs out.
			if (StringUtils.isEmpty(nextDownIdStr)
					&& downIdStrBuf.length() <= 0) {
				sync2UploadAll();
			} else {
				BaseAPIForOld api = new BaseAPIForOld(this,new AbsAPIRequest() {
					@Override
					public String getApi() {
						return "patientclub_getPatientInfoByPatientIds";
					}
					@Override
					public Map<String, String> getParams() {
						Map<String,String> map = new HashMap<String, String>();
						map.put("userId",String.valueOf(User.getInstance().getUserId()));
						map.put("patientIdStr",downIdStrBuf.toString());
						return map;
					}
				},new APIResponseForOld());
				HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
			}
		}
	}

	/**
	 * 从服务器同步实体到客户端
	 */
	@Override
	public void sync2Client() {
		// The id-to-version map is read once, before the request exists. Each entry becomes
		// "id:ver,", so {12→3} is sent as "12:3,", and an empty map sends an empty string.
		final Map<String, Object> idAndVerMap = Patient.queryIdAndVer4Selvotec();
		BaseAPIForOld api = new BaseAPIForOld(this,new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientclub_batchSyncPatient";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String,String> params = new HashMap<String, String>();
				params.put("userId",String.valueOf(User.getInstance().getUserId()));
				if (idAndVerMap.size() > 0) {
					StringBuffer idAndVerStr = new StringBuffer();
					Iterator<String> iterator = idAndVerMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						idAndVerStr.append(key + ":" + idAndVerMap.get(key) + ",");
					}
					params.put("idAndVerMapStr",idAndVerStr.toString());
				} else {
					params.put("idAndVerMapStr","");
				}
				return params;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	public void sync2Server(BaseEntity entity) {
		if (entity != null && entity instanceof Patient) {
			final Patient patient = (Patient) entity;
			// A patient flagged by isMenzhen or lacking a server id is not sent. During a full
			// pass the next queued id is taken, so the chain does not stall.
			if (patient.isMenzhen()
					|| StringUtils.isEmpty(patient.getServerId())) {
				if (needUploadAll) {
					sync2UploadAll();
				}
				return;
			}

			// A group without a server id is first sent through SyncPatientGroup, which is handed
			// this entity and the patient.
			if (StringUtils.isEmpty(patient.getPatientGroup().getServerId())) {
				SyncPatientGroup spg = new SyncPatientGroup(context);
				spg.setGoToInfo(this, patient);
				spg.sync2Server(patient.getPatientGroup());
			} else {
				sync2ServerImp(patient);
			}
		} else {
			// A null or non-Patient entity is skipped the same way, continuing the queue only
			// during a full pass.
			if (needUploadAll) {
				sync2UploadAll();
			} else {
				return;
			}
		}
	}

	private void sync2ServerImp(final Patient patient) {
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientclub_updateMember";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String,String> map = new HashMap<String, String>();
				// The local id goes out as cid; the callback reads cid from the response to find
				// the local row again.
				map.put("cid",String.valueOf(patient.getId()));
				map.put("userId",String.valueOf(User.getInstance().getUserId()));
				map.put("patientId",patient.getServerId());
				map.put("groupId",patient.getPatientGroup().getServerId());
				map.put("isAttention","0");
				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	/**
	 * 继续执行
	 */
	@Override
	public void goSyncNextStep() {
		// Next step in the chain: the patient case sync.
		SyncPatientCase spc = new SyncPatientCase(context);
		spc.execute();
	}

	/**
	 * 获取到单个实体的回调数据
	 * 
	 * @param entity
	 */
	@Override
	public void onEntityCallback(String actionName, int errorCode,
			String errMsg, Map<String, Object> entity) {
		if (actionName.equals("patientclub_getDoctorAllPatientIds")) {
			String allPatientIdStr = getMapValueByKey(entity,
					"allPatientIdStr");
			// The server's full id string becomes the pending list, and the batched download
			// starts from it.
			setNeedDownIdStr(getEntityKey(), allPatientIdStr);
			sync2DownloadAll();
		} else if (actionName.equals("patientclub_updateMember")) {
			// The local patient is reset to modifyStatus 0 only when the response carries cid, sid
			// and clientId. The queue continues either way while needUploadAll is set.
			if (entity.containsKey("cid") && entity.containsKey("sid")
					&& entity.containsKey("clientId")) {
				int id = Integer.valueOf(getMapValueByKey(entity, "cid"));
				Patient patient = Patient.find(id);
				if(patient!=null) {
					patient.setModifyStatus(0);
					patientCaseSvc.__updatePatientForSyncData(patient);
				}
				UtilLog.i("callback:updatePatient", "actionName=" + actionName
						+ "  cid=" + id);
			}

			if (needUploadAll) {
				sync2UploadAll();
			}
		}
	}

	/**
	 * 获取到列表数据的回调数据
	 * 
	 * @param actionName
	 * @param errorCode
	 * @param errMsg
	 */
	@Override
	public void onEntityListCallback(String actionName, int errorCode,
			String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
		// Detail batches loop back into sync2DownloadAll, while the batch-sync result finishes the
		// patient step.
		if (actionName.equals("patientclub_getPatientInfoByPatientIds")) {
			syncPatientCallBack(entitys);
			sync2DownloadAll();
		} else if (actionName.equals("patientclub_batchSyncPatient")) {
			syncPatientCallBack(entitys);
			goSyncNextStep();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void syncPatientCallBack(List<Map<String, Object>> entitys) {
		LinkedList<Patient> patientList = new LinkedList<Patient>();
		Patient patient;
		PatientGroup patientGroup;
		// A first pass gathers group and patient server ids, so both are resolved with one bulk
		// lookup each instead of one query per row.
		ArrayList<String> serverGroupIdList = new ArrayList<String>();
		ArrayList<String> serverPatientIdList = new ArrayList<String>();
		for (Map<String, Object> map : entitys) {
			if (StringUtils.isNotEmpty(getMapValueByKey(map, "groupId"))) {
				serverGroupIdList.add(getMapValueByKey(map, "groupId"));
			}

			if (StringUtils.isNotEmpty(getMapValueByKey(map, "sid"))) {
				serverPatientIdList.add(getMapValueByKey(map, "sid"));
			}
		}
		HashMap<String, PatientGroup> groupMaps = PatientGroup
				.findAllByServerIdList(serverGroupIdList);
		HashMap<String, Patient> patientMaps = Patient
				.findAllByServerIdList(serverPatientIdList);
		PatientGroup defaultGroup = PatientGroup.getDefaultGroup();
		for (Map<String, Object> map : entitys) {
			patientGroup = null;
			if (groupMaps.containsKey(getMapValueByKey(map, "groupId"))) {
				patientGroup = groupMaps.get(getMapValueByKey(map, "groupId"));
			}

			// Patients of other doctors are filed under the default group, overriding any group
			// found by id.
			if ((getMapValueByKey(map, "selfPatient")).equals("otherDoctor")) {
				patientGroup = defaultGroup;
			}

			// Rows whose group cannot be resolved are dropped, which is why the RealSize log can
			// be smaller than the received count.
			if (patientGroup != null) {
				patient = null;
				if (patientMaps.containsKey(getMapValueByKey(map, "sid"))) {
					patient = patientMaps.get(getMapValueByKey(map, "sid"));
				}
				// A server id with no local match yields a new empty patient.
				if (patient == null) {
					patient = Patient.createByEmpty();
				}

				if ((getMapValueByKey(map, "selfPatient"))
						.equals("otherDoctor")) {
					patient.markType2OtherDoctor();
				} else {
					patient.markType2Selvotec();
				}

				patient.setPatientGroup(patientGroup);
				patient.setUserName(getMapValueByKey(map, "userName"));
				// buildEntity fills the rest from the row, and its return value replaces patient.
				// The source is set after it, so every saved patient carries "SELVOTEC".
				patient = Patient.buildEntity(patient, map, true);
				patient.setSource("SELVOTEC");

				patientList.add(patient);
			}
		}
		// All merged patients are saved in one batch before the "sync_patient" broadcast, so
		// receivers see the saved data.
		Patient.batchSave(patientList);
		Intent mIntent = new Intent("sync_patient");
		context.sendBroadcast(mIntent);
		// Logs the number of rows received against the number kept, showing how many were dropped.
		UtilLog.i("callback:sync Patient SELVOTEC", entitys.size());
		UtilLog.i("callback:sync Patient SELVOTEC RealSize", patientList.size());
		UtilLog.i("sync:entity ", "SyncPatient Entity size: "+patientList.size());
	}
}
