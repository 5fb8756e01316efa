/*
 * Shows a static screen whose action bar title comes from commit_stop_diagnosis_info_title. init
 * does nothing, and the only control added here is a right-hand action bar view that finishes the
 * activity.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CommitStopDiagnosisInfoSuccessActivity extends AbsBaseActivity{
	@Override
	protected int getLayoutID() {
		return R.layout.biz_commti_stop_diagnosis_activity;
	}

	@Override
	protected void init() {
		
	}
	
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.commit_stop_diagnosis_info_title);
	}
	
	@Override
	protected Object getActionBarRightValue() {
		// The right-hand item is an inflated view rather than a text value. Its click is reported
		// to MobileDispatcher.monitorListener and then closes the screen.
		View v = LayoutInflater.from(this).inflate(R.layout.biz_vip_commit_stop_diagnosis_info_success_right_layout, null);
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/biz/vipConsultation/CommitStopDiagnosisInfoSuccessActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				finish();
			}
		});
		return v;
	}

	public static void startActivity(Activity activity) {
		// The activity is started without a request code, so the caller gets no result back.
		Intent intent = new Intent(activity, CommitStopDiagnosisInfoSuccessActivity.class);
		activity.startActivity(intent);
	}
}
