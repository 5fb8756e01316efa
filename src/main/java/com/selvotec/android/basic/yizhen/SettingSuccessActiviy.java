/*
 * Confirmation screen opened after the settings are saved. On creation it broadcasts
 * YZ_FINISH_STR. init then turns on a translucent, tinted status bar, hides the left action-bar
 * button and makes the right one close the screen, while the layout hosts SettingSuccessFragment.
 */
package com.selvotec.android.basic.yizhen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SettingSuccessActiviy extends AbsBaseActivity {

	@Override
	protected int getLayoutID() {
		return R.layout.bas_yz_activity_settingsuccess;
	}

    /**
     * Action string of the broadcast; a receiver has to register this exact value to get it.
     */
    public static final String YZ_FINISH_STR = "yzfinish";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent after super.onCreate, on every creation of this activity, including recreation.
        sendBroadcast(new Intent(YZ_FINISH_STR));
    }

    @Override
	protected Object getActionBarRightValue() {
		return "完成";
	}

	@Override
	protected void init() {
		// Translucent status is only requested from API 19 upward.
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		
		// The two android.R button ids refer to the action-bar buttons of the base layout: button1
		// is hidden and button2, labelled by getActionBarRightValue, finishes the activity.
		findViewById(android.R.id.button1).setVisibility(View.GONE);
		findViewById(android.R.id.button2).setOnClickListener(
				new View.OnClickListener() {

                    @Override
					public void onClick(final View v) {
                        NBSEventTrace.onClickEvent(v);
						finish();
					}
				});
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		// set a custom tint color for status bar

		tintManager.setStatusBarTintResource(R.color.color_bg_47b0ff);
		SettingSuccessFragment fragment = (SettingSuccessFragment) getSupportFragmentManager()
				.findFragmentById(
						R.id.fragment_yizhen_settingsuccess);
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "义诊设置成功";
	}
}
