/*
 * Lets the doctor edit free-text clinic hours and submit them as the
 * "bookingorder_modifyDiagnoseNote" request, which carries the user id and the text. The result
 * comes back through the ProfileLogicActivity callbacks. These match on that action name, remove
 * the progress indicator, and either show a success tip that closes the screen or show a
 * network-error tip. Other action names are passed on to the parent.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门诊信息 修改
 * 
 */
public class ModifyClinicInforActivity extends ProfileLogicActivity implements
		View.OnClickListener {
	/**
	 * Assigned in init. getParams reads its current text at the moment it is called.
	 */
	EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the inherited mIsFinishing is true after super.onCreate, the layout, title and
		// input field are not set up.
		if (!mIsFinishing) {
			init();
		}

	}

	private void init() {
		setChildContentView(R.layout.layout_modify_clinic);
		initTitle();
		content = (EditText) findViewById(R.id.edit_clinic_content);

	}

	private void initTitle() {
		((TextView) findViewById(R.id.outpatient_title)).setText("修改门诊时间");
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/ModifyClinicInforActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			finish();
			break;
		case R.id.btn_ok:
			// Whitespace-only input is rejected with a tip. The text that is sent is not trimmed,
			// so "  9:00 " goes out with its spaces.
			if (content.getText().toString().trim().length() > 0) {
				onSendContent();
			} else {
				showTip("请填写出诊信息");
			}
			break;
		}

	}

	/**
	 * A non-static inner class, so getParams can read the activity's content field.
	 */
	private class APIRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "bookingorder_modifyDiagnoseNote";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("userId", "" + User.getInstance().getUserId());
			maps.put("content", content.getText().toString());
			return maps;
		}

	}

	/**
	 * The request is queued through the API helper and progress is shown. The outcome arrives
	 * later in one of the callbacks below.
	 */
	private void onSendContent() {
		BaseAPIForOld api = new BaseAPIForOld(ModifyClinicInforActivity.this,
				new APIRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode,
			String errMsg, Map<String, Object> map) {
		UtilLog.i(TAG, "onEntityCallback  msg:" + errMsg);
		// For this action, the progress indicator and any text tip are removed. The success tip
		// closes the screen once it is removed.
		if (actionName.equals("bookingorder_modifyDiagnoseNote")) {
			removeProgress();
			removeTextViewTip();
			showOkTip("已发布成功！请继续其他操作", new ProfileActivity.TipRemoveListener() {

				@Override
				public void onTipRemoved() {
					ModifyClinicInforActivity.this.finish();

				}
			});
		} else {
			super.onEntityCallback(actionName, errorCode, errMsg, map);
		}

	}

	@Override
	public void onEntityListCallback(String actionName, int errorCode,
			String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
		UtilLog.i(TAG, "onEntityCallback  msg:" + errMsg);
		if (actionName.equals("bookingorder_modifyDiagnoseNote")) {
			removeProgress();
			removeTextViewTip();
			showOkTip("已发布成功！请继续其他操作", new ProfileActivity.TipRemoveListener() {

				@Override
				public void onTipRemoved() {
					ModifyClinicInforActivity.this.finish();

				}
			});
			// Unlike onEntityCallback, this finishes right away, without waiting for the tip to be
			// removed.
			finish();
		} else {
			super.onEntityListCallback(actionName, errorCode, errMsg, entitys,
					page);
		}
	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		UtilLog.i(TAG, "onEntityCallback  msg:" + msg);
		// On an error the screen stays open with the entered text, so the user can send again.
		if (actionName.equals("bookingorder_modifyDiagnoseNote")) {
			removeProgress();
			showTip("网络不给力请检查您的网络");
		} else {
			super.onErrorCallBack(actionName, errorCode, msg);
		}
	}

}
