/*
 * Synchronizes the doctor's outpatient cases between the local store and the server as one link in
 * a chain of sync entities. Each step queues a request with putOldAPI, and the matching callback
 * in onEntityCallback or onEntityListCallback starts the next step. The order is: fetch all server
 * case IDs, download them in batches, upload locally pending cases one at a time (images first),
 * then send local id:version pairs and save the changed cases. Progress on the download list is
 * stored under getEntityKey. The chain ends by running SyncPatientCourse.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.android.comm.entity.PageEntity;
import com.android.comm.imagedown.MD5;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.PatientImage;
import com.selvotec.android.doctor.entity.PatientTrash;
import com.selvotec.android.doctor.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 同步门诊病历(过滤已删除的)
 * 
 */
@SuppressLint("NewApi")
public class SyncPatientCase extends SyncEntity {

	public final static String EntityName = "PatientCase"; //实体
	/**
	 * Equals 300 and is passed as the interval to canExecute, which gates the whole run.
	 */
	public final static int TTL = 5 * 60;//同步的时间间隔
	/**
	 * Set true once the upload loop has started, so that each upload reply pops the next pending
	 * ID; nothing in this class sets it back to false.
	 */
	private boolean needUploadAll = false;
	private PatientCaseSvc patientCaseSvc;
	/**
	 * Local IDs still waiting for upload; sync2UploadAll pops one per round trip.
	 */
	private LinkedList<Integer> needUploadIdList;
	private PatientCourse patientCourse;

	public void setPatientCourse(PatientCourse patientCourse) {
		this.patientCourse = patientCourse;
	}
	
	// 每次从服务器端获取数据的最大个数
	private static int DownIdMaxNum=200;

	public SyncPatientCase(Context context) {
		super(context);
		this.patientCaseSvc = new PatientCaseSvc(this.context);
	}

	/**
	 * @return 同步数据的唯一标识
	 */
	public static String getEntityKey() {
		// Keying by user ID keeps each doctor's stored ID list and download state separate.
		return EntityName + "_" + User.getInstance().getUserId();
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncPatientCase");
		
		// 判断是否需要执行，可以理解为【同步信息过滤器】
		boolean canExec = canExecute(getEntityKey(), TTL);
		// When the gate refuses, the chain still moves on to SyncPatientCourse so later entities
		// are not blocked.
		if (!canExec) {
			goSyncNextStep();
			return;
		}
		
		UtilLog.i("sync:entity ", "SyncPatientCase execute");
		
		// 查询需要上传的病历ID
		this.needUploadIdList = Patient.queryNeedSyncIdList4Menzhen();

		// 下载未完成时，执行下载全部动作
		if (SyncEntity.isDownloadFinish(getEntityKey())) {
			sync2UploadAll();
		} else {
			fetchAll();
		}
	}

	/**
	 * 获取ID
	 */
	private void fetchAll() {
		// 判断是否需要Sync2DownloadAll
		boolean canFetch = SyncEntity.canFetchAllIds(SyncPatientCase.getEntityKey());
		// If a full ID fetch is not allowed, the stored ID list is reused and batch downloading
		// resumes from it.
		if (!canFetch) {
			sync2DownloadAll();
			return;
		}

		// 获取所有ids
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientcase_getDoctorAllPatientCaseIds";
			}
			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(User.getInstance().getUserId()));
				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	protected void sync2DownloadAll() {
		// 判断是否下载完毕
		if (SyncEntity.isDownloadFinish(getEntityKey())){
			sync2UploadAll();
			return;
		}

		// 检查列表中还剩下多少需要下载
		String syncIds = SyncEntity.getNeedDownIdStr(getEntityKey());
		// Empty pieces from the trailing comma are skipped by the isNotEmpty check, so only real
		// IDs are counted toward the limit.
		String[] syncArray = syncIds.split(",");
		final StringBuffer downIdStrBuf = new StringBuffer();
		StringBuffer nextDownIdStrBuf=new StringBuffer();
		int cnt = 0;
		for (String s : syncArray) {
			if (StringUtils.isNotEmpty(s)) {
				// The first 200 non-empty IDs go into this batch and the rest are saved for later
				// calls. With 450 IDs: the first call sends 200 and keeps 250, the second sends
				// 200 and keeps 50, and the third sends 50 and stores "-1".
				if(cnt<DownIdMaxNum){
					// 不超出DownLoad的最大数量，则在此列表中
					downIdStrBuf.append(s);
					downIdStrBuf.append(",");
				}else{
					// 超出DownLoad的最大数量，则在是下次动态刷新列表
					nextDownIdStrBuf.append(s);
					nextDownIdStrBuf.append(",");
				}
				cnt++;
			}
		}
		String nextDownIdStr=nextDownIdStrBuf.toString();
		if(StringUtils.isEmpty(nextDownIdStr)){
			// "-1" is stored once nothing remains after this batch, even though the batch itself
			// may still be downloading.
			SyncEntity.setNeedDownIdStr(getEntityKey(), "-1");
		}else{
			SyncEntity.setNeedDownIdStr(getEntityKey(), nextDownIdStrBuf.toString());
		}
		
		// 本地下载完毕
		if (StringUtils.isEmpty(nextDownIdStr)&&downIdStrBuf.length() <= 0) {
			sync2UploadAll();
			return;
		}
		

		// 获取病历信息
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientcase_getPatientInfoByPatientIds";
			}
			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", "" + User.getInstance().getUserId());
				map.put("patientCaseIdStr", downIdStrBuf.toString());
				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	protected void sync2UploadAll() {
		// 判断下载列表中是否有需要上传的数据
		if (this.needUploadIdList != null && this.needUploadIdList.size() > 0) {
			// 获取一个需要上传的数据ID
			int needUploadId = this.needUploadIdList.pop();
			// A pending ID whose record no longer exists is skipped by recursing to the next ID,
			// so the list drains without a server call.
			Patient patientCase = Patient.find(needUploadId);
			if (patientCase == null) {
				this.sync2UploadAll();// 递归调用
			} else {
				this.needUploadAll = true; // 目的后面同步成功一个后，则取下一个上传
				this.sync2Server(patientCase);
			}
		} else {
			// 本地上传完毕
			this.sync2Client();
		}
	}

	@Override
	protected void sync2Client() {
		// Sent as pairs like "12:3,15:1,"; with no local cases an empty string is sent, which
		// still yields the list callback that ends this entity.
		final Map<String, Object> idAndVerMap = Patient.queryIdAndVer4MenZhen();

		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientcase_getPatientCaseModifyVerOffline";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", String.valueOf(User.getInstance().getUserId()));
				if (idAndVerMap.size() > 0) {
					// 格式是:id1:ver1,id2:ver2,
					StringBuffer idAndVerStr = new StringBuffer();
					Iterator<String> iterator = idAndVerMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						idAndVerStr.append(key + ":" + idAndVerMap.get(key) + ",");
					}
					map.put("patientCaseIdAndVerStr", idAndVerStr.toString());
				} 
				else {
					map.put("patientCaseIdAndVerStr", "");
				}
				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		
	}

	/**
	 * 同步这些个参数mapStr到服务器端
	 */
	@Override
	public void sync2Server(BaseEntity entity) {
		// 判断是否是先上传image
		if (entity != null && entity instanceof Patient) {

			Patient patient = (Patient) entity;
			PatientImage needSyncPatientImage = patient.getNextSyncPatientImage();

			// A case with an unsent image is handed to SyncPatientImage with this instance and the
			// patient; the case itself is not sent in this call.
			if (needSyncPatientImage != null) {
				SyncPatientImage spi = new SyncPatientImage(this.context);
				spi.setGoToInfo(this, patient);
				spi.sync2Server(needSyncPatientImage);
				return;
			}
			
			this.sync2ServerImp(patient);
			
		} 
		else {// 如果是needUploadAll，则表示断点上传
			// A null or non-Patient entity carries no case to send, so the upload loop just moves
			// on to the next ID.
			if (this.needUploadAll) {
				this.sync2UploadAll();
			}
		}

	}

	/**
	 * 同步这些个参数到服务器端
	 * 
	 * @param patient
	 */
	private void sync2ServerImp(final Patient patient) {
		// 上传病历到服务器
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientcase_newPatientCase";
			}

			@Override
			public Map<String, String> getParams() {
				// 参数   newPatientCase
				Map<String, String> map = new HashMap<String, String>();
				map.put("clientId", "" + patient.getId());
				map.put("userId", "" + User.getInstance().getUserId());
				// The summary is the MD5 of the patient's xToString output, so any change to that
				// string changes the summary.
				map.put("caseSummary", MD5.md5(patient.xToString()));

				map.put("patientCaseId", patient.getServerId());// 病历服务端ID
				map.put("name", patient.getName());// 姓名
				map.put("age", patient.getAge());// 年龄
				map.put("sex", patient.getSex());// 性别
				map.put("address", patient.getAddress());// 住址
				map.put("phone", patient.getPhone());
				map.put("province", patient.getProvince());// 省份
				map.put("city", patient.getCity());// 城市
				map.put("src", patient.getSource());// 来源
				map.put("medicalCard", patient.getMedicalCard());// 医保卡号
				map.put("personIdCard", "");// 身份证号码
				map.put("patientIdCard", patient.getMedicalRecordId());// 病例号
				map.put("diagnose", patient.getDiagnose());// 诊断
				map.put("mark", patient.getRemark());// 备注
				map.put("clientCreateTime", patient.getCtime());// 客户端，病历创建时间
				map.put("clientUpdateTime", patient.getUtime());// 客户端，病历最后一次修改后时间
				// getPatientGroup is dereferenced without a check, so every uploaded patient needs
				// a group.
				map.put("groupId", patient.getPatientGroup().getServerId());// 分组ID
				map.put("isAttention", "" + patient.getIsAttention());// 是否关注

				// 拼接 attachmentIds 数组
				List<PatientImage> patientImageList = patient.getPatientImageList();
				for (PatientImage patientImage : patientImageList) {
					// Only images that already have a server ID are referenced, each as
					// attachmentIds[serverId] mapped to its occur date.
					if (patientImage.getServerId().length() > 0) {
						map.put("attachmentIds[" + patientImage.getServerId() + "]", patientImage.getOccurDate());
					}
				}

				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	public void goSyncNextStep() {
		SyncPatientCourse spc = new SyncPatientCourse(this.context);
		spc.execute();
	}

	/**
	 * 回调服务器端反馈信息
	 */
	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
		if (actionName.equals("patientcase_getDoctorAllPatientCaseIds")) { 
			//1.获取服务器端所有有效的病历ID
			String allPatientCaseIdStr = this.getMapValueByKey(entity, "allPatientCaseIdStr");
			// The whole comma-separated ID list is stored first, and sync2DownloadAll then
			// consumes it in batches.
			SyncEntity.setNeedDownIdStr(getEntityKey(), allPatientCaseIdStr);
			this.sync2DownloadAll();
			
		} else if (actionName.equals("patientcase_newPatientCase")) {
			//2.服务器端新增病历回调，保存服务端ID和版本号；断点上传时继续上传下一个。
			if (entity.containsKey("patientCaseId") && entity.containsKey("ver") && entity.containsKey("clientId")) {
				int id = Integer.valueOf(this.getMapValueByKey(entity, "clientId"));
				String serverId = this.getMapValueByKey(entity, "patientCaseId");
				int serverVersion = Integer.valueOf(this.getMapValueByKey(entity, "ver"));

				Patient patient = Patient.find(id);
				if (patient != null) {
					patient.setServerId(serverId);
					patient.setServerVersion(serverVersion);
					// Setting status 0 with the returned server ID and version marks the case as
					// synced, so it should not be picked up again as pending.
					patient.setModifyStatus(0);
					patientCaseSvc.__updatePatientForSyncData(patient);

					// 同步PatientRefList
					if (patient.needSyncPatientRef()) {
						SyncPatientRef spr = new SyncPatientRef(this.context);
						spr.sync2Server(patient);
					}
				}
				UtilLog.i("callback:addPatient", "actionName=" + actionName + "  cid=" + id + " serverID=" + serverId + " ver=" + serverVersion);
			}

			// This runs whether or not the reply was complete, so one failed upload does not stop
			// the remaining ones.
			if (this.needUploadAll) {
				this.sync2UploadAll();
			}
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, 
			List<Map<String, Object>> entitys, PageEntity page) {		
		if (actionName.equals("patientcase_getPatientInfoByPatientIds")) {
			// 3.下载单个或多个病历信息。这里需要反复操作的。
			syncPatientCaseCallBack(entitys, false);
			// Downloading repeats batch by batch: each saved batch triggers the next until the
			// stored list runs out.
			this.sync2DownloadAll();
		} else if (actionName.equals("patientcase_getPatientCaseModifyVerOffline")) {
			// 4.查找出版本变化的病历信息
			syncPatientCaseCallBack(entitys, true);
			// The version-check reply is the last step of this entity, so control passes to
			// SyncPatientCourse.
			this.goSyncNextStep();
		}
	}


	@SuppressLint("SimpleDateFormat")
	private void syncPatientCaseCallBack(List<Map<String, Object>> entitys, boolean needUpdateUtime) {
		
		LinkedList<Patient> patientList = new LinkedList<Patient>();
		LinkedList<PatientImage> patientImageList = new LinkedList<PatientImage>();

		PatientGroup defaultGroup = PatientGroup.getDefaultGroup();// 默认组
		List<String> trashServerPatientCaseIdList = PatientTrash.queryServerPatientCaseIdList();

		for (Map<String, Object> map : entitys) {
			PatientGroup group = null;
			if (map.containsKey("groupId")) {
				String groupServerId = (String) map.get("groupId");
				if (groupServerId.length() > 0) {
					group = PatientGroup.findByServerId(groupServerId);
				}
			}
			// A missing, empty or unknown group ID falls back to the default group; if there is no
			// default group either, the case is skipped.
			if (group == null) {
				group = defaultGroup;
			}

			if (group == null) {
				continue;
			}

			//判断是否在trash里面
			if (trashServerPatientCaseIdList.contains(this.getMapValueByKey(map, "sid"))) {
				continue;
			}
			
			// Matching by server ID updates an existing record in place; otherwise a new empty
			// patient is filled from the map.
			Patient patient = Patient.findByServerId((String) map.get("sid"));
			if (patient == null) {
				patient = Patient.createByEmpty();
				patient.setPatientGroup(group);
				patient = Patient.buildEntity(patient, map, false);
			} else {
				patient.setPatientGroup(group);
				patient = Patient.buildEntity(patient, map, false);
			}

			// 同步版本变化的病历时，更新修改时间
			if (needUpdateUtime) {
				// Only cases found through the version check get the current local time as their
				// modify time, in yyyy-MM-dd HH:mm:ss form.
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateString = formatter.format(currentTime);
				patient.setUtime(dateString);
			}

			patientList.add(patient);

			// The patient is added before attachments are checked, so cases without attachments
			// are still saved.
			if (!map.containsKey("attachmentIds")) {
				continue;
			}

			// 添加PatientImage
			//attachmentIds 用来放attachmentId 的list
			List<String> attachmentIdList = (List<String>) map.get("attachmentIds");
			if (!(attachmentIdList.size() > 0 && map.containsKey("attachmentInfos"))) {
				continue;
			}

			// attachmentInfos 用来放携带数据的map的list
			List<Map<String, String>> attachmentMapList = (List<Map<String, String>>) map.get("attachmentInfos");
			for (Map<String, String> attachmentMap : attachmentMapList) {
				if (!(attachmentMap.containsKey("url") && attachmentMap.containsKey("suffix") && attachmentMap.containsKey("attachmentId"))) {
					continue;
				}

				String attachmentId = attachmentMap.get("attachmentId");
				if (StringUtils.isEmpty(attachmentId)) {
					continue;
				}

				PatientImage pi = PatientImage.findByServerId(attachmentId);
				// Only attachments not yet known locally are created, each with an empty local
				// path and the server URL and suffix, for download later.
				if (pi == null) {
					pi = PatientImage.createByBiz(patient, "", "");
					pi.setServerId(attachmentId);
					pi.setServerUrl(attachmentMap.get("url"));
					pi.setServerSuffix(attachmentMap.get("suffix"));

					patientImageList.add(pi);
				}

			}
		}

		// 批量保存
		Patient.batchSave(patientList);
		// Images are saved after patients, in one batch each, once the whole response has been
		// processed.
		PatientImage.batchSave(patientImageList);
		
		//发送一个病历更新的广播
		 Intent mIntent = new Intent("sync_patient");   
         // The broadcast is sent even when no case was saved, so listeners refresh after every
         // downloaded batch.
         context.sendBroadcast(mIntent); 
        
		UtilLog.i("sync:entity ", "SyncPatientCase Entity size: "+patientList.size());
	}
}
