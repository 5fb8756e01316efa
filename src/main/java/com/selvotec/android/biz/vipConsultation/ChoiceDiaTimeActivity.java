/*
 * Lets the user pick consultation times for one date, and hands the list work to
 * ChoiceDiaTimeFragment. startChoiceDiaTimeActivity passes in the current times and a dateId. init
 * copies them into the public timeList and dateId fields, which the fragment reads to seed its
 * selection and build its request. The confirm button, the back key and the action bar's left
 * button are all forwarded to the fragment.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDiaTimeActivity extends AbsBaseActivity{

	private Button btnSure;
	private ChoiceDiaTimeFragment mChoiceDiaTimeFragment;
	public ArrayList<VipDiaTimeInfo.ItemTime> timeList = new ArrayList<VipDiaTimeInfo.ItemTime>();
	public String dateId;

	@Override
	protected int getLayoutID() {
		return R.layout.biz_activity_vip_choice_time_setting;
	}

	@Override
	protected void init() {
		btnSure = (Button) findViewById(R.id.btn_sure);
		mChoiceDiaTimeFragment = (ChoiceDiaTimeFragment) getSupportFragmentManager()
			.findFragmentById(R.id.fragment_vip_choice_time);
			
		// Before the fragment collects the selection, the click is reported to
		// MobileDispatcher.monitorListener with the listener's class and method signature.
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/vipConsultation/ChoiceDiaTimeActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				mChoiceDiaTimeFragment.addTimes();
			}
		}); 
		
		// The list is cleared first so it holds only the times from this launch; a missing or
		// empty extra leaves it empty.
		if(timeList != null) {
			timeList.clear();
			ArrayList<VipDiaTimeInfo.ItemTime> itemTimesList = (ArrayList<VipDiaTimeInfo.ItemTime>) getIntent().getSerializableExtra("timeList");
			if(itemTimesList != null && itemTimesList.size() > 0) {
				timeList.addAll(itemTimesList);
			}
		}

		dateId = getIntent().getStringExtra("dateId");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.biz_vip_choice_time_setting_title);
	}

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected void onActionBarRight(View v) {

    }
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public static void startChoiceDiaTimeActivity(Activity activity, ArrayList<VipDiaTimeInfo.ItemTime> timeList, String dateId){
		Intent intent = new Intent(activity, ChoiceDiaTimeActivity.class);
		intent.putExtra("timeList", timeList);
		intent.putExtra("dateId", dateId);
		// Request code 10 pairs with result code 11, which the fragment's addTimes sets along with
		// a "timeList" extra.
		activity.startActivityForResult(intent, 10);//跳转到选择时间界面
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the fragment's exit check, and false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			mChoiceDiaTimeFragment.exitChoiseTime();
		}
		return false;
	}

	@Override
	protected void onActionBarLeft(View v) {
		mChoiceDiaTimeFragment.exitChoiseTime();
	}
}
