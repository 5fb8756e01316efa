/*
 * Runs the batch grouping screen: it shows an action bar whose right-hand text button starts
 * disabled, and it finds the group-list fragment declared in its layout. The fragment turns that
 * button on and off through changeRightState as group selections change. When the network is up, a
 * tap on the button hands off to the fragment's enterGroup. Callers open the screen through
 * startBatchEnterGroupActivity, which packs the patient id and case id lists that the fragment
 * reads back.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;

/**
 * @className BatchEnterGroupActivity
 * @description 批量管理  分组
 */
public class BatchEnterGroupActivity extends AbsPreBaseActivity {
	private BatchEnterGroupFragment fragment;
	private TextView mTvCompelet;
	/**
	 * These are the intent extra keys shared with the fragment, which reads both lists back in its
	 * own init.
	 */
	public static final String CHECKED_PATIENTS = "checkedPatients";
	public static final String PATIENTS_CASE_IDS = "patientCaseIds";

	@Override
	protected int getLayoutID() {
		return R.layout.activity_batch_management_enter_group;
	}

	@Override
	protected void init() {
		// This works only once the layout is inflated, because the fragment is the one declared in
		// that layout rather than one added here.
		fragment = (BatchEnterGroupFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_batch_enter_group);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "批量分组";
	}
	@Override
	protected Object getActionBarRightValue() {
		View view = LayoutInflater.from(BatchEnterGroupActivity.this).inflate(
				R.layout.batch_enter_group_actionbar_right_value, null);
		// The inflated root is itself the TextView, and keeping a reference to it lets
		// changeRightState restyle it later.
		mTvCompelet = (TextView) view;
		changeRightState(false);
		return view;
	}
	/**
	 * Enabled uses the blue text colour and disabled uses the grey one, so the colour always
	 * matches whether a tap is accepted.
	 */
	protected void changeRightState(boolean state) {
		if (state) {
			mTvCompelet.setEnabled(true);
			mTvCompelet.setTextColor(getResources().getColor(R.color.color_48aeff));
		} else {
			mTvCompelet.setEnabled(false);
			mTvCompelet.setTextColor(getResources().getColor(R.color.color_text_afafaf));
		}

	}

	@Override
	protected void onActionBarRight(View v) {
		// Without a connection the tap only shows a toast. Otherwise the click is logged to
		// analytics before the fragment submits.
		if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            return;
        } else {
            UmengUtil.umengClick(BatchEnterGroupActivity.this,"dossiersavegrouppatient_click");
            fragment.enterGroup();
        }

	}

	public static void startBatchEnterGroupActivity(Activity ac,
			ArrayList<String> checkedPatient,ArrayList<String> patientCaseIds) {
		Intent intent = new Intent(ac, BatchEnterGroupActivity.class);
		intent.putStringArrayListExtra(CHECKED_PATIENTS, checkedPatient);
		intent.putStringArrayListExtra(PATIENTS_CASE_IDS, patientCaseIds);
		ac.startActivityForResult(intent,
				40977);
	}

	
}
