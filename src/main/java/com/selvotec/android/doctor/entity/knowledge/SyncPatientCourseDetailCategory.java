/*
 * Downloads course-detail categories for the current user and upserts them into local storage, as
 * the sync step before SyncPatientGroup. execute skips the request only when canExecute refuses
 * and local rows already exist, so an empty table always triggers a download. Unlike SyncFirst,
 * this step moves on only after a reply reaches a callback. The entity callback always advances
 * the chain; the list callback advances it only for this step's API name.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 病情记录 同步
 * 
 * 
 */
@SuppressLint("NewApi")
public class SyncPatientCourseDetailCategory extends SyncEntity {
	/**
	 * Used as the throttle key as it stands, with no user id appended, unlike SyncFirst's key.
	 */
	public final static String EntityName = "PatientCourseDetailCategory";
	public final static int TTL_DEV = 5 * 60;
	public final static int TTL = 24 * 60 * 60 * 1;

	public SyncPatientCourseDetailCategory(Context context) {
		super(context);
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncPatientCourseDetailCategory");
		int ttl = Config.RELEASE ? TTL : TTL_DEV;
		// Example: canExecute false with 12 stored rows skips to the next step; canExecute false
		// with 0 rows still downloads.
		if (
		!canExecute(EntityName, ttl)
				&& PatientCourseDetailCategory.queryAllCount() > 0) {
			goSyncNextStep();
		} else {
			UtilLog.i("sync:entity ", "SyncPatientCourseDetailCategory execute");
			sync2DownloadAll();
		}
	}

	@Override
	protected void sync2DownloadAll() {
		sync2Client();
	}

	@Override
	protected void sync2UploadAll() {

	}

	@Override
	public void sync2Client() {
		BaseAPIForOld syncAPI = new BaseAPIForOld(this, new AbsAPIRequest() {

			@Override
			public String getApi() {
				return "patientcase_getPatientCourseDetailCategory";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", User.getInstance().getUserId() + "");
				// maxUtime carries the newest stored utime, or "0" when no rows are stored; it is
				// worked out each time getParams is called.
				if (PatientCourseDetailCategory.queryAllCount() > 0) {
					params.put("maxUtime",
							PatientCourseDetailCategory.queryMaxUtime());
				} else {
					params.put("maxUtime", "0");
				}
				return params;
			}
		}, new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(syncAPI);
		UtilLog.i("sync:entity ", "SyncPatientCourseDetailCategory commit");
	}

	@Override
	public void sync2Server(BaseEntity entity) {

	}

	@Override
	public void goSyncNextStep() {
		SyncPatientGroup s = new SyncPatientGroup(context);
		s.execute();
	}

	@Override
	public void onEntityCallback(String apiName, int code, String msg,
			Map<String, Object> data) {
		goSyncNextStep();
	}

	@Override
	public void onEntityListCallback(String apiName, int code, String msg,
			List<Map<String, Object>> data, PageEntity page) {
		UtilLog.i("sync:entity ", "callback:sync PatientCategory");
		if (apiName.equals("patientcase_getPatientCourseDetailCategory")) {
			// Replies with code 8000 or 8001 are not saved, yet the chain still moves on.
			if (code != 8000
					&& code != 8001) {
				syncCategoryCallBack(data);
			}
			goSyncNextStep();
		}
	}

	/**
	 * 处理病情记录时间类型数据返回重复性问题
	 * 
	 * @param data
	 */
	private void syncCategoryCallBack(List<Map<String, Object>> data) {
		// An empty list stores nothing. Each row is looked up by its server id. An unknown id
		// creates a new category; a known one has its parentId, name, status and utime
		// overwritten, so a repeated row updates the stored one instead of adding a duplicate.
		if (data.size() > 0) {
			LinkedList<PatientCourseDetailCategory> ls = new LinkedList<PatientCourseDetailCategory>();
			for (Map<String, Object> map : data) {
				PatientCourseDetailCategory c = null;
				c = PatientCourseDetailCategory.findByServerId(getMapValueByKey(
						map, "id"));
				if (c == null) {
					c = PatientCourseDetailCategory.createByServer(
							getMapValueByKey(map, "name"),
							getMapValueByKey(map, "status"),
							getMapValueByKey(map, "id"),
							getMapValueByKey(map, "parentId"));
					c.setServerUtime(getMapValueByKey(map, "utime"));
				} else {
					c.setParentServerId(getMapValueByKey(map, "parentId"));
					c.setName(getMapValueByKey(map, "name"));
					c.setStatus(getMapValueByKey(map, "status"));
					c.setServerUtime(getMapValueByKey(map, "utime"));
				}
				ls.add(c);
			}
			// All created and updated rows are saved together in one batchSave call.
			PatientCourseDetailCategory.batchSave(ls);
			UtilLog.i("callback:sync PatientCategory", data.size());
		}
	}
}
