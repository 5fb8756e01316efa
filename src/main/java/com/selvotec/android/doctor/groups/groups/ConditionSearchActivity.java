/*
 * Screen for condition-based patient search. startActivity packs a tip string and a serializable
 * SearchByConditionEntity into the intent. On init, the activity injects its views and shows the
 * tip when it is not blank. Through ISearchPatientsFragment it serves the search results fragment
 * a fixed entry page type, no keyword, and the entity read back from its intent.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;

import org.apache.commons.lang.StringUtils;

public class ConditionSearchActivity extends AbsDoctorActivity implements SearchResultFragment.ISearchPatientsFragment {
	@InjectView(R.id.tv_patients_search_tips)
	TextView mSearchTips;

	@Override
	protected int getLayoutID() {
		return R.layout.a_activity_condition_search_group;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		initView();
	}

	private void initView() {
		String tips = getIntent().getStringExtra("conditionTips");
		// A blank or missing tip leaves the view with the visibility the layout gives it.
		if (StringUtils.isNotBlank(tips)) {
			mSearchTips.setVisibility(View.VISIBLE);
			mSearchTips.setText(tips);
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "按条件查找患者";
	}

	/**
	 * The tip goes under "conditionTips" and the entity under "entity", the two keys that initView
	 * and getSearchEntity read back.
	 */
	public static void startActivity(Activity act, String tip, SearchByConditionEntity entity) {
		Intent intent = new Intent(act, ConditionSearchActivity.class);
		UtilLog.i("startPatientsListActivity: tip==" + tip);
		intent.putExtra("conditionTips", tip);
		Bundle bundle = new Bundle();
		bundle.putSerializable("entity", entity);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	@Override
	public int getEntryPageType() {
		return 65303;
	}

	@Override
	public String getKeyContent() {
		// No keyword is supplied; this screen searches by the entity's conditions alone.
		return null;
	}

	@Override
	public SearchByConditionEntity getSearchEntity() {
		// Reads the entity from the intent on each call; it is null if the activity was started
		// without one.
		return (SearchByConditionEntity) getIntent().getSerializableExtra("entity");
	}
}
