/*
 * Lets the user edit a group announcement and then either returns the text to the caller or
 * submits it to the server, as the mode extra chooses. init wires the title buttons and fills the
 * editor through initData, which also reads the mode, defaulting to MODE_RESULT. The right button
 * validates the trimmed text; in MODE_COMMIT it shows a waiting dialog and queues
 * EditDoctorClusterInfoApi with the cluster id, field name and text, otherwise it finishes with
 * the text in the data extra. onError only closes that dialog.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.api.EditDoctorClusterInfoApi;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhaEditAnnouncementActivity extends AbsPreBaseActivity implements View.OnClickListener {

	public static final int MODE_RESULT = 1;
	public static final int MODE_COMMIT = 2;
	public static final String MODE_KEY = "mode";
	public static final String CLUSTERID_KEY = "clusterid";
	public static final String ANNOUNCEMENT_KEY = "key";
	private EditText mEditContext;
	private TextView mTvTitle;
	private int currentMode = MODE_RESULT;
	private WaitingDialog waitDialog;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent pointing at the newest intent; initData only runs from init, so the
		// editor text and mode are not reread here.
		setIntent(intent);
	}

	@Override
	protected boolean isOpenActionBar() {
		return false;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_pha_edit_announcement;
	}

	@Override
	protected void init() {
		findViewById(R.id.pha_title_left).setOnClickListener(this);
		findViewById(R.id.pha_title_right).setOnClickListener(this);
		mTvTitle = (TextView)findViewById(R.id.pha_title);
		mTvTitle.setText("编辑群组公告");
		mEditContext = ((EditText)findViewById(R.id.pha_edit_announcement_et_content));
		initData();
	}

	private void initData() {
		String text = getIntent().getStringExtra(ANNOUNCEMENT_KEY);
		if (!TextUtils.isEmpty(text)) {
			mEditContext.setText(text);
			// Places the cursor after the preloaded text.
			mEditContext.setSelection(text.length());
		}
		currentMode = getIntent().getIntExtra(MODE_KEY, MODE_RESULT);
	}

	@Override
	public void onClick(View v) {
		List<Object> monitorArgs = new ArrayList<>();
		monitorArgs.add(v);
		MobileDispatcher.monitorListener(monitorArgs,
				"com/selvotec/android/pharma/doctorgroup/activity/PhaEditAnnouncementActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.pha_title_left:
				KeyboardUtil.hideSoftInput(this);
				finish();
				break;
			case R.id.pha_title_right:
				KeyboardUtil.hideSoftInput(this);
				// Surrounding whitespace is stripped before the checks and is not part of what
				// gets saved or returned; text of exactly 1000 characters passes.
				String context = mEditContext.getText().toString().trim();
				if (TextUtils.isEmpty(context.trim())) {
					ToastUtil.longShow("群组公告不能为空!");
					return;
				} else if (context.length() > 1000) {
					ToastUtil.longShow("公告内容过长，不能超过1000个字!");
					return;
				}
				if (currentMode == MODE_COMMIT) {
					waitDialog = WaitingDialog.getDialog(this);
					waitDialog.setCotnentText("提交中...");
					waitDialog.showDialog();
					// Server update parameters: the target cluster, the field name announcement
					// and the new value.
					HashMap<String, String> mParams = new HashMap<>();
					mParams.put("clusterId", getIntent().getStringExtra(CLUSTERID_KEY));
					mParams.put("upName", "announcement");
					mParams.put("upValue", context);
					EditDoctorClusterInfoApi mApi = new EditDoctorClusterInfoApi(new Fragment(), this, mParams);
					HelperFactory.getInstance().getAPIHelper().putNewAPI(mApi);
				} else {
					setResultAndFinish(Activity.RESULT_OK, context);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Request code 3 identifies the result in the caller's onActivityResult; the mode key is
	 * written as its literal, which matches MODE_KEY.
	 */
	public static void startActivityForResult(Activity activity, int mode, String content, String clusterId) {
		Intent intent = new Intent(activity, PhaEditAnnouncementActivity.class);
		intent.putExtra("mode", mode);
		intent.putExtra(ANNOUNCEMENT_KEY, content);
		intent.putExtra(CLUSTERID_KEY, clusterId);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * 把公告内容作为结果返回上一个页面
	 */
	private void setResultAndFinish(int resultCode, String context) {
		setResult(resultCode, initResultIntent(context));
		finish();
	}

	/**
	 * 构造intent 存信息
	 */
	private Intent initResultIntent(String context) {
		Intent intent = new Intent();
		intent.putExtra("data", context);
		return intent;
	}

	public void onError() {
		// Returns early when no dialog was created, as in result mode, or when it is already
		// closed.
		if (waitDialog == null || !waitDialog.isShowing())
			return;
		waitDialog.dismissDialog();
	}
}
