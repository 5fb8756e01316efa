/*
 * On each broadcast, tests that the app was not entered from outside and that the top activity is
 * neither CreateCaseActivity nor AddPatientCourseActivity; the branch holds no statements.
 */
package com.selvotec.android.doctor.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;

public class SynReceiverForScreenOn extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AbsDoctorActivity.checkFromOut()
			    && !HelperFactory.getInstance().equalsTopActivity("CreateCaseActivity")
			    && !HelperFactory.getInstance().equalsTopActivity("AddPatientCourseActivity")) {
		}
	}
}
