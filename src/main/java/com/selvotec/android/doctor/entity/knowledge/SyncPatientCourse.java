/*
 * Synchronizes patient courses for the current user in two phases, each advanced by asynchronous
 * API callbacks rather than by loops. execute loads patient ids from
 * Patient.queryNeedDownCoursePatientIdList. sync2DownloadAll pops one id at a time, and
 * sync2Client requests that patient's changed courses, sending the locally known id:version pairs.
 * The reply handler merges courses, details and contents into local storage and then pops the next
 * id. Once the download queue is empty, locally changed course ids are loaded and uploaded one by
 * one, and goSyncNextStep then persists the downloaded case ids and starts SyncPatientRef.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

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
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class SyncPatientCourse extends SyncEntity {

	public static final String EntityName = "PatientCourse";
	public static final int TTL = 300;
	private PatientCaseSvc patientCaseSvc;
	/**
	 * Queue of local Patient ids still to download; each sync2DownloadAll call removes one from
	 * the head.
	 */
	private LinkedList<Integer> needDownloadIdList;
	/**
	 * Queue of local PatientCourse ids still to upload; it is filled only after the download queue
	 * has been drained.
	 */
	private LinkedList<Integer> needUploadIdList;
	/**
	 * Set once a queued upload starts; the upload callbacks continue the queue only when it is
	 * true, so a sync2Server call made while it is false uploads one course without advancing the
	 * queue.
	 */
	private boolean needUploadAll = false;

	/**
	 * Per-user key, e.g. user 42 gives "PatientCourse_42"; it gates canExecute and prefixes the
	 * preferences key written by setAlreadyDownIdStr.
	 */
	public static String getEntityKey() {
		return EntityName + "_" + User.getInstance().getUserId();
	}

	public SyncPatientCourse(Context context) {
		super(context);
		this.patientCaseSvc = new PatientCaseSvc(this.context);
	}

	@Override
	public void execute() {
		// Seeds the builder that collects the case ids whose downloads succeeded; it is written
		// out in goSyncNextStep.
		alreadyDownIdStrBuilder = alreadyDownIdStrBuilder.append(getAlreadyDownIdStr());
		UtilLog.i("sync:entity ", "SyncPatientCourse");
		if (canExecute(getEntityKey(), TTL)) {
			UtilLog.i("sync:entity ", "SyncPatientCourse execute");
			needDownloadIdList = Patient.queryNeedDownCoursePatientIdList();
			UtilLog.i("sync:entity ", "SyncPatientCourse count=" + needDownloadIdList.size());
			sync2DownloadAll();
		}
	}

	@Override
	public void sync2DownloadAll() {
		// Each pass handles a single patient, and the next pass is triggered from the API
		// callbacks. An empty queue builds the upload list, so within a run all uploads follow the
		// downloads.
		if (needDownloadIdList != null && needDownloadIdList.size() > 0) {
			needDownPatientCaseId = needDownloadIdList.pop();
			sync2Client();
		} else {
			needUploadIdList = PatientCourse.queryNeedSyncIdList();
			sync2UploadAll();
		}
	}

	@Override
	protected void sync2UploadAll() {
		if (needUploadIdList != null && needUploadIdList.size() > 0) {
			int needUploadId = needUploadIdList.pop();
			PatientCourse patientCourse = PatientCourse.find(needUploadId);
			// A course deleted since the query is skipped by recursing straight to the next id.
			if (patientCourse == null) {
				sync2UploadAll();
			} else {
				needUploadAll = true;
				sync2Server(patientCourse);
			}
		} else {
			goSyncNextStep();
		}
	}

	/**
	 * Local id of the patient whose courses the current sync2Client call requests;
	 * sync2DownloadAll sets it just before calling.
	 */
	private int needDownPatientCaseId;
	
	@Override
	protected void sync2Client() {
		final Patient needSyncPatient = Patient.find(needDownPatientCaseId);
		// A patient that no longer exists is skipped and the download loop continues directly.
		if (needSyncPatient == null) {
			sync2DownloadAll();
		} else {
			final Map<String, Object> idAndVerMap = PatientCourse.queryIdAndVer(needSyncPatient);
			BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
				@Override
				public String getApi() {
					return "patientcase_getPatientCourseModify2Client";
				}

				@Override
				public Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", User.getInstance().getUserId() + "");
					map.put("patientCaseId", needSyncPatient.getServerId());
					// Builds "id:ver," pairs in map iteration order and skips empty keys; e.g.
					// {"12"=3, "15"=1} gives "12:3,15:1," with the trailing comma kept. With no
					// local courses an empty string is sent.
					if (idAndVerMap.size() > 0) {
						StringBuffer idAndVerStr = new StringBuffer();
						Iterator<String> iterator = idAndVerMap.keySet().iterator();
						while (iterator.hasNext()) {
							String key = iterator.next();
							if (key.length() > 0) {
								idAndVerStr.append(key + ":" + idAndVerMap.get(key) + ",");
							}
						}
						map.put("patientCourseIdAndVerStr", idAndVerStr.toString());
					} else {
						map.put("patientCourseIdAndVerStr", "");
					}
					return map;
				}
			}, new APIResponseForOld());
			// Queued for asynchronous sending; the reply arrives in onEntityCallback or
			// onEntityListCallback, and both continue sync2DownloadAll.
			HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		}
	}

	@Override
	public void sync2Server(BaseEntity entity) {
		// Anything that is not a PatientCourse is dropped, and the upload queue moves on only when
		// needUploadAll is set.
		if (entity == null || !(entity instanceof PatientCourse)) {
			if (needUploadAll) {
				sync2UploadAll();
			}
		} else {
			PatientCourse patientCourse = (PatientCourse) entity;
			//判断病例是否已经同步，如果没有同步直接丢弃数据
			Patient patient = Patient.find(patientCourse.getPatient().getId());
			if (patient == null) {
				if (needUploadAll) {
					sync2UploadAll();
				}
			} else {
				// Replaces the course's patient reference with the freshly loaded one, whose
				// server id sync2ServerImp sends as patientCaseId.
				patientCourse.setPatient(patient);
				// sync2ServerImp sends a non-text content's server id rather than its data, so
				// such a content is uploaded first. SyncPatientCourseContent's callback then calls
				// sync2Server again with this same course to pick the next content. When no
				// content is returned, or the one returned is text, the whole course goes in one
				// request.
				PatientCourseDetailContent content = patientCourse.getNextSyncPatientCourseContent();
				if (content == null || content.isText()) {
					sync2ServerImp(patientCourse);
				} else {
					SyncPatientCourseContent spcc = new SyncPatientCourseContent(this.context);
					spcc.setGoToInfo(this, patientCourse);
					spcc.sync2Server(content);
				}
			}
		}
		
	}

	/**
	 * Posts the course with all its details and contents as flat bracketed keys, e.g. detail 7
	 * with content 9 gives "courseDetails[7][courseContents][9][content]". Local ids are used as
	 * keys so that the reply's detailInfos and contentInfos can be mapped back to local rows.
	 */
	private void sync2ServerImp(final PatientCourse patientCourse) {
		BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {
			@Override
			public String getApi() {
				return "patientcase_newPatientCourseWithAllDetail";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("clientId", patientCourse.getId() + "");
				map.put("userId", User.getInstance().getUserId() + "");
				// courseSummary is the MD5 of the course's xToString text.
				map.put("courseSummary", MD5.md5(patientCourse.xToString()));
				map.put("patientCaseId", patientCourse.getPatient().getServerId());
				map.put("type", patientCourse.getType());
				map.put("occurDate", patientCourse.getOccurDate());
				map.put("mark", patientCourse.getRemark());

				List<PatientCourseDetail> patientCourseDetailList = patientCourse.getPatientCourseDetailList();
				for (PatientCourseDetail patientCourseDetail : patientCourseDetailList) {
					PatientCourseDetailCategory category = PatientCourseDetailCategory.find(patientCourseDetail
							.getCategoryId());
					map.put("courseDetails[" + patientCourseDetail.getId() + "][categoryId]",
							category != null ? category.getServerId() : "");
					map.put("courseDetails[" + patientCourseDetail.getId() + "][occurDate]",
							patientCourseDetail.getOccurDate());
					List<PatientCourseDetailContent> patientCourseDetailContentList = patientCourseDetail
							.getPatientCourseDetailContent();
					for (PatientCourseDetailContent patientCourseDetailContent : patientCourseDetailContentList) {
						map.put("courseDetails[" + patientCourseDetail.getId() + "][courseContents]["
								+ patientCourseDetailContent.getId() + "][recordSecond]",
								patientCourseDetailContent.getRecordSecond() + "");
						map.put("courseDetails[" + patientCourseDetail.getId() + "][courseContents]["
								+ patientCourseDetailContent.getId() + "][contentType]",
								patientCourseDetailContent.getType());
						// Text contents carry their text; every other type carries the server id
						// returned by the earlier file upload.
						if (patientCourseDetailContent.isText()) {
							map.put("courseDetails[" + patientCourseDetail.getId() + "][courseContents]["
									+ patientCourseDetailContent.getId() + "][content]",
									patientCourseDetailContent.getContent());
						} else {
							map.put("courseDetails[" + patientCourseDetail.getId() + "][courseContents]["
									+ patientCourseDetailContent.getId() + "][content]",
									patientCourseDetailContent.getServerId());
						}
					}
				}
				return map;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	public void goSyncNextStep() {
		// Persists the collected case ids, then empties the builder and drops it.
		this.setAlreadyDownIdStr(alreadyDownIdStrBuilder.toString());
		alreadyDownIdStrBuilder.delete(0, alreadyDownIdStrBuilder.length());
		alreadyDownIdStrBuilder = null;
		UtilLog.i("sync:entity ", "SyncPatientCourse stop");
		// Hands control to the next entity in the sync chain.
		SyncPatientRef spr = new SyncPatientRef(this.context);
		spr.execute();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {

		// Upload reply: local records are updated only when patientCourseId, ver and clientId are
		// all present. The upload queue continues either way as long as needUploadAll is set.
		if (actionName.equals("patientcase_newPatientCourseWithAllDetail")) {
			if (entity.containsKey("patientCourseId") && entity.containsKey("ver") && entity.containsKey("clientId")) {
				// clientId echoes the local course id sent by sync2ServerImp; clientId and ver
				// must both parse as integers.
				int id = Integer.valueOf((String) entity.get("clientId"));
				String serverId = (String) entity.get("patientCourseId");
				int serverVersion = Integer.valueOf((String) entity.get("ver"));

				try {
					// detailInfos maps each local detail id to a map holding its serverId and
					// contentInfos. Any exception while reading it is caught here, so the course's
					// own server id and version are still stored below.
					Map<String, Object> detailInfos = (Map<String, Object>) entity.get("detailInfos");
					Iterator<String> iterator = detailInfos.keySet().iterator();
					while (iterator.hasNext()) {
						String detailClientId = iterator.next();
						Map<String, Object> detailMap = (Map<String, Object>) detailInfos.get(detailClientId);
						updateDetail(detailClientId, detailMap);
						updateContentList(detailMap);
					}
				} catch (Exception e) {
				}

				PatientCourse pc = PatientCourse.find(id);
				pc.setServerId(serverId);
				pc.setServerVersion(serverVersion);
				pc.setModifyStatus(0);
				this.patientCaseSvc.__updatePatientCourseForSyncData(pc);
				UtilLog.i("callback:addPatientCourse", "actionName=" + actionName + "  cid=" + id + " serverID="
						+ serverId + " ver=" + serverVersion);
			}
			if (needUploadAll) {
				sync2UploadAll();
			}
		} else if (actionName.equals("patientcase_getPatientCourseModify2Client")) {
			// Download reply: merge the data, then move on to the next patient.
			syncPatientCourseCallBack(entity);
			sync2DownloadAll();
		}

	}
	
	/**
	 * Looks up the detail by its local id string, which must parse as an integer; ids with no
	 * matching row are ignored.
	 */
	private void updateDetail(String detailClientId, Map<String, Object> detailMap) {
		PatientCourseDetail pcd = PatientCourseDetail.find(Integer.valueOf(detailClientId));
		if (pcd != null) {
			pcd.setServerId((String) detailMap.get("serverId"));
			this.patientCaseSvc.__savePatientCourseDetailForSyncData(pcd);
		}
	}

	/**
	 * contentInfos maps each local content id to its server id; each content that is found gets
	 * that server id saved.
	 */
	private void updateContentList(Map<String, Object> detailMap) {
		Map<String, Object> contentMap = (Map<String, Object>) detailMap.get("contentInfos");
		Iterator<String> iterator1 = contentMap.keySet().iterator();
		while (iterator1.hasNext()) {
			String contentClientId = iterator1.next();
			PatientCourseDetailContent pcdc = PatientCourseDetailContent.find(Integer.valueOf(contentClientId));
			if (pcdc != null) {
				pcdc.setServerId((String) contentMap.get(contentClientId));
				this.patientCaseSvc.__savePatientCourseDetailContentForSyncData(pcdc);
			}
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys,
			PageEntity page) {
		// A list-shaped reply to the download request carries nothing to merge, but it still
		// advances the download loop so the chain keeps moving.
		if (actionName.equals("patientcase_getPatientCourseModify2Client")) {
			sync2DownloadAll();
		}
	}

	/**
	 * Gets ",<caseId>" appended for each download reply with a non-empty patientCaseId, e.g. cases
	 * 5 then 8 give ",5,8".
	 */
	private StringBuilder alreadyDownIdStrBuilder = new StringBuilder();

	/**
	 * Merges one download reply, whose patientCourseInfos lists course maps. An item is skipped if
	 * it lacks a patient or course server id, or if its patient is not found locally by server id.
	 */
	private void syncPatientCourseCallBack(Map<String, Object> entity) {
		String patientCaseId = getMapValueByKey(entity, "patientCaseId");
		List<Map<String, Object>> entitys = (List<Map<String, Object>>) entity.get("patientCourseInfos");

		if (patientCaseId.length() > 0) {

			for (Map<String, Object> map : entitys) {
				String patientServerId = getMapValueByKey(map, "patientCaseId");
				String patienCourseServerId = getMapValueByKey(map, "patientCourseId");
				if (patientServerId == null || patientServerId.length() <= 0 || patienCourseServerId == null
						|| patienCourseServerId.length() <= 0) {
					continue;
				}
				Patient p = Patient.findByServerId(patientServerId);

				if (p != null) {
					PatientCourse patientCourse = PatientCourse.findByServerId(patienCourseServerId);
					// A course new to this device is created from the reply's type, occurDate,
					// mark and status, and saved before its details are built so they can link to
					// it. An existing course keeps its own fields; only its details and contents
					// are merged.
					if (patientCourse == null) {
						patientCourse = PatientCourse.createByBiz(p, getMapValueByKey(map, "type"),
								getMapValueByKey(map, "occurDate"), getMapValueByKey(map, "mark"),
								getMapValueByKey(map, "status"));
						patientCourse.setServerId(getMapValueByKey(map, "patientCourseId"));
						// ver must parse as an integer.
						patientCourse.setServerVersion(Integer.valueOf(getMapValueByKey(map, "ver")));

						this.patientCaseSvc.__savePatientCourseForSyncData(patientCourse);
						buildPatientCourse(patientCourse, map);
					} else {
						buildPatientCourse(patientCourse, map);
					}
				}
			}
			alreadyDownIdStrBuilder.append(",");
			alreadyDownIdStrBuilder.append(patientCaseId);
			UtilLog.i("callback:sync PatientCourse", entitys.size());
		}
	}

	/**
	 * Under the course's server id, the map holds a detail map whose detailIdStr lists detail
	 * server ids separated by commas. A listed id with no matching entry is skipped, e.g.
	 * "101,102" with only "101" present builds detail 101 alone. The same layout repeats one level
	 * down, with contentIdStr for contents.
	 */
	public PatientCourse buildPatientCourse(PatientCourse patientCourse, Map<String, Object> map) {
		if (map.containsKey(patientCourse.getServerId())) {
			Map<String, Object> detailListMap = (Map<String, Object>) map.get(patientCourse.getServerId());
			String[] detailIds = getMapValueByKey(detailListMap, "detailIdStr").split(",");
			for (String detailServerId : detailIds) {
				if (detailListMap.containsKey(detailServerId)) {
					Map<String, Object> detailMap = (Map<String, Object>) detailListMap.get(detailServerId);
					PatientCourseDetail detail = PatientCourseDetail.findByServerId(detailServerId);
					// New details are created with category 0 and the reply's occurDate; existing
					// details are left unchanged.
					if (detail == null) {
						getMapValueByKey(detailMap, "categoryId");
						detail = PatientCourseDetail.createByBiz(patientCourse, 0, getMapValueByKey(detailMap, "occurDate"));
						detail.setServerId(detailServerId);
						this.patientCaseSvc.__savePatientCourseDetailForSyncData(detail);
					}
					String[] contentIds = getMapValueByKey(detailMap, "contentIdStr").split(",");
					for (String contentServerId : contentIds) {
						if (detailMap.containsKey(contentServerId)) {
							Map<String, Object> contentMap = (Map<String, Object>) detailMap.get(contentServerId);
							PatientCourseDetailContent pcdc = PatientCourseDetailContent.findByServerId(contentServerId);
							// A new text content keeps its text. Other types start with empty
							// content and keep the attachment id, plus url and suffix when
							// attachmentInfos has url, suffix and attachmentId.
							// SyncPatientCourseContent.execute later matches that url against
							// downloaded files.
							if (pcdc == null) {
								String content = "";
								if (getMapValueByKey(contentMap, "contentType").equals("TEXT")) {
									content = getMapValueByKey(contentMap, "content");
								}
								pcdc = PatientCourseDetailContent.createByBiz(detail, getMapValueByKey(contentMap, "contentType"),
										content, Integer.valueOf(getMapValueByKey(contentMap, "recordSecond")),
										getMapValueByKey(contentMap, "categoryId"), getMapValueByKey(contentMap, "occurDate"));
								if (!getMapValueByKey(contentMap, "contentType").equals("TEXT")) {
									pcdc.setServerAttachmentId(getMapValueByKey(contentMap, "content"));
									if (StringUtils.isNotEmpty(getMapValueByKey(contentMap, "content"))) {
										Map<String, String> attachmentMap = (Map<String, String>) contentMap
												.get("attachmentInfos");
										if (attachmentMap.containsKey("url") && attachmentMap.containsKey("suffix")
												&& attachmentMap.containsKey("attachmentId")) {
											pcdc.setServerUrl(attachmentMap.get("url"));
											pcdc.setServerSuffix(attachmentMap.get("suffix"));
										}
									}
								}
								pcdc.setServerId(contentServerId);
							} else {
								pcdc.setCategoryId(getMapValueByKey(contentMap, "categoryId"));
								pcdc.setOccurDate(getMapValueByKey(contentMap, "occurDate"));
							}
							this.patientCaseSvc.__savePatientCourseDetailContentForSyncData(pcdc);
						}
					}
				}
			}
		}

		return patientCourse;
	}

	public String getAlreadyDownIdStr() {
		return "";
	}

	/**
	 * Writes to the "SyncEntity" preferences under getEntityKey() plus "_down_ids"; commit writes
	 * synchronously, before SyncPatientRef starts.
	 */
	public void setAlreadyDownIdStr(String idStr) {
		SharedPreferences m = HelperFactory.getInstance().getContext()
				.getSharedPreferences("SyncEntity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = m.edit();
		editor.putString(getEntityKey() + "_down_ids", idStr);
		editor.commit();
	}
}
