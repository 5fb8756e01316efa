/*
 * A full-width, content-high popup that shows a fixed layout and closes on its cancel button or on
 * a touch outside it. The constructor stores the context and builds the view at once, so the
 * window is fully set up before the caller shows it. With a null context nothing is inflated and
 * the window keeps its defaults.
 */
package com.selvotec.android.doctor.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineInfoPopupWindow extends PopupWindow {

	/**
	 * ARGB color used for the popup's background drawable.
	 */
	public static final int BACKGROUND_COLOR = 0x80000000;
	private Button btnOk;
	private View mMenuView;
	private Context mContext;
	private ImageButton tvOnlineInfo;

	public OnlineInfoPopupWindow(Context context) {
		this.mContext = context;
		initView();
	}

	public void initView() {
		if (mContext != null) {
			/* 加载弹窗的布局 */
			mMenuView = View.inflate(mContext,
					R.layout.tel_order_why_write_suggest, null);
			/* 设置PopupWindow的布局 */
			this.setContentView(mMenuView);
			/* 设置宽度 */
			this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
			/* 设置高度 */
			this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			/* 设置可获取焦点 */
			this.setFocusable(true);
			/* 设置动画效果 */
			this.setAnimationStyle(R.style.PopupAnimation);
			/* 设置背景颜色 */
			ColorDrawable dw = new ColorDrawable(BACKGROUND_COLOR);
			// Giving the popup a background drawable is what lets the outside-touch setting below
			// dismiss it on older platform versions.
			this.setBackgroundDrawable(dw);
			this.setOutsideTouchable(true);
			/* 点击取消按钮关闭弹窗 */
			tvOnlineInfo = (ImageButton) mMenuView
					.findViewById(R.id.btn_cancel_tel);
			tvOnlineInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Reports the click, with the clicked view and the listener's method
					// signature, to MobileDispatcher, and only then dismisses the popup.
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/util/OnlineInfoPopupWindow$1",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
				}
			});

		}
	}

}
