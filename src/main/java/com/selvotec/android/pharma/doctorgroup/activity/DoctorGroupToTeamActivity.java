/*
 * Lets the user pick one of their groups in GroupListToTeamFragment and then open the team
 * creation screen for it. The confirm button reads the fragment's selected group and passes its
 * clusterId to CreateDoctorTeamActivity. If nothing is picked, it shows a toast instead. onResume
 * calls the fragment's doRequest each time the screen comes back.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.fragment.GroupListToTeamFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

import java.util.ArrayList;
import java.util.List;

public class DoctorGroupToTeamActivity extends AbsPreBaseActivity implements View.OnClickListener {

	public ArrayList<CooperationDoctorEntity.DoctorListEntity> list;
	private GroupListToTeamFragment mFragment;
	private TextView tv_to_team_ok;

	@Override
	protected String getActionBarTitle() {
		return "升级为专家团队";
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.activity_doctor_group_to_team;
	}

	@Override
	protected void init() {
		mFragment = (GroupListToTeamFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_in_group_to_team);
		tv_to_team_ok = (TextView) findViewById(R.id.tv_to_team_ok);
		tv_to_team_ok.setOnClickListener(this);
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, DoctorGroupToTeamActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/activity/DoctorGroupToTeamActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.tv_to_team_ok:
				// With no selection, a toast asks the user to pick a group and nothing is opened.
				if (mFragment.groupBySelected == null) {
					ToastUtil.longShow("请选择一个群组");
				} else {
					// Only clusterId is set, so CreateDoctorTeamActivity shows its create title.
					CreateDoctorTeamActivity.startActivity(this,null,mFragment.groupBySelected.clusterId,null);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Guarded because mFragment is set only in init.
		if (null != mFragment) {
			mFragment.doRequest();
		}
	}
}
