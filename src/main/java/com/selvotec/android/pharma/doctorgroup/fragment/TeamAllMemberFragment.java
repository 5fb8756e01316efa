/*
 * Shows a doctor group's members, passed in by the host activity's intent under "data", with a
 * search header that opens the group-member search screen. init(Bundle, View) styles the list and
 * loads the members once. The refresh and paging hooks do nothing, so the list only ever holds
 * what the intent supplied.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorGroupSearchActivity;
import com.selvotec.android.pharma.doctorgroup.activity.TeamAllMemberActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.PhaGroupAllMemberListAdapterItem;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 全部成员
 */
public class TeamAllMemberFragment extends AbsPreBasePullListFragment implements View.OnClickListener {
	/**
	 * Host activity, used to put the member count in the action bar title.
	 */
	private TeamAllMemberActivity mActivity;
	private ArrayList<DoctorClusterInfoEntityMemberListItem> memberList;
	private ListView listView;
	private View searchView;

	@Override
	protected int getMode() {
		return 4;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	@Override
	protected int getHeaderLayout() {
		// The header's layout_search view is the click target handled in onClick.
		return R.layout.pha_activity_doctor_top_group_search;
	}

	@Override
	protected void onInitHeader(View headerContentView) {
		super.onInitHeader(headerContentView);
		searchView = headerContentView.findViewById(R.id.layout_search);
		searchView.setOnClickListener(this);
	}

	@Override
	public void setFragmentType(int fragType) {
	}

	@Override
	protected void onFresh() {
	}

	@Override
	protected void onNextPage() {
	}

	@Override
	protected void init(Bundle savedInstanceState) {
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		// Must be set before initData runs, because initData calls setActionBarTitle on it; the
		// cast requires the fragment to be hosted by TeamAllMemberActivity.
		mActivity = (TeamAllMemberActivity) getActivity();
		setListDividerHeight(0);
		listView = (ListView) contentView;
		listView.setSelector(getResources().getDrawable(R.color.pre_color_00000000));
		listView.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
		initData();
	}

	private void initData() {
		// A missing "data" extra gives null and goes to the empty-status branch.
		memberList = (ArrayList<DoctorClusterInfoEntityMemberListItem>) getActivity().getIntent().getSerializableExtra("data");

		if (memberList != null && memberList.size() > 0) {
			// The title carries the count, e.g. three members give "全部成员(3)"; with no members the
			// title is left unchanged.
			mActivity.setActionBarTitle(String.format("全部成员(%d)", memberList.size()));
			setData(memberList);
		} else {
			// no members: show the empty-data status
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}
	}

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new PhaGroupAllMemberListAdapterItem();
	}

	@Override
	public void onClick(View v) {
		// The click is first reported to MobileDispatcher with the view, class path, method name
		// and signature, then handled.
		List<Object> monitorArgs = new ArrayList<Object>();
		monitorArgs.add(v);
		MobileDispatcher.monitorListener(monitorArgs, "com/selvotec/android/pharma/doctorgroup/fragment/TeamAllMemberFragment",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.layout_search:
				// Reads the adapter's current data rather than memberList; the search screen opens
				// only when there is at least one member, and receives a copy of the list.
				List<DoctorClusterInfoEntityMemberListItem> data = getData();
				if (data != null && data.size() > 0) {
					PhaDoctorGroupSearchActivity.startActivity(getActivity(), new ArrayList<Object>(data), PhaDoctorGroupSearchActivity.PHA_SEARCH_TYPE_GROUP_MEMBER);
				}
				break;
		}
	}
}
