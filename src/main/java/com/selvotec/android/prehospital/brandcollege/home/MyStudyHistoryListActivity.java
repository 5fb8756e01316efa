/*
 * Hosts the study-history list fragment beneath a three-tab bar for all items, articles and
 * videos. init binds the views, finds the fragment by ID and highlights the "all" tab. A tab click
 * greys out the previously selected tab, highlights the clicked one and asks the fragment to
 * reload from page one with course type "0", "1" or "2". The fragment calls initTabUI with the
 * counts from each response to update the tab labels.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

public class MyStudyHistoryListActivity extends AbsPreBaseActivity {
	@InjectView(R.id.tv_tab_all) TextView tvTabAll;
	@InjectView(R.id.tv_line_in_history1) TextView tvLineInHistory1;
	@InjectView(R.id.ll_tab_all) LinearLayout llTabAll;
	@InjectView(R.id.tv_tab_article) TextView tvTabArticle;
	@InjectView(R.id.tv_line_in_history2) TextView tvLineInHistory2;
	@InjectView(R.id.ll_tab_article) LinearLayout llTabArticle;
	@InjectView(R.id.tv_tab_video) TextView tvTabVideo;
	@InjectView(R.id.tv_line_in_history3) TextView tvLineInHistory3;
	@InjectView(R.id.ll_tab_video) LinearLayout llTabVideo;

	private MyStudyHistoryListFragment fragment;
	
	/**
	 * These two fields always point at the highlighted tab's label and underline, so onClick can
	 * reset them without touching all three tabs. They are first set in init, so onClick depends
	 * on init having run.
	 */
	private TextView LastSelectedText;
	private TextView LastSelectedline;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_study_history_list_layout;
	}

	@Override
	protected String getActionBarTitle() {
		return "学习历史";
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected void init() {
		// Must run before any injected field is read, because the fields are null until then.
		ButterKnife.inject(this);
		// onClick calls this reference on every tab change, so the fragment has to be present in
		// the inflated layout under this ID.
		fragment = (MyStudyHistoryListFragment)getSupportFragmentManager()
											   .findFragmentById(R.id.study_history_list_fragment);
		tvTabAll.setTextColor(Color.parseColor("#48aeff"));
		tvLineInHistory1.setVisibility(LinearLayout.VISIBLE);
		LastSelectedText = tvTabAll;
		LastSelectedline = tvLineInHistory1;
	}
	
	@OnClick({R.id.ll_tab_all,R.id.ll_tab_article,R.id.ll_tab_video})
	public void onClick(View v){
		// The old tab is reset first. If the same tab is clicked again, it is highlighted again
		// below and its data still reloads.
		LastSelectedText.setTextColor(Color.parseColor("#666666"));
		LastSelectedline.setVisibility(LinearLayout.INVISIBLE);
		// The tab row's ID picks the course type. For example, clicking the video row highlights
		// tvTabVideo and its underline, then reloads with "2".
		switch (v.getId()) {
		case R.id.ll_tab_all:
			setTabStatusToSelected(tvTabAll,tvLineInHistory1);
			fragment.realoadData("0");
			break;
		case R.id.ll_tab_article:
			setTabStatusToSelected(tvTabArticle,tvLineInHistory2);
			fragment.realoadData("1");
			break;
		case R.id.ll_tab_video:
			setTabStatusToSelected(tvTabVideo,tvLineInHistory3);
			fragment.realoadData("2");
			break;
		}
	}
	
	private void setTabStatusToSelected(TextView text,TextView line) {
		text.setTextColor(Color.parseColor("#48aeff"));
		line.setVisibility(LinearLayout.VISIBLE);
		LastSelectedText = text;
		LastSelectedline = line;
	}
	
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity,MyStudyHistoryListActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * A null or empty count leaves that label unchanged. For example, articleNum "3" turns the
	 * article label into 文章(3).
	 */
	public void initTabUI(String articleNum,String videoNum) {
		if(!TextUtils.isEmpty(articleNum)) {
			tvTabArticle.setText("文章("+articleNum+")");
		}
		if(!TextUtils.isEmpty(videoNum)) {
			tvTabVideo.setText("视频("+videoNum+")");
		}
	}

}
