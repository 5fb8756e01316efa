/*
 * Screen for a single order, with an action bar title from a string resource and the
 * ptt_activity_surgery_order_receiving_detail layout; init does no work. startActivity puts the
 * order id under INTENT_PARAMA_KEY_ORDERID, and the left action-bar button finishes the screen.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class SurgeryOrderReceivingDetailActivity extends AbsBaseActivity
{

	public SurgeryOrderReceivingDetailActivity()
	{
	}

	/**
	 * Key written by startActivity; any reader of the extra must use this same string.
	 */
	public static final String INTENT_PARAMA_KEY_ORDERID = "orderId";

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected String getActionBarTitle()
	{
		return getResources().getString(R.string.surgeruorderreceiving_detail_title);
	}

	@Override
	protected void onActionBarLeft(View leftButtonView)
	{
		// Finishes without calling super, so the base class's own left-button handling does not
		// run.
		finish();
	}

	@Override
	protected void onActionBarRight(View rightButtonView)
	{
		super.onActionBarRight(rightButtonView);
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.ptt_activity_surgery_order_receiving_detail;
	}

	@Override
	protected void init()
	{

	}

	/**
	 * orderId is stored as given, null included.
	 */
	public static void startActivity(Activity activity, String orderId)
	{
		Intent intent = new Intent();
		intent.setClass(activity, SurgeryOrderReceivingDetailActivity.class);
		intent.putExtra(INTENT_PARAMA_KEY_ORDERID, orderId);
		activity.startActivity(intent);
	}
}
