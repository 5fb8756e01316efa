/*
 * Screen with an action bar whose title comes from a string resource and whose layout is
 * ptt_activity_set_hospital_time; init only binds views through ButterKnife. Callers open it
 * through the static startActivity, which puts an order id and a time string into the intent under
 * the ORDERID and TIME keys.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class SettingHospitalTimeActivity extends AbsBaseActivity
{
	public SettingHospitalTimeActivity()
	{}

	public static final String ORDERID = "orderId";

	public static final String TIME = "time";

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return getString(R.string.surgeruorderreceiving_set_hospital_time_title);
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.ptt_activity_set_hospital_time;
	}

	@Override
	protected void init()
	{
		ButterKnife.inject(this);
	}

    /**
     * Both extras are stored as given, null included; the receiver must read them with the same
     * ORDERID and TIME keys.
     */
    public static void startActivity(Context activity, String orderId, String operationTime) {
        Intent intent = new Intent(activity, SettingHospitalTimeActivity.class);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(TIME, operationTime);
        activity.startActivity(intent);
    }


	@Override
	protected void onActionBarLeft(View leftButtonView)
	{
		super.onActionBarLeft(leftButtonView);
	}

	@Override
	public void onBackPressed()
	{
		// Calls finish directly instead of super.onBackPressed, so the base class's own back
		// handling does not run.
		finish();
	}
}
