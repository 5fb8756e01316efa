/*
 * Profile-based screen that shows the schedule layout as its child content unless the base class
 * is already finishing it.
 */
package com.selvotec.android.doctor.activity.schedule;

import android.os.Bundle;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.R;

public class ScheduleActivity extends ProfileLogicActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (mIsFinishing)
		{
			return;
		}
		setChildContentView(R.layout.activity_schedule);
	}
}
