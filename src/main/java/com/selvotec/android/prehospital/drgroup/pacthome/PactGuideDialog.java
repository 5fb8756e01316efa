/*
 * Builds and shows a three-page guide dialog. initDialog inflates the pages, wires their close and
 * member images to this listener, and places the pages in a ViewPager inside the dialog. showGuide
 * rewinds to the first page and shows the dialog, and a tap on any of those images dismisses it.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog and pager belong to each instance and are the ones built by its last initDialog
 * call. showGuide before any initDialog throws.
 */
public class PactGuideDialog implements View.OnClickListener {
	private Dialog highDialog;
	private ViewPager highVp;

	/**
	 * 展示异步引导页
	 */
	public void showGuide() {
		highVp.setCurrentItem(0);
		highDialog.show();
	}

	/**
	 * 初始化dialog
	 *
	 * @param context
	 */
	public void initDialog(Context context) {
		// The context must be an Activity, because its window manager is reached by a cast further
		// down; any other context throws ClassCastException.
		highDialog = new Dialog(context, R.style.BaseDialog);
		View[] pageViews = new View[3];
		View view1 = View.inflate(context, R.layout.pre_viewpage_pacthome_one,
				null);
		View view2 = View.inflate(context, R.layout.pre_viewpage_pacthome_two,
				null);
		View view3 = View.inflate(context,
				R.layout.pre_viewpage_pacthome_three, null);
		initPageView(view1, view2, view3);
		pageViews[0] = view1;
		pageViews[1] = view2;
		pageViews[2] = view3;

		View dialogView = View.inflate(context, R.layout.testdialog, null);
		highVp = (ViewPager) dialogView.findViewById(R.id.vp);
		highVp.setAdapter(new PactGuidePagerAdapter(pageViews));
		highDialog.setContentView(dialogView);
		// Touches outside do not close the dialog, so the page images serve as its close controls.
		highDialog.setCanceledOnTouchOutside(false);
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams params = highDialog.getWindow()
				.getAttributes();
		// Division runs before multiplication: a 1920-pixel display gives 384 * 4 = 1536, and a
		// 1001-pixel one gives 200 * 4 = 800.
		params.height = display.getHeight() / 5 * 4;
	}

	/**
	 * 绑定cancel监听
	 *
	 * @param view1
	 * @param view2
	 * @param view3
	 */
	private void initPageView(View view1, View view2, View view3) {
		ImageView one = (ImageView) view1
				.findViewById(R.id.pre_viewp_right_cancel_one);
		ImageView two = (ImageView) view2
				.findViewById(R.id.pre_viewp_right_cancel_two);
		ImageView three = (ImageView) view3
				.findViewById(R.id.pre_viewp_right_cancel_three);
		ImageView member = (ImageView) view3
				.findViewById(R.id.pre_viewp_become_member);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		member.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view is reported to the monitoring dispatcher before the dialog is dismissed. All
		// four images share this handler, so each one closes the dialog the same way.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/pacthome/PactGuideDialog",
				"onClick", "onClick(Landroid/view/View;)V");
		highDialog.dismiss();
	}
}
