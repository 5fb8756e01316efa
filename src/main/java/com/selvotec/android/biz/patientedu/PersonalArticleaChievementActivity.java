/*
 * A screen with an action bar, whose layout and title come from resources and whose base class
 * drives setup through the overridden hooks. Each entry stores the current time under
 * KEY_LAST_ENTER_MILLIS, unless the base class already marks the activity as finishing. init
 * reports an analytics event when Config.RELEASE is set. Clicks handled by this class only pass
 * the view to a monitoring dispatcher.
 */
package com.selvotec.android.biz.patientedu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonalArticleaChievementActivity extends AbsBaseActivity implements View.OnClickListener
{
	/**
	 * Key for the last time this screen was entered, in milliseconds since the epoch.
	 */
	public static final String KEY_LAST_ENTER_MILLIS = "lastArticleaChievement";

	@Override
	protected int getLayoutID()
	{
		return R.layout.biz_activity_personal_chievement_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// mIsFinishing comes from the base class after its onCreate; the timestamp is written only
		// when it is false.
		if (!mIsFinishing)
		{
			SharedPreferencesHelper.getInstace().putLongValue(KEY_LAST_ENTER_MILLIS, System.currentTimeMillis());
		}
	}

	@Override
	public void onClick(View v)
	{
		// Passes the view with this class's path and the method signature; no other click handling
		// happens here.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/patientedu/PersonalArticleaChievementActivity",
				"onClick", "onClick(Landroid/view/View;)V");
	}

	@Override
	protected void init()
	{
		if (Config.RELEASE)
		{
			MobclickAgent.onEvent(this, "UMengVipOrderListActivity");
		}
	}

	@Override
	protected Object getActionBarRightValue()
	{
		// Returning null leaves the action bar with no right-hand item value from this class.
		return null;
	}

	@Override
	protected void onActionBarRight(View rightItemView)
	{
		super.onActionBarRight(rightItemView);

		
	}

	@Override
	protected void onActionBarLeft(View leftItemView)
	{
		super.onActionBarLeft(leftItemView);
		
		
	}

	@Override
	protected String getActionBarTitle()
	{
		return getString(R.string.biz_personal_chievement_title);
	}

	@Override
	protected boolean isOpenActionBar()
	{
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	/**
	 * Uses startActivity, so no request code is set and no result comes back to the caller.
	 */
	public static void startPayActivityForResult(Activity context)
	{
		Intent intent = new Intent(context, PersonalArticleaChievementActivity.class);
		context.startActivity(intent);
	}

}
