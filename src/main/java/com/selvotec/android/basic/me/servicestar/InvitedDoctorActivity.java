/*
 * Shows the invited-doctors screen under an action bar whose right-hand view opens the reward
 * rules. init does nothing here, so the header is filled from outside through setHeaderViewValue.
 * That method sets the two title lines and reveals the title container, and leaves it as the
 * layout sets it when given null.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.me.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 医生--->邀请医生
 */
public class InvitedDoctorActivity extends AbsDoctorActivity {

	@Override
	protected void init() {
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_invited_doctor;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.ptt_title_invited_doctor);
	}

	@Override
	protected Object getActionBarRightValue() {
		View rightView = LayoutInflater.from(this).inflate(R.layout.ptt_activity_invited_doctor_actionbar_right, null);
		// A tap is traced and reported as an analytics event. It opens RewardRuleActivity only
		// when NetWorkUtil.checkNetWork returns true; otherwise nothing further happens here.
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				UmengUtil.umengClick(getContext(), "doctor_registration_myinvitation_prizerule");
				if (NetWorkUtil.checkNetWork()) {
					startActivity(new Intent(InvitedDoctorActivity.this, RewardRuleActivity.class));
				}
			}
		});
		return rightView;
	}

	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, InvitedDoctorActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Needs the ptt_activity_invited_doctor layout already set, since it looks up ll_title and
	 * both title TextViews in it.
	 */
	public void setHeaderViewValue(InvitedDoctorEntity.ContentEntity.TitleEntity title) {
		if (title != null) {
			LinearLayout titleContainer = (LinearLayout) findViewById(R.id.ll_title);
			TextView tvTitle1 = (TextView) findViewById(R.id.tv_first_title);
			TextView tvTitle2 = (TextView) findViewById(R.id.tv_second_title);

			tvTitle1.setText(title.getTitle1());
			tvTitle2.setText(title.getTitle2());
			titleContainer.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Reported on every resume, so returning from the rules screen counts again.
		UmengUtil.umengClick(this, "doctor_registration_myinvitation");
	}
}
