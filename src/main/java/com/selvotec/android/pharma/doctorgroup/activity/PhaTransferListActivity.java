/*
 * Hosts the transfer list screen with two tabs: transfers the user received and transfers the user
 * sent. Tapping a tab moves the indicator view, recolours both labels and swaps the matching list
 * fragment into the doctor_container view. A boolean flag records which fragment is loaded, so
 * tapping the tab that is already selected does not rebuild it. upTabNumberToMe and
 * upTabNumberByMe rewrite the tab labels with a count from a PageInfo.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PhaTransferListActivity extends AbsPreBaseActivity implements View.OnClickListener {

	private View receiveLeft;//接收的
	private View sendRight;//发起的
	private TextView transfer_to_me;
	private TextView transfer_by_me;
	/**
	 * True while the received fragment still needs to be loaded and false once it has been, so
	 * each tab replaces the fragment only when switching over from the other tab.
	 */
	private boolean TabClickable=true;//true:点击"我收到的"时加载其Fragment    false:点击"我发起的"时加载其Fragment
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PhaTransferListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.pha_activity_transfer_list;
	}

	@Override
	protected void init() {
		getWindow().setBackgroundDrawable(null);

		receiveLeft = findViewById(R.id.receive_left);
		sendRight = findViewById(R.id.send_right);
		transfer_to_me= (TextView) findViewById(R.id.transfer_to_me);
		transfer_by_me= (TextView) findViewById(R.id.transfer_by_me);
		transfer_to_me.setOnClickListener(this);
		transfer_by_me.setOnClickListener(this);
		// Selects the received tab at startup: the flag starts true, so this click also loads its
		// fragment.
		transfer_to_me.performClick();//使其中一个选中
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/activity/PhaTransferListActivity",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.transfer_to_me://我收到的
				// Analytics events are sent only in release builds.
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getContext(), "transpatient_receive");
				}
				receiveLeft.setVisibility(View.VISIBLE);
				sendRight.setVisibility(View.GONE);
				transfer_to_me.setTextColor(Color.parseColor("#48aeff"));
				transfer_by_me.setTextColor(Color.parseColor("#666666"));
				// Example: the first click here sees true, loads the received fragment and sets
				// false, so later clicks only refresh the highlight; a click on the sent tab then
				// sees false, loads its fragment and sets true again.
				if(TabClickable){
				PhaTransferToMeListFragment fragment1 = new PhaTransferToMeListFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.doctor_container, fragment1).commit();
				TabClickable=TabClickable?false:true;
				}
				UtilLog.i("fragment1");
				break;
			case R.id.transfer_by_me://我发起的
				if (Config.RELEASE) {
					MobclickAgent.onEvent(getContext(), "transpatient_sent");
				}
				receiveLeft.setVisibility(View.GONE);
				sendRight.setVisibility(View.VISIBLE);
				transfer_by_me.setTextColor(Color.parseColor("#48aeff"));
				transfer_to_me.setTextColor(Color.parseColor("#666666"));
				if(!TabClickable){
				PhaTransferByMeListFragment fragment2=new PhaTransferByMeListFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.doctor_container, fragment2).commit();
				TabClickable=TabClickable?false:true;
				}
				UtilLog.i("fragment2");
				break;
		}
	}

	/**
	 * 是否展示顶部的标题栏
	 */
	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "转诊清单";
	}

	/**
	 * 更新tab上的转诊数目
	 */
	public void upTabNumberToMe(PhaTransferListItemEntity.PageInfo entity){
		// total is parsed from the PageInfo's string field; a null entity gives 0 and leaves the
		// label untouched, because neither branch below runs.
		int total= entity == null ? 0 : Integer.parseInt(entity.total);
		// Counts of 100 or more show "99+", 0 shows the plain label, and anything else is shown in
		// brackets, e.g. total "7" gives the label followed by (7).
		if(entity!=null&&total>=100){
			transfer_to_me.setText("我收到的转诊（99+)");
		}else if(entity!=null&&total<100){
			if (total==0){
				transfer_to_me.setText("我收到的转诊");
			}else{
				transfer_to_me.setText("我收到的转诊（" +total+"）");
			}
		}
	}

	public void upTabNumberByMe(PhaTransferListItemEntity.PageInfo entity){
		// Uses the same label rule as the received tab, applied to the sent tab.
		int total= entity == null ? 0 : Integer.parseInt(entity.total);
		if(entity!=null&& total>=100){
			transfer_by_me.setText("我发起的转诊（99+)");
		}else if(entity!=null&& total<100){
			if (total==0){
				transfer_by_me.setText("我发起的转诊");
			}else{
				transfer_by_me.setText("我发起的转诊（" + total+"）");
			}

		}
	}
}
