/*
 * Introduction screen for the telephone service application, whose button opens
 * TelOrderApplyActivity. It stores itself in a static field on create so that
 * TelOrderApplyActivity can finish it after a successful application. check_onclick and the
 * button's enabled state stop repeated taps from opening the form more than once until the
 * activity restarts.
 */
package com.selvotec.android.doctor.activity.telorder.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.comm.activity.ProfileLogicActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TelOrderApplyShowActivity extends ProfileLogicActivity {

	Button btn_telorder_apply_show;
	boolean check_onclick;
	 public static TelOrderApplyShowActivity telOrderApplyShowActivity;
	@Override
	protected String onInitTitle() {
		return getResources().getString(R.string.tel_case);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(mIsFinishing){
			return;
		}
		setChildContentView(R.layout.activity_telorder_apply_show);
		check_onclick = true;
		telOrderApplyShowActivity = this;
		btn_telorder_apply_show = (Button) findViewById(R.id.btn_telorder_apply_show);
		btn_telorder_apply_show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/apply/TelOrderApplyShowActivity$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// The first tap disables the button and clears the flag, so further taps before a
				// restart do nothing.
				if (check_onclick) {
					btn_telorder_apply_show.setEnabled(false);
					Intent telOrder = new Intent(TelOrderApplyShowActivity.this, TelOrderApplyActivity.class);
					startActivity(telOrder);
					check_onclick = false;
				}
			}
		});

	}
	@Override
	protected void onRestart() {
		// onRestart runs when the activity returns to the foreground after being stopped, for
		// example on coming back from the form, so the flag and button are re-armed here.
		super.onRestart();
		check_onclick = true;
		btn_telorder_apply_show.setEnabled(true);
	}

}
