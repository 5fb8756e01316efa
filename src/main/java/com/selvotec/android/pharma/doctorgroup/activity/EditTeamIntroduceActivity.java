/*
 * Lets the user edit a team introduction of at most 50 characters and hands it back to the caller.
 * startActivityForResult sends the current text in the "introduceString" extra. init wires the
 * title bar and the EditTextPlus, then initData cuts that extra to MAX_LENGTH and puts it in the
 * field. The right title button turns grey or blue as the trimmed text becomes empty or not. A tap
 * on it returns the trimmed text under the same "introduceString" key only when that text is
 * non-empty.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EditTeamIntroduceActivity extends AbsPreBaseActivity implements View.OnClickListener
{
	private TextView mTvTitle;
	private TextView mTitleRight;
	private EditTextPlus mEditContext;
	private static final int MAX_LENGTH = 50;

	/**
	 * Stores the new intent so getIntent, which initData reads, returns the latest extras instead
	 * of those from the first launch.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected boolean isOpenActionBar() {
		return false;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_edit_team_introduce;
	}

	@Override
	protected void init() {
		findViewById(R.id.pha_title_left).setOnClickListener(this);
		findViewById(R.id.pha_title_right).setOnClickListener(this);

		mTvTitle = (TextView) findViewById(R.id.pha_title);
		mTvTitle.setText("团队专业擅长");

		mTitleRight = (TextView) findViewById(R.id.pha_title_right);
		mEditContext = (EditTextPlus) findViewById(R.id.pha_edit_announcement_et_content);
		mEditContext.setMaxAlertLength(MAX_LENGTH);
		mEditContext.showLengthWatcher();
		mEditContext.setHint("输入专家团队专业擅长");
		// The colour only shows whether saving is possible; whitespace-only text counts as empty,
		// the same test onClick applies.
		mEditContext.setAfterTextChangedListener(new EditTextPlus.AfterTextChangedListener() {
			@Override
			public void afterTextChanger(Editable s) {
				if (TextUtils.isEmpty(s.toString().trim())) {
					mTitleRight.setTextColor(getResources().getColor(R.color.pre_color_999999));
				}else {
					mTitleRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
				}
			}
		});

		initData();
	}

	private void initData() {
		String introduction = getIntent().getStringExtra("introduceString");
		// Text longer than the limit is cut, e.g. 60 characters keep indices 0 to 49; a missing
		// extra leaves the field empty.
		if (introduction != null && introduction.length() > MAX_LENGTH) {
			introduction = introduction.substring(0, MAX_LENGTH);
		}
		if (introduction != null) {
			mEditContext.setText(introduction);
			// Puts the cursor after the last pre-filled character.
			mEditContext.setSelection(introduction.length());
		}
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Passes the clicked view and this method's signature to the dispatcher before the click
		// is handled.
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/EditTeamIntroduceActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.pha_title_left: {
				KeyboardUtil.hideSoftInput(EditTeamIntroduceActivity.this);
				finish();
			}
			break;

			case R.id.pha_title_right: {
				KeyboardUtil.hideSoftInput(EditTeamIntroduceActivity.this);
				String edit = mEditContext.getText().toString().trim();
				// Empty or whitespace-only input does nothing: the screen stays open and no result
				// is set.
				if (!TextUtils.isEmpty(edit.trim())) {
					setResultAndFinish(Activity.RESULT_OK, edit);
				}
			}
			break;
		}
	}

	/**
	 * The caller reads the edited text from the result intent's "introduceString" extra when the
	 * result code is RESULT_OK.
	 */
	public static void startActivityForResult(Activity activity, int requestCode, String introduction) {
		Intent intent = new Intent(activity, EditTeamIntroduceActivity.class);
		intent.putExtra("introduceString", introduction);
		activity.startActivityForResult(intent, requestCode);
	}

	private void setResultAndFinish(int resultCode, String introduction) {
		Intent intent = new Intent();
		intent.putExtra("introduceString", introduction);
		setResult(resultCode, intent);
		finish();
	}
}
