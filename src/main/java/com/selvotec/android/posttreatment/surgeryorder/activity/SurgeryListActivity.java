/*
 * Hosts the surgery notice list screen by giving the base activity its action bar title, layout
 * and window background. Both ways out, the system back key and the action bar's left button,
 * first post an empty FlyknifeApplyCallbackEntity on the default EventBus for its subscribers and
 * then close the activity.
 */
package com.selvotec.android.posttreatment.surgeryorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flyknife.entity.FlyknifeApplyCallbackEntity;

import de.greenrobot.event.EventBus;

/**
 * 类名：手术通知单列表Activity <br/>
 * 包名：com.selvotec.android.posttreatment.surgeryorder.activity <br/>
 * 工程名：HDFDoctorAndriod <br/>
 */
public class SurgeryListActivity extends AbsBaseActivity {

	@Override
	protected String getActionBarTitle() {
		return getResources().getString(R.string.surgery_list_title);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_surgery_list;
	}

	@Override
	protected void init() {
        // Clearing the window background leaves the layout alone to paint the screen.
        getWindow().setBackgroundDrawable(null);
	}

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        finish();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SurgeryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The event is posted before the base handler runs, the same order as in onBackPressed.
        EventBus.getDefault().post(new FlyknifeApplyCallbackEntity());
        super.onActionBarLeft(view);
    }
}
