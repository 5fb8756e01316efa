/*
 * Shows the single string passed under the "content" extra in a text view, under a fixed title,
 * and finishes when the back view is clicked. The layout is set in initView before getIntentData
 * runs, since both the title view and the text view are found in it.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ShowPatientCourseDetailTextActivity extends ProfileActivity implements
		View.OnClickListener {
	TextView show_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getIntentData();
		
	}
	private void getIntentData() {
		String content = getIntent().getStringExtra("content");
		initTitle("详情");
		showIntentContent(content);
		
	}
	private void initView() {
		setChildContentView(R.layout.show_course_content_text);
		
	}
	private void showIntentContent(String content){
		TextView tv = (TextView) findViewById(R.id.textView1);
		// If the text view is missing, nothing is shown; a null extra is passed to setText as it
		// is.
		if (tv != null) {
			tv.setText(content);
		}
	}
	
	private void initTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.outpatient_title);
		if (tv != null) {
			tv.setText(title);
		}
		
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.outpatient_title_back:
			back();
			break;
		default:
			break;
		}
	}
	
	private void back() {
		finish();
	}

}
