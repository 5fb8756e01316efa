/*
 * Screen for filling in a new notice; the editing form itself lives in NoticeCreateFragment. The
 * title-bar action hands publishing over to the fragment. The back icon and the hardware back key
 * both call checkIsEmpty and ask for confirmation before leaving whenever the form has content.
 * One SimpleDialog is created on first use and reused for that confirmation.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

public class NoticeCreateActivity extends AbsPreBaseActivity {
	
	public static final String FROM_NOTICE_CREATE = "noticeCreate"; 
	
	private SimpleDialog dialog;
	
	private NoticeCreateFragment fragment;
	
	/**
	 * Passes the school ID to the new screen as the "schoolId" extra.
	 */
	public static void startActivity(Activity activity,String schoolId) {
		Intent intent = new Intent(activity,NoticeCreateActivity.class);
		intent.putExtra("schoolId", schoolId);
		activity.startActivity(intent);
	}
	@Override
	protected int getLayoutID() {
		return R.layout.pre_activity_notice_create_layout;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		// myClick and onKeyDown both call this fragment, so they depend on init having found it.
		fragment = (NoticeCreateFragment)getSupportFragmentManager().findFragmentById(R.id.pre_fragment_notice_create_layout);
	}

	@Override
	protected String getActionBarTitle() {
		return "填写公告信息";
	}

	@Override
	protected boolean isOpenActionBar() {
		return false;
	}
	
	
	
	@OnClick({R.id.iv_back,R.id.tv_title_right_action})
	public void myClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KeyBoardManager.hide(this);
			if(!fragment.checkIsEmpty()) {
				showLeaveDialog();
			}else {
				finish();
			}
			
			break;
		case R.id.tv_title_right_action:
			fragment.onClickPublish();
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Consumes the key (returns true) only for back presses while the form has content. Any
		// other key, or back on an empty form, goes to the default handling.
		if(!fragment.checkIsEmpty() && keyCode == KeyEvent.KEYCODE_BACK) {
			showLeaveDialog();
			result = true;
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * Button 1 (否) only closes the prompt. Button 2 (是) closes it and finishes the activity,
	 * discarding the edits. The message is set on every call, including when the dialog is reused.
	 */
	private void showLeaveDialog() {
		if(dialog == null) {
			dialog = SimpleDialog.getDialog(this);
			dialog.setButton1Text("否").setButton2Text("是").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck(){
				@Override
				public void onButton1Click() {
					dialog.dismissDialog();
				}

				@Override
				public void onButton2Click() {
					dialog.dismissDialog();
					finish();
				}});
		}
		String title = "是否放弃正在编辑的内容并返回上一页";
		dialog.setCotnentText(title);
		dialog.showDialog();
	}
}
