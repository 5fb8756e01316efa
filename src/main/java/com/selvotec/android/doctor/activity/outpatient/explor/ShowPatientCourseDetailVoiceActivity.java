/*
 * Shows the string list from the "content" extra in a grid through ShowGridAdapter, using the
 * voice layout, and stops any playback from AudioPlayUtil when the screen pauses. The layout must
 * be set before getIntentData runs so that the title and grid lookups find their views.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.outpatient.ShowGridAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class ShowPatientCourseDetailVoiceActivity extends ProfileActivity
		implements View.OnClickListener {

	ShowGridAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		getIntentData();
	}

	private void getIntentData() {
		ArrayList<String> path = getIntent().getStringArrayListExtra("content");
		initTitle("详情");
		setData(path);
	}

	private void setData(ArrayList<String> path){
		GridView gride = (GridView) findViewById(R.id.gridView1);
		// With no grid view, a null list or an empty list, no adapter is set and the grid stays
		// blank.
		if (gride != null && path != null && path.size() > 0) {
			adapter = new ShowGridAdapter(path, this);
			gride.setAdapter(adapter);
		}
	}

	private void initView() {
		setChildContentView(R.layout.show_course_content_voice);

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

	@Override
	protected void onPause() {
		// Stops the shared player before the pause completes, so audio started from this screen
		// does not keep playing after the user leaves it.
		AudioPlayUtil.getInstance().stopPlay();
		super.onPause();
	}

}
