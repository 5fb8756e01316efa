/*
 * Fetches per-user base info from the index_getIndexInfo4Doctor API and stores its phone numbers
 * and two key:value description lists in the "hdfbaseinfo" shared preferences. execute asks
 * canExecute whether to queue the request. Either way it hands control straight on to
 * SyncPatientCourseDetailCategory without waiting for the reply. The reply arrives later through
 * onEntityCallback, the only method here that writes the preferences. The list callback and the
 * download, upload and server hooks do nothing in this class.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.BaseApplication;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.BaseEntity;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 同步存在本地的基本参数
 * 
 * 
 */
@SuppressLint("NewApi")
public class SyncFirst extends SyncEntity {
	/**
	 * Prefix of the throttle key; getEntityKey appends the user id, so each user gets a separate
	 * key.
	 */
	public final static String EntityName = "HdfBaseInfo";
	public final static int TTL_DEV = 1 * 60;
	public final static int TTL = 24 * 60 * 60 * 1;

	public SyncFirst(Context context) {
		super(context);
	}

	public static String getEntityKey() {
		return EntityName + "_" + User.getInstance().getUserId();
	}

	@Override
	public void execute() {
		UtilLog.i("sync:entity ", "SyncFirst");
		// Release builds use TTL (24*60*60 = 86400) and other builds use TTL_DEV (60); either
		// value goes to canExecute together with the per-user key.
		int ttl = Config.RELEASE ? TTL : TTL_DEV;
		if (!canExecute(getEntityKey(), ttl)) {

			// When canExecute refuses, no request is queued, but the chain still moves on.
			goSyncNextStep();
		} else {
			sync2Client();
			// The next step starts right after the request is queued, so it runs before this
			// request's reply is handled.
			goSyncNextStep();
		}
	}

	@Override
	protected void sync2DownloadAll() {

	}

	@Override
	protected void sync2UploadAll() {

	}

	@Override
	protected void sync2Client() {
		BaseAPIForOld getIndexInfoForDoctorAPIForOld = new BaseAPIForOld(this,
				new IndexInfoAPIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper()
				.putOldAPI(getIndexInfoForDoctorAPIForOld);
	}

	/**
	 * API 拉取信息
	 * 
	 */
	private class IndexInfoAPIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "index_getIndexInfo4Doctor";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			// userId is sent as text; the reply comes back to this object because it was passed to
			// BaseAPIForOld.
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			return params;
		}
	}

	@Override
	public void sync2Server(BaseEntity entity) {

	}

	@Override
	public void goSyncNextStep() {
		SyncPatientCourseDetailCategory s = new SyncPatientCourseDetailCategory(
				context);
		s.execute();
	}

	@Override
	public void onEntityCallback(String apiName, int code, String msg,
			Map<String, Object> data) {
		// Only the index info reply is handled, and only when all three top-level keys are
		// present; otherwise nothing is written.
		if (apiName.equals("index_getIndexInfo4Doctor")) {
			if (data.containsKey("hdfPhone")
					&& data.containsKey("patientCourseTypeDesc")
					&& data.containsKey("patientCaseSrcDesc")) {
				SharedPreferences.Editor editor = BaseApplication.getAppContext()
						.getSharedPreferences("hdfbaseinfo",
								Context.MODE_PRIVATE).edit();

				@SuppressWarnings("unchecked")
				Map<String, String> hdfPhone = (Map<String, String>) data
						.get("hdfPhone");
				// Each phone value falls back to an empty string when its key is absent; note that
				// phoneProduct is stored under the preference key "hdfPhone".
				String phoneProduct = hdfPhone.containsKey("phoneProduct") ? hdfPhone
						.get("phoneProduct").toString() : "";
				editor.putString("hdfPhone", phoneProduct);
				String jiahaoProduct = hdfPhone.containsKey("jiahaoPhone") ? hdfPhone
						.get("jiahaoPhone").toString() : "";
				editor.putString("jiahaoPhone", jiahaoProduct);
				String accountPhone = hdfPhone.containsKey("accountPhone") ? hdfPhone
						.get("accountPhone").toString() : "";
				editor.putString("accountPhone", accountPhone);

				@SuppressWarnings("unchecked")
				Map<String, String> source = (Map<String, String>) data
						.get("patientCaseSrcDesc");
				// Builds key:value pairs, each followed by a comma, and skips empty keys; e.g.
				// {"1":"A","":"X","2":"B"} gives "1:A,2:B," in the map's iteration order.
				StringBuffer sources = new StringBuffer("");
				for (Iterator iterator = source.keySet().iterator(); iterator
						.hasNext();) {
					String string = (String) iterator.next();
					if (string.length() > 0) {
						sources.append(string).append(":")
								.append(source.get(string)).append(",");
					}
				}
				editor.putString("sourceStr", sources.toString());
				@SuppressWarnings("unchecked")
				Map<String, String> type = (Map<String, String>) data
						.get("patientCourseTypeDesc");
				StringBuffer courseTypes = new StringBuffer("");
				for (Iterator iterator = type.keySet().iterator(); iterator
						.hasNext();) {
					String string = (String) iterator.next();
					if (string.length() > 0) {
						courseTypes.append(string).append(":")
								.append(type.get(string)).append(",");
					}
				}
				editor.putString("typeStr", courseTypes.toString());
				// commit writes all five strings together in one synchronous save.
				editor.commit();
			}
		}
	}

	@Override
	public void onEntityListCallback(String apiName, int code, String msg,
			List<Map<String, Object>> data, PageEntity page) {

	}

}
