/*
 * Hosts the VIP all-orders screen with its own title bar in place of the action bar. onCreate
 * reads the "from" extra set by startVIPAllOrderListActivity, injects the title views, and sets
 * the title and a "设置" right button, which is hidden when from is 1. The right button logs an
 * analytics event in release builds and opens SettingActivity, and the back handler only finishes.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

public class VIPAllOrderListActivity extends AbsBaseActivity {

	private int from;
	/**
	 * Extra key shared by the launcher and onCreate.
	 */
	private static String INTENT_FROM = "from";


	@InjectView(R.id.tv_title)
	TextView titleTv;

	@InjectView(R.id.tv_title_right)
	TextView rightTv;

	@Override
	protected int getLayoutID() {
		return R.layout.biz_activity_vip_allorder_list;
	}

	@Override
	protected void init() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the base onCreate leaves mIsFinishing set, setup stops before any extra is read or
		// view is injected.
		if (mIsFinishing) {
			return;
		}
		// A missing extra defaults to 0, which keeps the settings button visible; only 1 hides it.
		from = getIntent().getIntExtra(INTENT_FROM,0);
		ButterKnife.inject(this);
		titleTv.setText(R.string.biz_vip_all_order_title);
		rightTv.setText("设置");
		if (from==1) {
			rightTv.setVisibility(View.GONE);
		}else {
			rightTv.setVisibility(View.VISIBLE);
		}
	}


	public void onBackClick(View v) {
		this.finish();
	}

	public void onRightClick(View v) {
		if (Config.RELEASE) {
			MobclickAgent.onEvent(this, "UMengVipAllOrderListSetting");
		}
		SettingActivity.startActivity(this);
	}

	@Override
	protected boolean isOpenActionBar() {
		return false;
	}



	public static void startVIPAllOrderListActivity(Activity activity,int from) {
		Intent intent = new Intent(activity, VIPAllOrderListActivity.class);
		intent.putExtra(INTENT_FROM,from);
		activity.startActivity(intent);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
