/*
 * Runs the doctor login screen. It fills in the last username and avatar from ShareData, sends the
 * name and password through the old API helper, and branches on the server reply in
 * onEntityCallback. A "result" of "1" goes to loginsuccess, which routes by "predoctorStatus" to
 * review dialogs, certification or ID-upload screens, or else stores the session and calls
 * LoginSuccess to create the default group before opening HomeActivity. Results "2" and "3" hand
 * off to SecondLoginActivity for code verification. The login button is disabled while a request
 * is in flight and re-enabled on the reply and error paths, and a connectivity receiver also
 * toggles it.
 */
package com.selvotec.android.doctor.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.PhoneUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.android.comm.utils.permissions.PermissionCheckUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.activity.register.ContactDocAssFragment;
import com.selvotec.android.doctor.activity.register.DoctorCertificationFailedV1Activity;
import com.selvotec.android.doctor.activity.register.RegisterUploadIDCardActivity;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.create.CreateDefaultGroupRequest;
import com.selvotec.android.doctor.start.SplashActivity;
import com.selvotec.android.doctor.util.SignUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class LoginActivity extends ProfileLogicActivity {
	/**
	 * Request codes checked in onActivityResult; both simply pass RESULT_OK back to whoever
	 * started this screen.
	 */
	private final static int REQUEST_CODE_LOGIN_SEL_USER = 0xFF06;
	private final static int REQUEST_CODE_DOCTOR_APPLY = 0XFF07;

	private EditText etName;
	private EditText etPwd;
	private Button btnLogin;
	private Button button_clear;
	private Button button_clear_pwd;
	/**
	 * Last saved username, read in onFindViews; login and isComeFromPrivacyPasswordActivity
	 * compare the typed name against it.
	 */
	String username;

	/**
	 * Set in login: true when the typed name equals the saved username, and loginsuccess then
	 * blanks the cached avatar URL.
	 */
	boolean need_clear = false;

	SelvotecDialog selvotecDialog;

	/**
	 * 网络状态监听对象
	 */
	private ConnectionChangeReceiver mConnectionChangeReceiver;


	/**
	 * Accepts one or more characters that are CJK ideographs U+4E00–U+9FA5, ASCII letters, digits
	 * or @#$%&*; "张三a1" matches, while "a b" fails on the space.
	 */
	public static boolean isRightUserName(String str) {

		String regex = "^[\u4E00-\u9FA5A-Za-z0-9@#$%&*]+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();

	}


	public static boolean isRightUserPwd(String str) {

		String regex = "^[\\u4E00-\\u9FA5A-Za-z0-9@#$%&*]{6,20}+$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On a relaunch flagged "is_restart" with required permissions missing, SplashActivity is
		// started with CLEAR_TOP; there is no return, so the setup below still runs.
		if (getIntent() != null && getIntent().getBooleanExtra("is_restart", false)
				&& !PermissionCheckUtil.checkNecessaryPermissions(this)) {
			Intent intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// Setup runs only while the inherited mIsFinishing is false, so the receiver may never be
		// created; onDestroy checks for that.
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_login);
			// Fired before the user does anything; its reply lands in the
			// "doctoruser_getCompressionSetting" branch of onEntityCallback.
			requestCompressionSetting();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, ContactDocAssFragment.getInstance(R.string.question_contact_us_str, 16)).commitAllowingStateLoss();

			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mConnectionChangeReceiver = new ConnectionChangeReceiver();
			registerReceiver(mConnectionChangeReceiver, filter);

			// The receiver calls back to enable or disable the login button; which network changes
			// trigger each call is decided inside ConnectionChangeReceiver.
			mConnectionChangeReceiver.setCcrListener(new ConnectionChangeReceiver.CCRListener() {
				public void setLoginBtnClick() {
					btnLogin.setEnabled(true);
				}

				public void setLoginBtnUnClick() {
					btnLogin.setEnabled(false);
				}
			});
		}
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		etName = (EditText) findViewById(R.id.et_name);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		// One shared watcher on both fields, so any edit re-evaluates both clear buttons together.
		etName.addTextChangedListener(mTextWatcher);
		etPwd.addTextChangedListener(mTextWatcher);
		btnLogin = (Button) findViewById(R.id.btn_login);
		button_clear = (Button) findViewById(R.id.button_clear);
		button_clear_pwd = (Button) findViewById(R.id.button_clear_pwd);
		// The cached avatar URL is preferred; an empty value falls back to the User singleton's
		// head image. It is loaded into a 200dp square converted to pixels.
		String head_img = ShareData.getPHONEDATE(this, "SHARE_FILE_USER_IMG");
		if (head_img.length() == 0) {
			head_img = User.getInstance().getHeadImageUrl();
		}
		int size = UtilsContext.dip2px(this, 200);
		if (head_img != null && head_img.length() != 0) {
			HelperFactory.getInstance().getImaghelper().load(head_img, (ImageView) findViewById(R.id.iv_logo), size, size);
		}
		username = ShareData.getPHONEDATE(this, "SHARE_FILE_USER_NAME");

		// Fills in the remembered name so the user only needs to type the password.
		if (username != null && username.length() > 0) etName.setText(username);
	}

	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each clear button is visible only while its own field holds text.
			if (etName.getText().toString() == null || etName.getText().toString().equals("")) {
				button_clear.setVisibility(View.INVISIBLE);
			} else {
				button_clear.setVisibility(View.VISIBLE);
			}
			if (etPwd.getText().toString() == null || etPwd.getText().toString().equals("")) {
				button_clear_pwd.setVisibility(View.INVISIBLE);
			} else {
				button_clear_pwd.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Dispatches on the clicked view's id; ids not listed here are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_login_title_left:
				finish();
				break;

			case R.id.button_clear:
				etName.setText("");

				KeyboardUtil.showSoftInputDelay(this, etName);
				break;

			case R.id.button_clear_pwd:

				etPwd.setText("");

				KeyboardUtil.showSoftInputDelay(this, etPwd);
				break;

			case R.id.btn_forget_uname:
				// The forgotten-credentials path reuses SecondLoginActivity with the set-1
				// strings, no tip (0), and the password-reset valid-key APIs.
				SecondLoginActivity.Entity secondLoginEntity = new SecondLoginActivity.Entity(R.string.secondlogin_title1, R.string.secondlogin_phonetip1, R.string.secondlogin_btn1, 0);
				secondLoginEntity.setmRequestValidCodeAPI("doctoruser_getValidKey4PWD");
				secondLoginEntity.setmVerifyValidCodeAPI("doctoruser_validKey4RePassword");
				SecondLoginActivity.startSecondLoginActivtiy(this, secondLoginEntity);
				break;
			case R.id.btn_login:
				login();
				break;
		}

	}

	private void login() {


		// Both inputs are trimmed, so leading or trailing spaces never reach checkUser or the
		// server.
		String strName = etName.getText().toString().trim();
		String strpassword = etPwd.getText().toString().trim();
		if (strName.equals(username)) {
			need_clear = true;
		} else {
			need_clear = false;
		}
		// When opened with a "userName" extra that matches the saved name, only that same account
		// may log in. Any other name shows a toast asking for the correct doctor account and
		// stops.
		if (isComeFromPrivacyPasswordActivity()) {
			if (!need_clear) {
				ToastUtil.longShow("请输入正确的医生账号");
				return;
			}
		}
		// On a failed local check the button stays enabled and no request is sent.
		if (!checkUser(strName, strpassword)) {
			btnLogin.setEnabled(true);
			return;
		}
		// doLogin only queues the request. The "config" preferences are written before any reply
		// arrives: "userName" is set and any entry keyed by the name itself is removed. The button
		// then stays disabled until a callback re-enables it.
		doLogin(strName, strpassword);
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putString("userName", strName);
		ed.remove(strName);
		ed.commit();
		btnLogin.setEnabled(false);
	}

	private boolean isComeFromPrivacyPasswordActivity() {
		return getIntent() != null && StringUtils.isNotEmpty(getIntent().getStringExtra("userName")) && username.equals(getIntent().getStringExtra("userName"));
	}

	/**
	 * 验证用户凭证
	 */
	private boolean checkUser(String name, String psw) {
		// Name is checked first, so with both fields empty only the username tip is shown.
		boolean isOk = true;

		if (TextUtils.isEmpty(name)) {
			isOk = false;
			showTip("请您输入用户名");
		} else if (TextUtils.isEmpty(psw)) {
			isOk = false;
			showTip("请您输入密码");
		}
		return isOk;
	}

	/**
	 * Request for "doctoruser_loginbynameandpwd". The parameters carry the device id and OS type,
	 * and the map returned by SignUtil.getSign is what gets sent.
	 */
	private class APILoginRequest extends AbsAPIRequest {
		private String name;
		private String pwd;

		public APILoginRequest(String name, String pwd) {
			this.name = name;
			this.pwd = pwd;
		}

		@Override
		public String getApi() {
			return "doctoruser_loginbynameandpwd";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userName", name);
			params.put("password", pwd);
			params.put("deviceToken", Eutils.getDeviceId());
			params.put("deviceType", Consts.DEVICE_OS);
			return SignUtil.getSign(params);
		}
	}

	/**
	 * Queued on the API helper; the reply comes back through onEntityCallback or onErrorCallBack
	 * matched by the api name.
	 */
	private void doLogin(String name, String pwd) {
		BaseAPIForOld api = new BaseAPIForOld(this, new APILoginRequest(name, pwd), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);

	}

	/**
	 * Holds the successful login reply for LoginSuccess and its database callback. It starts as an
	 * empty map and is replaced only near the end of loginsuccess.
	 */
	Map<String, Object> entity = new HashMap<String, Object>();

	/**
	 * Handles a "result" of "1". Status "1" or "6" shows the fixed review dialog, and "5" shows
	 * login_dialog_hint. "2" or "3" opens the certification-failed screen, and "4" opens ID-card
	 * upload, each also pushing the cid with userId. Any other status completes the login.
	 */
	private void loginsuccess(Map<String, Object> entity) {
		if (need_clear) {
			ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", "");
		}

		if (entity.get("userInfo") != null) {
			try {
				// Only userMobile is taken from userInfo here; a parse failure or missing field is
				// swallowed and leaves the stored mobile unchanged.
				String usermobile = JSONObjectInjector.JSONObjectInjector(entity.get("userInfo").toString(), "com/selvotec/android/doctor/activity/login/LoginActivity", "loginsuccess").getString("userMobile");
				if (!TextUtils.isEmpty(usermobile)) {
					User.getInstance().setUserMobile(usermobile);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "1")) {
			btnLogin.setEnabled(true);
			showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
		} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "2")) {
			//审核失败
			btnLogin.setEnabled(true);
			DoctorCertificationFailedV1Activity.startActivity(this, getMapValueByKey(entity, "userId"));
			PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));

		} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "3")) {
			//审核失败
			btnLogin.setEnabled(true);
			DoctorCertificationFailedV1Activity.startActivity(this, getMapValueByKey(entity, "userId"));
			PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));
		} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "4")) {
			btnLogin.setEnabled(true);
			RegisterUploadIDCardActivity.startActivity(this, getMapValueByKey(entity, "userId"));
			PushCid2Server.pushCid2Server(this, getMapValueByKey(entity, "userId"));
		} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "5")) {
			btnLogin.setEnabled(true);
			showCheckingDialog(getResources().getString(R.string.login_dialog_hint));
		} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "6")) {
			btnLogin.setEnabled(true);
			showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
		} else {

			if (entity.get("userInfo") != null) {
				// The previous User state is logged out before the new userInfo and
				// certificateToken are stored through the global helper.
				User.getInstance().logout();
				HelperFactory.getInstance().getGlobalHelper().putUserInfo(entity.get("userInfo").toString());
				HelperFactory.getInstance().getGlobalHelper().putCertificateToken(entity.get("certificateToken").toString());

				// userRole goes to the "User" preferences and the certificate token to the
				// "user_certificate_token" store; LoginSuccess later reads userRole from the
				// cached entity.
				SharedPreferences userInfo = getSharedPreferences("User", Context.MODE_PRIVATE);
				Editor edit = userInfo.edit();
				edit.putString("userRole", entity.get("userRole").toString());
				edit.commit();
				SharedPreferences certifical = SharedPreferencesManager.get(this, "user_certificate_token");
				certifical.edit().putString("certificateToken", entity.get("certificateToken").toString()).apply();
				// After userInfo is stored, a non-positive user id ends the flow here: the button
				// is re-enabled and no name, avatar or navigation is saved.
				if (User.getInstance().getUserId() <= 0) {
					btnLogin.setEnabled(true);
					return;
				}

				UtilLog.e("userinfo", User.getInstance().toString());
				// The saved avatar and typed name feed onFindViews and onRestart on the next
				// visit.
				ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", User.getInstance().getHeadImageUrl());
				ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME", etName.getText().toString());
				UtilLog.i("nyy", "============================enter api");
				// Must be set before LoginSuccess, which reads it in its asynchronous callback.
				this.entity = entity;
				LoginSuccess();
				UpdateNetDataUtil.updateNetDataByNettype(HelperFactory.getInstance().getContext());
			}

		}
	}

	/**
	 * Creates the default group from "ungroupId" through the database helper; navigation waits for
	 * that callback.
	 */
	public void LoginSuccess() {
		if (entity != null) {
			btnLogin.setEnabled(true);
			showTip("登录成功");
			HelperFactory.getInstance().getDbHelper().exe(new CreateDefaultGroupRequest(getMapValueByKey(entity, "ungroupId")) {
				@Override
				public void onCallBack(Long aLong) {

					// "0".endsWith(role) is true only for "" or "0", so those roles stay on this
					// screen; for example role "2" proceeds. Then "isChangeDevice" "1" opens
					// HomeActivity with isShowDialog "000" without finishing, "0" goes through
					// goIndex, and any other value does nothing.
					if (!"0".endsWith(entity.get("userRole").toString())) {
						String isbound = getMapValueByKey(entity, "isChangeDevice");
						if (isbound.equals("1")) {
							Intent in = new Intent();
							in.setClass(LoginActivity.this, HomeActivity.class);
							in.putExtra("isShowDialog", "000");
							startActivity(in);
						} else if (isbound.equals("0")) {
							goIndex();
						}
					}
				}
			});
		}
	}

	private class APICompressionSettingRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "doctoruser_getCompressionSetting";
		}

		@Override
		public Map<String, String> getParams() {
			// This API sends no parameters, so null is returned.
			return null;
		}
	}

	private void requestCompressionSetting() {
		BaseAPIForOld api = new BaseAPIForOld(this, new APICompressionSettingRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	@Override
	public void onEntityCallback(String api, int err_code, String err_msg, Map<String, Object> entity) {
		// The base handler runs first, and the cid is pushed for every reply from both APIs.
		super.onEntityCallback(api, err_code, err_msg, entity);
		PushCid2Server.pushCid2Server(this);
		if ("doctoruser_loginbynameandpwd".equals(api)) {
			// In closePrivacyPassword mode the login only verifies credentials. Result "1" returns
			// RESULT_OK with the original intent and finishes without calling loginsuccess;
			// anything else just re-enables the button.
			if (getIntent().getBooleanExtra("closePrivacyPassword", false)) {
				if (err_code == 0 && "1".equals(getMapValueByKey(entity, "result"))) {
					setResult(RESULT_OK, getIntent());
					finish();
				} else {
					btnLogin.setEnabled(true);
				}
				return;
			}
			if (err_code == 0) {
				if ("1".equals(getMapValueByKey(entity, "result"))) {
					loginsuccess(entity);
				} else if ("2".equals(getMapValueByKey(entity, "result")) && getMapValueByKey(entity, "userId") != null && getMapValueByKey(entity, "phoneNum") != null) {
					if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "1")) {
						btnLogin.setEnabled(true);
						showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
						return;
					} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "5")) {
						btnLogin.setEnabled(true);
						showCheckingDialog(getResources().getString(R.string.login_dialog_hint));
						return;
					} else if (TextUtils.equals(getMapValueByKey(entity, "predoctorStatus"), "6")) {
						btnLogin.setEnabled(true);
						showCheckingDialog("您的资料正在审核中，我们将在1-2个工作日内完成审核，请您耐心等待。 ");
						return;
					}
					SecondLoginActivity.Entity secondLoginEntity = new SecondLoginActivity.Entity(R.string.secondlogin_title2, R.string.secondlogin_phonetip2, R.string.secondlogin_btn2, R.string.secondlogin_tip2);
					secondLoginEntity.setmPhoneNum(getMapValueByKey(entity, "phoneNum"));
					secondLoginEntity.setmRequestValidCodeAPI("doctoruser_sendverifycodebyuserid");
					secondLoginEntity.setmVerifyValidCodeAPI("doctoruser_verifycodebyuserid");
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("userId", getMapValueByKey(entity, "userId"));
					secondLoginEntity.setmActionParams(hashMap);
					SecondLoginActivity.startSecondLoginActivtiy(this, secondLoginEntity);
				} else if (getMapValueByKey(entity, "result").equals("3")) {
					// Result "3" switches to mobile-number login, where the user enters the number
					// on the next screen.
					SecondLoginActivity.Entity secondLoginEntity = new SecondLoginActivity.Entity(R.string.secondlogin_title3, R.string.secondlogin_phonetip3, R.string.secondlogin_btn3, R.string.secondlogin_tip3);
					secondLoginEntity.setmRequestValidCodeAPI("doctoruser_sendverifycodebymobile");
					secondLoginEntity.setmVerifyValidCodeAPI("doctoruser_loginbymobile");
					SecondLoginActivity.startSecondLoginActivtiy(this, secondLoginEntity);
				}
				// Reached for every successful reply that did not return early, including result
				// "1" after loginsuccess.
				btnLogin.setEnabled(true);
			}
		} else if ("doctoruser_getCompressionSetting".equals(api)) {
			if (err_code == 0) {
				// Six image limits are stored as the strings the server sent, for later reads
				// through ShareData by the same keys.
				ShareData.savePHONEDATE(this, "headImgMaxSize", getMapValueByKey(entity, "headImgMaxSize"));
				ShareData.savePHONEDATE(this, "headImgMaxWidth", getMapValueByKey(entity, "headImgMaxWidth"));
				ShareData.savePHONEDATE(this, "headImgMaxHeight", getMapValueByKey(entity, "headImgMaxHeight"));
				ShareData.savePHONEDATE(this, "caseImgMaxSize", getMapValueByKey(entity, "caseImgMaxSize"));
				ShareData.savePHONEDATE(this, "caseImgMaxWidth", getMapValueByKey(entity, "caseImgMaxWidth"));
				ShareData.savePHONEDATE(this, "caseImgMaxHeight", getMapValueByKey(entity, "caseImgMaxHeight"));

			}
		}
	}

	@Override
	public void onErrorCallBack(String api, int err_code, String err_msg) {
		super.onErrorCallBack(api, err_code, err_msg);
		// Any API error re-enables the button, including a failure of the startup
		// compression-setting request.
		btnLogin.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_DOCTOR_APPLY:
			case REQUEST_CODE_LOGIN_SEL_USER:
				// Only RESULT_OK is propagated; a cancelled child screen leaves the user on this
				// login screen.
				if (resultCode == RESULT_OK) {
					setResult(Activity.RESULT_OK);
					finish();
				}
				break;
		}
	}

	private void goIndex() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		// Finishing here keeps Back from returning to the login screen; the isChangeDevice "1"
		// path does not finish.
		finish();
	}

	@SuppressLint("NewApi")
	private void showDialog(Bundle args) {
		selvotecDialog = SelvotecDialog.newInstance(args);
		selvotecDialog.show(getSupportFragmentManager(), "dialog");
	}

	/**
	 * Uses selvotecDialog as set by the last showDialog call.
	 */
	public void onDialogLeftClick(View v) {
		selvotecDialog.dismiss();
	}

	public void onDialogRightClick(View v) {
		// The right button's tag decides the action: "exit" ends the process, and any other tag
		// opens AdviceActivity. The tag must be non-null.
		if (v.getTag().equals("exit")) {
			System.exit(0);
		} else {
			goAdvice();
		}
		selvotecDialog.dismiss();
	}

	private void goAdvice() {
		Intent it = new Intent(this, AdviceActivity.class);
		it.putExtra("type", 1044481);
		startActivity(it);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to this screen the remembered name is restored when one exists, and the
		// password is always cleared.
		if (!"".equals(ShareData.getPHONEDATE(this, "SHARE_FILE_USER_NAME"))) {
			etName.setText(ShareData.getPHONEDATE(this, "SHARE_FILE_USER_NAME"));
		}
		etPwd.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// For an instance whose exact class is LoginActivity or HomeActivity, Back finishes and
		// consumes the key; subclasses fall through to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && (this.getClass().equals(HomeActivity.class) || this.getClass().equals(LoginActivity.class))) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void showDialog() {
		Bundle args = new Bundle();
		args.putString("title", getString(R.string.app_name));
		args.putString("left", getString(R.string.cancel));
		args.putString("right", getString(R.string.confirm));
		args.putString("rightTag", "exit");
		args.putString("content", "确定要退出好大夫在线吗？");
		selvotecDialog = SelvotecDialog.newInstance(args);
		selvotecDialog.show(getSupportFragmentManager(), getString(R.string.app_name));
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where onCreate skipped setup and never registered the
		// receiver.
		if (null != mConnectionChangeReceiver) unregisterReceiver(mConnectionChangeReceiver);
		super.onDestroy();
	}


	/**
	 * @param content 提示内容
	 */
	private void showCheckingDialog(String content) {
		// Builds a single-button notice with an HTML message. The button's listener only reports
		// the click to MobileDispatcher.monitorListener and does nothing else itself.
		GeneralDialog builder = new GeneralDialog(this).builder();
		builder.setTitle("温馨提示");
		builder.setHtmlMsg(content);
		builder.setPositiveButton("我知道了", new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/login/LoginActivity$4", "onClick", "onClick(Landroid/view/View;)V");
			}
		});
		builder.show();
	}

	/**
	 * Full-width dialog fragment offering to call the phone number from HdfBaseInfo, with confirm
	 * and cancel actions that both dismiss it.
	 */
	public static class LoginSelvotecDialogCallAssistant extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
			View root = getActivity().getLayoutInflater().inflate(R.layout.activity_index_dialog_doc_assisant, null);
			((TextView) root.findViewById(R.id.tv_call_showtip)).setText("客服电话\n" + HdfBaseInfo.getInstance().getHdfPhone());

			// Both listeners dismiss with state loss allowed, so a click after the activity saved
			// its state does not throw.
			root.findViewById(R.id.tv_call_confirm).setOnClickListener(onCall);
			root.findViewById(R.id.tv_call_cancel).setOnClickListener(onCancel);

			dialog.setContentView(root);
			return dialog;
		}

		private OnClickListener onCancel = new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/login/LoginActivity$LoginSelvotecDialogCallAssistant$1", "onClick", "onClick(Landroid/view/View;)V");
				dismissAllowingStateLoss();
			}
		};

		private OnClickListener onCall = new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/login/LoginActivity$LoginSelvotecDialogCallAssistant$2", "onClick", "onClick(Landroid/view/View;)V");
				// The number is read again at click time, so it matches whatever HdfBaseInfo holds
				// when the user confirms.
				String telNum = HdfBaseInfo.getInstance().getHdfPhone();
				PhoneUtil.callPhone(LoginSelvotecDialogCallAssistant.this.getActivity(), telNum);
				dismissAllowingStateLoss();
			}
		};

		@Override
		public void onStart() {
			super.onStart();
			// Widening happens in onStart because the dialog window exists only after the dialog
			// has been created.
			if (getDialog() != null) {
				WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				getDialog().getWindow().setAttributes(params);
			}
		}
	}
}
