/*
 * Links course contents to attachment files that are already downloaded, and uploads content files
 * for SyncPatientCourse. As a chain step, execute points each content whose server URL is in the
 * resource proxy's downloaded map at the local file, saves them in one batch, and starts
 * SyncPatientCourseResource. As an uploader, sync2Server posts an image or sound file.
 * onEntityCallback then stores the returned attachment id as the content's server id and calls
 * SyncPatientCourse.sync2Server on the course passed through setGoToInfo, which resumes that
 * course's upload.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.utils.ImageUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.entity.User;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class SyncPatientCourseContent extends SyncEntity {

	private static final String EntityName = "PatientCourseContent";
	private static final int TTL = 300;
	/**
	 * Course sync to resume after an upload; it stays null unless setGoToInfo was called first.
	 */
	private SyncPatientCourse syncPatientCourse;
	private PatientCourse goToPatientCourse;
	private PatientCaseSvc patientCaseSvc;

	public static String getEntityKey() {
		return EntityName + "_" + User.getInstance().getUserId();
	}

	public SyncPatientCourseContent(Context context) {
		super(context);
		this.patientCaseSvc = new PatientCaseSvc(this.context);
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncPatientCourseContent");
		// When the gate refuses, this step's work is skipped, but the chain still moves on to the
		// resource step.
		if (!canExecute(getEntityKey(), TTL)) {
			goSyncNextStep();
		} else {
			UtilLog.i("sync:entity ", "SyncPatientCourseContent execute");
			// point contents whose attachment is already downloaded at the local file
			Map<String, String> alreadyDownImageMap = PatientCaseResourceProxy.getInstance(this.context).getDownImageMap();
			Map<String, String> urlAndSuffixMap = PatientCourseDetailContent.queryNeedDownUrlAndSuffixMap();
			Iterator<String> iterator = urlAndSuffixMap.keySet().iterator();
			LinkedList<PatientCourseDetailContent> contentList = new LinkedList<PatientCourseDetailContent>();
			while (iterator.hasNext()) {
				String url = iterator.next();
				// Only URLs that are already downloaded are linked; all others stay pending.
				if (alreadyDownImageMap.containsKey(url)) {
					String filePath = alreadyDownImageMap.get(url);
					PatientCourseDetailContent pcdc = PatientCourseDetailContent.findByServerUrl(url);
					if (pcdc != null) {
						pcdc.setContent(filePath);
						contentList.add(pcdc);
					}
				}
			}
			// All linked contents are saved in a single batch call.
			PatientCourseDetailContent.batchSave(contentList);
			PatientCourseDetailContent.queryNeedDownUrlAndSuffixMap();
			goSyncNextStep();
		}
	}

	/**
	 * Left empty: downloading is handled in execute and uploading through sync2Server.
	 */
	@Override
	protected void sync2DownloadAll() {

	}

	@Override
	protected void sync2UploadAll() {

	}

	@Override
	public void sync2Client() {

	}

	@Override
	public void sync2Server(BaseEntity baseEntity) {
		if (baseEntity != null && baseEntity instanceof PatientCourseDetailContent) {
			PatientCourseDetailContent pcdc = (PatientCourseDetailContent) baseEntity;
			// Text contents are ignored, so no callback arrives and no course upload resumes;
			// SyncPatientCourse passes only non-text contents here.
			if (!pcdc.isText()) {
				PostFileClient postFileClient = new PostFileClient();
				// An image's stored path goes through ImageUtil.saveBitmapFile and is posted to
				// main_addAttachment. Any other non-text content is posted as a sound file read
				// from its stored path.
				if (pcdc.isImage()) {
					postFileClient.setActionName("main_addAttachment");
					postFileClient.setPostFile(ImageUtil.saveBitmapFile(pcdc.getContent(), true));
				} else {
					postFileClient.setPostParam("type", "sound");
					postFileClient.setActionName("flowref_uploadSound");
					postFileClient.setPostFile(new File(pcdc.getContent()));
				}
				postFileClient.setPostParam("userId", User.getInstance().getUserId());
				// clientId carries the local content id so that onEntityCallback can match the
				// reply to its row.
				postFileClient.setPostParam("clientId", pcdc.getId());
				postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
				postFileClient.setPostParam("deviceType", "android");
				postFileClient.setCallBack(this);
				postFileClient.asyncPost();
			}
		}
	}

	@Override
	public void goSyncNextStep() {
		UtilLog.i("sync:entity ", "SyncPatientCourseContent stop");
		SyncPatientCourseResource spcr = new SyncPatientCourseResource(this.context);
		spcr.execute();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
		// The reply's clientId identifies the content, and its attachmentId becomes the content's
		// server id, which sync2ServerImp later sends as that content's value.
		if (getMapValueByKey(entity, "clientId").length() > 0) {
			PatientCourseDetailContent content = PatientCourseDetailContent.find(Integer.valueOf(getMapValueByKey(entity,
					"clientId")));
			if (content != null) {
				content.setServerId(getMapValueByKey(entity, "attachmentId"));
				this.patientCaseSvc.__savePatientCourseDetailContentForSyncData(content);

				// Calls back into the course upload, which either picks the next pending content
				// or posts the course.
				if (getGoToPatientCourse() != null && getSyncPatientCourse() != null) {
					getSyncPatientCourse().sync2Server(getGoToPatientCourse());
				}
			}
		} else {
			// A reply without clientId clears the "sycn_crl" flag and broadcasts "selvotec.isShow"
			// with sync=true; the course upload chain does not resume.
			SharedPreferences share = HelperFactory.getInstance().getContext()
					.getSharedPreferences("config", Context.MODE_PRIVATE);
			share.edit().putBoolean("sycn_crl", false).commit();
			Intent intent = new Intent();
			intent.putExtra("sync", true);
			intent.setAction("selvotec.isShow");
			context.sendBroadcast(intent);
		}
	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys,
			PageEntity page) {

	}

	public PatientCourse getGoToPatientCourse() {
		return goToPatientCourse;
	}

	public SyncPatientCourse getSyncPatientCourse() {
		return syncPatientCourse;
	}

	public void setGoToInfo(SyncPatientCourse spc, PatientCourse goToPatientCourse) {
		this.syncPatientCourse = spc;
		this.goToPatientCourse = goToPatientCourse;
	}

}
