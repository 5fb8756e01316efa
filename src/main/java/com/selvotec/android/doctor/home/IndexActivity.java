/*
 * Main screen built on ProfileLogicActivity. The lifecycle, activity-result, key and
 * entity-callback overrides here each forward to the superclass, so their behaviour is whatever
 * ProfileLogicActivity provides. The logic visible in this class is the title, built from the
 * current user's doctor name.
 */
package com.selvotec.android.doctor.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.util.Map;

/**
 * 
 * 主界面
 * 
 */
public class IndexActivity extends ProfileLogicActivity {
	TextView textView;
	/** 同步按钮 */
	ViewAnimator va_sync;
	/**
	 * Static, so a single value is shared by every instance and outlives any single activity.
	 */
	public static String IMEI;
	public static IndexActivity indexActivity;

	/**
	 * 请求成功后的回调
	 */
	@Override
	public void onEntityCallback(String api, int errorCode, String errorMsg,
			Map<String, Object> entityMap) {
		// Passes the api name, error code, message and result map through unchanged, so response
		// handling stays in ProfileLogicActivity.
		super.onEntityCallback(api, errorCode, errorMsg, entityMap);
	}

	@Override
	protected String onInitTitle() {
		// Concatenates with no separator: a name "X" gives "X" followed directly by the
		// doc_workstation string. If getDoctorName() returns null, string concatenation puts the
		// text "null" in front.
		return User.getInstance().getDoctorName() + getString(R.string.doc_workstation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void hideActionBar() {
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	public void startSync() {
	}

	public void SyncComplete() {
	}

	public void stopSync() {
	}

	public void onConfirm(View v) {
	}

	private void requestMyService() {
	}

	private void requestUserRole() {
	}

	private void getIsUsedMyFollowUp(Map<String, Object> entityMap) {
	}

	private void updateIndex(Map<String, Object> map) {
	}

	private void updateSubsidyLayout() {
	}

	private void setDocKonwn() {
	}

	public void onClick(View v) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the superclass result, so ProfileLogicActivity decides whether a key press is
		// consumed.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onDialogLeftClick(View view) {
	}

	public void onDialogRightClick(View view) {
	}

	public void onAssistantCallBack(View view) {
	}

	public void onCallAssistant(View view) {
	}

	public void onLeaveMessage(View view) {
	}

	public void onCall(View view) {
	}

	public void onCancel(View view) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
