/*
 * Shows the "case created" screen. The finish button opens ExplorPatientCaseActivity with the
 * patient id and show flag read from the "PATIENTE_HISTORY_HEAD" preferences. When that screen
 * returns, this one writes the returned ids and flags back to the same preferences and closes with
 * result 100. The back button and the back key close it with result 200.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;

public class FinishCreateNewCaseActivity extends ProfileActivity {
	TextView context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout setup is skipped when mIsFinishing is already set during super.onCreate.
		if (!mIsFinishing) {
			init();
		}
	}

	private void init() {
		setChildContentView(R.layout.finish_create_layout);
		initTitle();
		context = (TextView) findViewById(R.id.show_text_cotent);
		Drawable drawable = getResources().getDrawable(R.drawable.icon_mark);
		TextUtil.setImageTextView(context, 0, 1, drawable);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.outpatient_title);
		title.setText("创建患者基本信息");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.outpatient_title_back:
			this.onBackAction();
			break;
		case R.id.finish_btn:
			this.onForwordAction();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回true
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackAction();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onForwordAction() {
		SharedPreferences sp = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
		Intent intent = new Intent(FinishCreateNewCaseActivity.this, ExplorPatientCaseActivity.class);
		intent.putExtra("state", "show_after_input");
		// A missing PATIENT_ID is sent as 0, and a missing Show_state is sent as true.
		intent.putExtra("patientId", sp.getInt("PATIENT_ID", 0));
		intent.putExtra("Show_state", sp.getBoolean("Show_state", true));
		startActivityForResult(intent, 11);

	}

	private void onBackAction() {
		setResult(200);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Preferences are updated only when a non-zero PatientID comes back; a null intent or
			// a zero id leaves them untouched.
			if (data.getIntExtra("PatientID", 0) != 0) {
				SharedPreferences sp = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("PATIENT_ID", data.getIntExtra("PatientID", 0));
				editor.putInt("D_groupID", data.getIntExtra("GroupID", 0));
				editor.putBoolean("DEL", data.getBooleanExtra("DEL", false));
				// course_state is stored as false for result codes of 100 or more, and as true for
				// lower codes.
				if (resultCode >= 100) {
					editor.putBoolean("course_state", false);
				} else {
					editor.putBoolean("course_state", true);
				}
				editor.commit();
			}
		}
		// The screen closes with 100 on every return from the explore screen, whether or not data
		// came back.
		setResult(100);
		finish();
	}

}
