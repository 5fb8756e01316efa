/*
 * Screen for entering a single piece of text. init fills the title, the text and the hint from
 * intent extras. Saving from the action bar trims the text into an InputEntity and posts either an
 * InputItemCallBack for a list position or a plain InputCallBack, then closes the screen.
 */
package com.selvotec.android.doctor.recording.input;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.location.InputCallBack;
import com.selvotec.android.doctor.recording.location.InputItemCallBack;

import java.util.ArrayList;
import java.util.List;

public class InputDataActivity extends AbsDoctorActivity implements View.OnClickListener{
	TextView title;
	EditText add_mark;
	/**
	 * The value -1 selects the plain InputCallBack path; any other value is posted as the item's
	 * position.
	 */
	int position;
	@Override
	protected int getLayoutID() {
		return R.layout.input_first_data_thread_layout;
	}

	@Override
	public void init() {
		// Hides the parts of the shared layout that this screen does not use.
		findViewById(R.id.include1).setVisibility(View.GONE);
		findViewById(R.id.first_text).setVisibility(View.GONE);
		ButterKnife.findById(this,R.id.btn_apply).setVisibility(View.GONE);
		title = (TextView) ButterKnife.findById(this,R.id.textView2);
		TextUtil.fixStarColor(title);
		add_mark = (EditText) ButterKnife.findById(this,R.id.edit_add_mark);
		if (getIntent().getExtras() != null) {
			String title_value = getIntent().getExtras().getString("input_title");
			String title_content = getIntent().getExtras().getString("input_content");
			String title_hit = getIntent().getExtras().getString("input_text_hit");
			// getInt returns 0 when the key is absent, and position also stays 0 without extras. A
			// caller that wants the plain InputCallBack must therefore pass -1 explicitly.
			position = getIntent().getExtras().getInt("input_callback_position");
			title.setText(title_value);
			add_mark.setText(title_content);
			add_mark.setHint(title_hit);
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected void onActionBarRight(View actionBarRight) {
		InputEntity inputEntity =new  InputEntity();
		// Text is trimmed, and an empty box still posts an entity whose content is "".
		inputEntity.content = add_mark.getText().toString().trim();
		if(position!=-1) {
			eventPost(new InputItemCallBack(inputEntity,position));
		}else{
			eventPost(new InputCallBack(inputEntity));
		}
		// Finishes only after posting, so the event is sent before this screen closes.
		finish();
	}

	@Override
	protected Object getActionBarRightValue() {
		return "保存";
	}

	@Override
	protected String getActionBarTitle() {
		return "手工录入";
	}


	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Passes the clicked view, this handler's class path and its method signature to
		// MobileDispatcher before the click is handled.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/recording/input/InputDataActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		// Only the title back button is handled; it closes the screen without posting anything.
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			finish();
			break;
		}
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when the screen pauses so that it does not stay open over the
		// next screen.
		KeyboardUtil.hideSoftInput(this);
	}
}
