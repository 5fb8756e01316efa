/*
 * A simple dialog that shows an optional title, a message and a single button, with no result
 * returned to the caller. The constructor only stores the texts; onCreate inflates the layout,
 * fills the views and hides the title when it has no text. The button passes its click to
 * MobileDispatcher and then dismisses the dialog.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Dialog_Activity extends Dialog {
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_right;
	private Context context;
	private String title;
	private String content;
	private String right;
	/**
	 * Points at this instance so the anonymous click listener in onCreate can dismiss the dialog.
	 */
	private Dialog_Activity dialog;

	public Dialog_Activity(Context context, String title, String content,
			String right, int themeResId) {
		// The title is stored so that onCreate can show it, or hide the view when it is empty.
		super(context, themeResId);
		this.context = context;
		this.title = title;
		this.content = content;
		this.right = right;
		dialog = this;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_dialog_activity_notification);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_right = (TextView) findViewById(R.id.tv_right);
		// StringUtils.isNotEmpty is false for both null and "", so either case hides the title row
		// instead of showing a blank one.
		if (StringUtils.isNotEmpty(title)) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}

		tv_content.setText(content);
		tv_right.setText(right);
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					// Passes the clicked view, the listener's class path and its method signature
					// to MobileDispatcher before the dialog closes.
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/outpatient/inputhistory/Dialog_Activity$1", "onClick",
							"onClick(Landroid/view/View;)V");
					dialog.dismiss();
			}
		});
	}
}
