/*
 * A confirmation dialog with yes and no buttons, sized to at least 80% of the display width.
 * showDialog stores a click listener and shows the dialog. onClick dismisses the dialog on either
 * button and forwards only the yes click to the stored listener, so showDialog has to run before a
 * yes click can be handled.
 */
package com.selvotec.android.pharma.doctorgroup.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class FinishTeamReceptionDialog extends Dialog implements
		View.OnClickListener {
	private Activity activity;
	private Display display;
	private View.OnClickListener mFinishListener = null;

	public FinishTeamReceptionDialog(Activity activity) {
		super(activity, R.style.FloadNormalDialogStyle);
		this.activity = activity;
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);  
		display = windowManager.getDefaultDisplay();
		
		View view = LayoutInflater.from(activity).inflate(R.layout.layout_finish_team_reception_dialog, null);
		// Minimum width is 80% of the display's pixel width, so a 1080 px display gives 864 px.
		view.setMinimumWidth((int)(display.getWidth() * 0.8));

		view.findViewById(R.id.finish_no).setOnClickListener(this);
        view.findViewById(R.id.finish_yes).setOnClickListener(this);

		setContentView(view);		
	}

	public void showDialog(View.OnClickListener listener) {
		// Showing is skipped when there is no activity or it is finishing, so no window is added
		// for a closing activity.
		if (activity == null || activity.isFinishing())
			return;
		mFinishListener = listener;
		setCanceledOnTouchOutside(false);
		show();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Each click is first reported to MobileDispatcher with the class and method signature,
		// then handled by button id.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/view/FinishTeamReceptionDialog",
				"onClick", "onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.finish_yes:
			if (isShowing()) {
				dismiss();
			}
			// The dialog is dismissed before the listener runs, so the listener sees it already
			// closed and receives the clicked view.
			mFinishListener.onClick(v);
			break;
		case R.id.finish_no:
			if (isShowing()) {
				dismiss();
			}
			break;
		}
	}
}
