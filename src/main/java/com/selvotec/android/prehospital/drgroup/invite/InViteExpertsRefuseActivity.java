/*
 * Shows the refusal layout under an action bar. Its button just closes this activity, while the
 * back key and the action bar's left button also open HomeActivity.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InViteExpertsRefuseActivity extends AbsPreBaseActivity{

	Button pre_ownreceived_doctorworkdetail;
	
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "请专家来合作";
	}

	@Override
	protected int getLayoutID() {
		return R.layout.pre_invrefuse_layout;
	}

	@Override
	protected void init() {
		pre_ownreceived_doctorworkdetail = (Button)findViewById(R.id.pre_ownreceived_doctorworkdetail);
		pre_ownreceived_doctorworkdetail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/drgroup/invite/InViteExpertsRefuseActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Only finishes this activity and does not start HomeActivity, unlike the back key
				// and the action bar's left button.
				finish();
			}
		});
	}
	/**
	 * Runs the base back handling and then starts HomeActivity, so backing out lands on the home
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActionBarLeft(View view) {
		super.onActionBarLeft(view);
		Intent intent = new Intent(InViteExpertsRefuseActivity.this, HomeActivity.class);
		startActivity(intent);
	}
}
