/*
 * Shows the string list passed under the "content" extra as a grid through ShowGridAdapter, under
 * a fixed title. onCreate sets the layout in initView before getIntentData runs, because the title
 * and the grid are both looked up in that layout. A click on the back view finishes the activity.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.outpatient.ShowGridAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class ShowPatientCourseDetailImageActivity extends ProfileActivity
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
	private void initView() {
		setChildContentView(R.layout.show_course_content_image);
		
	}
	
	private void initTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.outpatient_title);
		if (tv != null) {
			tv.setText(title);
		}
		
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
	
	@Override
	public void onClick(View v) {
		// Reports the click to the NBSEventTrace agent before dispatching on the view id.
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
