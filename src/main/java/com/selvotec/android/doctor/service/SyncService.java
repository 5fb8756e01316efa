/*
 * Runs upload and download sync jobs for patients, cases, courses, groups, patient-group links and
 * trash records, chosen by the "actionName" extra of each start intent. onStartCommand passes
 * every intent to execute, which stops the service when the intent or action is missing or no user
 * is logged in. Otherwise execute routes to a helper that loads the local row by numeric id and
 * hands it to the matching Sync* object. Action names not listed explicitly go through canSync, a
 * static throttle shared across instances.
 */
package com.selvotec.android.doctor.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.BaseApplication;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.entity.PatientRef;
import com.selvotec.android.doctor.entity.PatientTrash;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.entity.knowledge.SyncEntity;
import com.selvotec.android.doctor.entity.knowledge.SyncEntityCMD;
import com.selvotec.android.doctor.entity.knowledge.SyncPatient;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientCase;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientCourse;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientGroup;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientRef;
import com.selvotec.android.doctor.entity.knowledge.SyncPatientTrash;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SyncService extends Service {

	/**
	 * Window in seconds used by canSync: an action that ran fewer than this many seconds ago is
	 * refused, and a map entry is dropped only once it is at least this old.
	 */
	public static int SyncTimeoutSecond = 60;
	
	@Override
	public void onCreate() {
		super.onCreate();
		UtilLog.e("SyncService", "SyncService---->onCreate");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // The sync work runs on the thread that calls onStartCommand, the main thread, and the
	    // restart mode returned is the base Service default.
	    execute(intent);
	    return super.onStartCommand(intent, flags, startId);
	}
	
	private void execute(Intent intent) {
		// A restarted sticky service can be handed a null intent; with nothing to act on, the
		// service stops.
		if(intent == null) {
			stopSelf();
			return;
		}
		
		//检测是否登陆
		if(User.getInstance().getUserId() <= 0) {
			stopSelf();
			return;
		}
		
		String actionName = intent.getStringExtra("actionName");
		if(actionName == null) {
			stopSelf();
			return;
		}
		
		if("stopService".equals(actionName)) {
			stopSelf();
			return;
		}
		else if("uploadPatient".equals(actionName)) {//上传患者
			String patientId = intent.getStringExtra("patientId");
			sync2ServerPatient(patientId);
		}
		else if("uploadPatientCase".equals(actionName)) {//上传病例
			String patientId = intent.getStringExtra("patientId");
			String patientCourseId = intent.getStringExtra("patientCourseId");
			sync2ServerPatientCase(patientId, patientCourseId);
		}
		else if("uploadPatientCourse".equals(actionName)) {//上传病程
			String patientCourseId = intent.getStringExtra("patientCourseId");
			sync2ServerPatientCourse(patientCourseId);
		}
		else if("uploadGroup".equals(actionName)) {//上传分组
			String groupId = intent.getStringExtra("groupId");
			sync2ServerPatientGroup(groupId);
		}
		else if("uploadRef".equals(actionName)) {//上传患者与分组的关系
			String refId = intent.getStringExtra("refId");
			sync2ServerPatientRef(refId);
		}
		 else if("deletePatientCase".equals(actionName)) {//删除病例、患者
			 SharedPreferences share1;
			 share1 = BaseApplication.getAppContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
			 // commit writes the flag synchronously, so it is stored before the trash upload below
			 // begins; the two branches below set it the same way.
			 share1.edit().putBoolean("sycn_crl", true).commit();
			String patientTrashId = intent.getStringExtra("patientTrashId");
			sync2ServerPatientTrash(patientTrashId);
		}
		else if("downloadPatient".equals(actionName)) {	 //下载患者
			 SharedPreferences share1;
			 share1 = BaseApplication.getAppContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
			 share1.edit().putBoolean("sycn_crl", true).commit();
			String serverPatientId = intent.getStringExtra("serverPatientId");
			sync2ClientPatient(serverPatientId);
		}
		  else if("uploadPatientCaseAndCourse".equals(actionName)) {
			boolean flg_patient = intent.getBooleanExtra("flg_patient",false);
			boolean flg_patientCourse = intent.getBooleanExtra("flg_patientCourse",false);
			SharedPreferences share1;
			share1 = BaseApplication.getAppContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
			share1.edit().putBoolean("sycn_crl", true).commit();
			// Broadcasts selvotec.isShow with is_Show=true before any sync starts, for whichever
			// receivers listen for that action.
			Intent intent1 = new Intent();
			intent1.putExtra("is_Show", true);
			intent1.setAction("selvotec.isShow");
			sendBroadcast(intent1);
	
			if(flg_patient)
			{
				// The pending-download id string for cases is set to "-1" just before
				// SyncPatientCase.execute runs.
				SyncEntity.setNeedDownIdStr(SyncPatientCase.getEntityKey(), "-1");
				SyncPatientCase spc = new SyncPatientCase(getApplicationContext());
				spc.execute();
			}
			SyncPatientCourse spcourse = new SyncPatientCourse(getApplicationContext());
			spcourse.sync2DownloadAll();
			SyncEntityCMD.execute(getApplicationContext());
		}
		else if("downloadPatienttouch".equals(actionName)) {
		}		
		else if(canSync(actionName)) {
			 if("sync".equals(actionName)) {
				SyncEntityCMD.execute(getApplicationContext());
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UtilLog.e("SyncService", "SyncService---->onDestroy");
	}

	/**
	 * Maps each action name to the time in milliseconds when canSync last let it through; created
	 * lazily. A key is added only while the map holds at most one entry, so it never grows beyond
	 * two keys.
	 */
	public static Map<String,Long> SyncMap = null;
	
	/**
	 * Returns true and stamps the time when actionName may run: refuse if it ran under
	 * SyncTimeoutSecond ago, drop the first key in HashMap order if expired, then allow only if at
	 * most one key remains. With 60 s: empty map, sync gives true; sync again 30 s later gives
	 * false.
	 */
	public static boolean canSync(String actionName) {
		if(SyncMap == null) {
			SyncMap = new HashMap<String, Long>();
		}
		
		if(SyncMap.containsKey(actionName)) {
			Long time = SyncMap.get(actionName);
			int second = (int) ((System.currentTimeMillis() - time)/1000);
			if(second < SyncTimeoutSecond) {
				return false;
			}
		}
		
		// 只检查第一条记录，超时则移除
		Iterator<String> iterator = SyncMap.keySet().iterator();
		if(iterator.hasNext()) {
			String as = iterator.next();
			Long time = SyncMap.get(as);
			int second = (int) ((System.currentTimeMillis() - time)/1000);
			if(second >= SyncTimeoutSecond) {
				iterator.remove();
			}
		}
		
		boolean result = false;
		
		// This checks only the size, so with two entries left after the removal step even an
		// expired name already in the map is refused.
		if(SyncMap.size() <= 1) {
			SyncMap.put(actionName, System.currentTimeMillis());
			result = true;
		}
		
		return result;
	}

	/**
	 * Null or empty ids are ignored and missing rows skipped; a non-numeric id makes
	 * Integer.valueOf throw NumberFormatException, which nothing in this class catches.
	 */
	private void sync2ServerPatient(String patientId) {
		if(patientId == null || patientId.length() <= 0)
			return;
		
		Patient patient = Patient.find(Integer.valueOf(patientId));
		if(patient != null) {
			SyncPatient sp = new SyncPatient(getApplicationContext());
			sp.sync2Server(patient);
		}
	}
	
	/**
	 * The course is optional: when patientCourseId is null the case is uploaded without a course
	 * attached.
	 */
	private void sync2ServerPatientCase(String patientId, String patientCourseId) {
		if(patientId == null || patientId.length() <= 0)
			return;
		
		Patient patient = Patient.find(Integer.valueOf(patientId));
		if(patient != null) {
			SyncPatientCase spc = new SyncPatientCase(getApplicationContext());
			if(patientCourseId != null){
				spc.setPatientCourse(PatientCourse.find(Integer.valueOf(patientCourseId)));
			}
			spc.sync2Server(patient);
		}
	}
	
	/**
	 * Same lookup-then-upload pattern as the patient upload, for one course; the group, ref and
	 * trash helpers below follow it too.
	 */
	private void sync2ServerPatientCourse(String patientCourseId) {
		if(patientCourseId == null || patientCourseId.length() <= 0)
			return;
		
		PatientCourse patientCourse = PatientCourse.find(Integer.valueOf(patientCourseId));
		if(patientCourse != null) {
			SyncPatientCourse spc = new SyncPatientCourse(getApplicationContext());
        	spc.sync2Server(patientCourse);
		}
	}
	
	private void sync2ServerPatientGroup(String groupId) {
		if(groupId == null || groupId.length() <= 0)
			return;
		
		PatientGroup group = PatientGroup.find(Integer.valueOf(groupId));
		if(group != null) {
            SyncPatientGroup spg = new SyncPatientGroup(getApplicationContext());
            spg.sync2Server(group);
		}
	}
	
	private void sync2ServerPatientRef(String patientRefId) {
		if(patientRefId == null || patientRefId.length() <= 0)
			return;
		
		PatientRef ref = PatientRef.find(Integer.valueOf(patientRefId));
		if(ref != null) {
            SyncPatientRef spr = new SyncPatientRef(getApplicationContext());
            spr.sync2Server(ref);
		}
	}
	
	private void sync2ServerPatientTrash(String patientTrashId) {
		if(patientTrashId == null || patientTrashId.length() <= 0)
			return;
		
		PatientTrash pt = PatientTrash.find(Integer.valueOf(patientTrashId));
		if(pt != null) {
            SyncPatientTrash spt = new SyncPatientTrash(getApplicationContext());
            spt.sync2Server(pt);
		}
	}

	/**
	 * 同步单个患者跟病例前先保存服务器患者ID
	 */
	private void sync2ClientPatient(String serverPatientId) {
		if(serverPatientId == null || serverPatientId.length() <= 0)
		{
			stopSelf();
			return;
		}
		else
		{
			// A patient already stored under this server id needs no download, so the service just
			// stops.
			Patient patient = Patient.findByServerId(serverPatientId);
			if(patient != null)
			{
				stopSelf();
			}
			else
			{
				// Appends the server id to the comma-separated pending list before the download
				// starts, e.g. "12" becomes "12,34".
				String needDownIdStr = SyncEntity.getNeedDownIdStr(SyncPatient.getEntityKey());
				SyncEntity.setNeedDownIdStr(SyncPatient.getEntityKey(), needDownIdStr + "," + serverPatientId);
				SyncPatient sp = new SyncPatient(getApplicationContext());
				sp.sync2DownloadAll();
			}
		}
	}
	

	
}
