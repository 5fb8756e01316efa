/*
 * Screen with a title bar and a send button around a VoiceToWordFragment. Send finishes with
 * result 65288 while sending is allowed, and the back icon or back key finishes with 65287. finish
 * is overridden to stop the fragment's speech and save its draft, so every exit path listed here
 * runs that cleanup. changeActionBarRightValue turns the send button on or off, and window focus
 * changes make the fragment resize its edit area.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class VoiceToWordActivity extends AbsDoctorActivity {

	@InjectView(R.id.tv_title)
	public TextView tv_title;

	@InjectView(R.id.tv_right)
	public TextView tv_right;

	/**
	 * Found by id in init; onWindowFocusChanged and finish use it without a null check, so the
	 * layout must contain that fragment.
	 */
	private VoiceToWordFragment voiceToWordFragment;

	/**
	 * Starts true; only changeActionBarRightValue changes it, and onClick reads it before sending.
	 */
	private boolean isCanSend = true;

	private String caseId;

	@Override
	protected boolean isHideActionBar() {
		return true;
	}
	
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.bas_flow_activity_voice_to_word;
	}

	@Override
	protected void init() {
		// Binding comes first because the title and send texts are set on the injected views right
		// after.
		ButterKnife.inject(this);
		handleIntent();

		tv_title.setText(getString(R.string.flow_voice_to_word));
		tv_right.setText(getString(R.string.send));
		
		voiceToWordFragment = (VoiceToWordFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_voice_to_word);
	}

	/**
	 * The caller later receives 65288 for send or 65287 for back; only caseId is read back by this
	 * activity.
	 */
	public static void startActivityForResult(Activity activity,
			String replyContent, String patientId, String caseId, String caseType) {
		Intent intent = new Intent(activity, VoiceToWordActivity.class);
		intent.putExtra("replyContent", replyContent);
		intent.putExtra("patientId", patientId);
		intent.putExtra("caseId", caseId);
		intent.putExtra("caseType", caseType);
		activity.startActivityForResult(intent, 65287);
	}

	/**
	 * @param flag
	 *            true，按钮置灰
	 */
	public void changeActionBarRightValue(Boolean flag) {
		// true greys the button and blocks sending, false turns it blue and allows it; a null
		// Boolean throws when unboxed.
		if (flag) {
			isCanSend = false;
			tv_right.setTextColor(getResources().getColor(R.color.flow_text_gray));
		} else {
			isCanSend = true;
			tv_right.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}
		
	}
	
	@OnClick({ R.id.tv_right, R.id.iv_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			if (isCanSend) {
				// Taps while sending is blocked do nothing and the screen stays open.
				setResult(65288);
				finish();
			}
			break;
		case R.id.iv_left:
			setResult(65287);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press finishes, so a held key does not repeat it;
		// super still handles the key afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			setResult(65287);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Called on both gaining and losing focus, so the edit area is resized each time.
		voiceToWordFragment.setEditHeight();
	}

	private void handleIntent() {
		caseId = getIntent().getStringExtra("caseId");
	}

	protected boolean canReply() {
		// 读取本地保存的该caseId是否可回复，默认可回复
		SharedPreferences pref = getSharedPreferences("CanReply", MODE_PRIVATE);
		// Reads the "CanReply" preferences keyed by caseId, returning true when no value was
		// stored.
		return pref.getBoolean(caseId, true);
	}
	
	@Override
	   public void finish() {
	      // super.finish only requests closing, so the fragment is still available for the speech
	      // stop and draft save that follow.
	      super.finish();
	      voiceToWordFragment.stopSpeaking();
	      voiceToWordFragment.replyDraftSave();
	   }
}
