/*
 * Lets the user pick one of several accounts bound to the same phone, in a mode set by the
 * launching intent. With a non-empty password extra, tapping a row sends doctoruser_doctorAuthUser
 * for that row's name; onEntityCallback then either opens the doctor application screen or stores
 * the session and opens the home screen. Without a password, the tapped row's id and name go back
 * to the caller as the activity result. Rows come from the userList extra, and position keeps the
 * tapped row across the asynchronous call.
 */
package com.selvotec.android.doctor.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.register.DoctorApplyExamineActivity;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.adapter.user.UserAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.create.CreateDefaultGroupRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class UserListActivity extends ProfileLogicListActivity {
	/**
	 * Request code for DoctorApplyExamineActivity; this activity finishes right after starting it,
	 * so no result comes back here.
	 */
	private static final int REQUEST_CODE_DOCTOR_APPLY = 0xff08;
	UserAdapter userAdapter;
	public List<Map<String, Object>> entitys;
	SelvotecDialog selvotecDialog;
	TextView tv_userlist_show;
	String password;
	/**
	 * Row tapped in login mode, read again in onEntityCallback to save that row's name.
	 */
	int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_userlist);
			userAdapter = new UserAdapter(this, getmList(), null);
			setListAdapter(userAdapter);
		}
	}

	@Override
	protected String onInitTitle() {

		// Also sets password, which onInitialize reads again from the same extra; any string of
		// length 1 or more picks login mode.
		tv_userlist_show = (TextView) findViewById(R.id.tv_userlist_show);
		// 带密码时为登录，否则为找回密码
		password = getIntent().getStringExtra("password");
		if (password != null && password.length() >= 1) {
			tv_userlist_show.setText("此手机对应多个用户名请选择一个");
			return "登录";
		} else {
			tv_userlist_show.setText("您的手机已绑定多个好大夫账号,请选择一个用于找回密码:");
			return "选择好大夫账号";
		}
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		Intent intent = getIntent();
		password = intent.getStringExtra("password");

		// Unchecked cast of the serialized extra; addAll fills the list that the adapter from
		// onCreate shows.
		entitys = (List<Map<String, Object>>) intent
				.getSerializableExtra("userList");
		addAll(entitys);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	// 当listview条目被click的时候
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// 带密码时直接登录，否则返回所选账号用于找回密码
		if (password != null && password.length() >= 1) {
			// Kept in a field because the login reply arrives later in onEntityCallback without
			// the row.
			this.position = position;
			String userName = getMapValueByKey(userAdapter.getEntity(position),
					"name");
			// Only starts the request; no navigation happens until the reply comes back.
			doAuther(userName, password);
		} else {
			String userId = getMapValueByKey(userAdapter.getEntity(position),
					"id");
			String userName = getMapValueByKey(userAdapter.getEntity(position),
					"name");
			// The result intent is this activity's own launching intent, so the caller gets back
			// its original extras, including userList, plus USERID and USERNAME.
			getIntent().putExtra("USERID", userId);
			getIntent().putExtra("USERNAME", userName);
			setResult(RESULT_OK, getIntent());

			finish();
		}

	}

	/**
	 * Queues an old-style API call through the API helper and shows progress; the outcome arrives
	 * in onEntityCallback or onErrorCallBack, which both remove the progress.
	 */
	private void doAuther(String name, String pwd) {
		BaseAPIForOld api = new BaseAPIForOld(this, new APIAutherRequest(name,
				pwd), new APIResponseForOld());

		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();

	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode,
			String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
		super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
	}

	private void goDoctorApplySuccess() {
		Intent intent = new Intent();
		intent.setClass(this, DoctorApplyExamineActivity.class);
		// finish() right after startActivityForResult closes this screen, leaving the examine
		// screen on top.
		startActivityForResult(intent, REQUEST_CODE_DOCTOR_APPLY);
		finish();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode,
			String errMsg, Map<String, Object> entity) {
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		// Only the doctor auth reply is handled; other action names pass through to the superclass
		// alone.
		if ("doctoruser_doctorAuthUser".equals(actionName)) {// 医生登录验证
			// Role "1" skips storing any session: only the chosen name is saved and the doctor
			// application screen opens.
			if (getMapValueByKey(entity, "userRole").equals("1")) {
				ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME",
						getMapValueByKey(userAdapter.getEntity(position),
								"name"));
				goDoctorApplySuccess();

			} else {

				// Without userInfo in the reply nothing happens, and the screen stays on the list.
				if (entity.get("userInfo") != null) {
					// 先注销当前已经登录的用户
					User.getInstance().logout();

					// The new session is written to the "User" preferences before the global
					// helper is updated; userInfo, certificateToken and userRole are all read with
					// toString and must be present.
					SharedPreferences.Editor sharedPreferences = getSharedPreferences(
							"User", MODE_PRIVATE).edit();
					sharedPreferences.putString("userInfo", entity
							.get("userInfo").toString());
					sharedPreferences.putString("certificateToken",
							entity.get("certificateToken").toString());

					sharedPreferences.putString("userRole",
							entity.get("userRole").toString());
					sharedPreferences.commit();

					HelperFactory
							.getInstance()
							.getGlobalHelper()
							.putUserInfo(entity.get("userInfo").toString());
					HelperFactory
							.getInstance()
							.getGlobalHelper()
							.putCertificateToken(
									entity.get("certificateToken").toString());
					// The token is stored a third time, in the user_certificate_token preferences,
					// written asynchronously with apply.
					SharedPreferences preCertificate = SharedPreferencesManager
							.get(UserListActivity.this,
									"user_certificate_token");
					preCertificate
							.edit()
							.putString("certificateToken",
									entity.get("certificateToken").toString())
							.apply();

					// Depends on the User singleton reporting a positive id after putUserInfo; if
					// it doesn't, no tip, default group or navigation follows.
					if (User.getInstance().getUserId() > 0) {
						UtilLog.e("userinfo", User.getInstance().toString());
						ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG",
								User.getInstance().getHeadImageUrl());
						ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME",
								getMapValueByKey(userAdapter.getEntity(position),
										"name"));

						UpdateNetDataUtil.updateNetDataByNettype(HelperFactory
								.getInstance().getContext());

						// Keeps the whole reply so the default group request below can read
						// ungroupId from it.
						doctorInfoEntity = entity;
						showTip("登录成功");
						// 创建默认的分组
						HelperFactory
								.getInstance()
								.getDbHelper()
								.exe(new CreateDefaultGroupRequest(
										getMapValueByKey(doctorInfoEntity,
												"ungroupId")) {
									@Override
									public void onCallBack(Long result) {
										// "0".endsWith(role) is true only for the roles "0" and
										// "", so goIndex runs for any other role once the default
										// group has been created.
										if (!"0".endsWith(entity.get("userRole")
												.toString())) {

											goIndex();
										}
									}

								});
					}

				}

			}

		}

	}

	/**
	 * Declared after its use but initialised with the instance, so it is an empty map until a
	 * successful login replaces it.
	 */
	Map<String, Object> doctorInfoEntity = new HashMap<String, Object>();

	/**
	 * Any failed request just clears the progress and shows the server message; the list stays so
	 * another row can be chosen.
	 */
	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		super.onErrorCallBack(actionName, errorCode, msg);
		removeProgress();
		showTip(msg);
	}

	/**
	 * RESULT_OK goes to whoever started this list before it closes, with the home screen already
	 * started.
	 */
	private void goIndex() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);

		startActivity(intent);
		setResult(RESULT_OK);
		finish();

	}

	/**
	 * Inner, not static, class holding the plain name and password that getParams sends with
	 * deviceType.
	 */
	private class APIAutherRequest extends AbsAPIRequest {
		private String name;
		private String pwd;

		public APIAutherRequest(String name, String pwd) {
			this.name = name;
			this.pwd = pwd;
		}

		@Override
		public String getApi() {
			return "doctoruser_doctorAuthUser";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", name);
			params.put("password", pwd);
			params.put("deviceType", Consts.DEVICE_OS);
			return params;
		}
	}
}
