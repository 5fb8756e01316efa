/*
 * Shows a guide dialog built from the bas_me_guide layout, and any touch on its content dismisses
 * it. The Dialog sits in a static field shared by every instance. initDialog must run before
 * showGuide and must get an Activity context, since it casts to one for the display size. Each
 * later call replaces the dialog that both methods use.
 */
package com.selvotec.android.basic.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MeGuideDialog {

	private static Dialog highDialog;

	public void showGuide() {
		highDialog.show();
	}

	public void initDialog(Context context) {
		highDialog = new Dialog(context, R.style.BaseDialog);
		View guideView = View.inflate(context, R.layout.bas_me_guide, null);
		guideView.setOnTouchListener(dialogOnTouch);
		highDialog.setContentView(guideView);
		highDialog.setCanceledOnTouchOutside(true);
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = highDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (d.getHeight() / 5) * 4; // 高度设置为屏幕的4/5
	}

	View.OnTouchListener dialogOnTouch = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			NBSEventTrace.onTouchEvent(v, event);
			if (highDialog != null) {
				highDialog.dismiss();
			}
			// Returning false does not consume the touch after the dismiss.
			return false;
		}
	};
}
