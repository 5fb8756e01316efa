/*
 * Screen with an action bar titled from a string resource and the
 * ptt_activity_surgery_order_receiving layout. Leaving it posts a FlyknifeApplyCallbackEntity on
 * the default EventBus so subscribers elsewhere can react: the left action-bar button posts and
 * then finishes, and the back key posts before the normal key handling runs.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.FlyknifeApplyCallbackEntity;

import de.greenrobot.event.EventBus;

public class SurgeryOrderReceivingActivity extends AbsBaseActivity
{

	@Override
	protected int getLayoutID()
	{
		return R.layout.ptt_activity_surgery_order_receiving;
	}

	@Override
	protected void init()
	{
		// With no window background, only the layout draws the screen, so the window is not
		// painted underneath it first.
		getWindow().setBackgroundDrawable(null);
	}


	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}


	@Override
	protected String getActionBarTitle()
	{
		return getString(R.string.surgeruorderreceiving_title);
	}

	public static void startActivity(Activity activity)
	{
		Intent intent = new Intent();
		intent.setClass(activity, SurgeryOrderReceivingActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onActionBarLeft(View leftButtonView)
	{
		EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        finish();
	}

	@Override
	protected void onActionBarRight(View rightButtonView)
	{
		super.onActionBarRight(rightButtonView);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the post to the first key-down, so holding back does not post
        // again; super still handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        }

        return super.onKeyDown(keyCode, event);
    }
}
