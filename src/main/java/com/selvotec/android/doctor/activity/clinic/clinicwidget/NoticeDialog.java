/*
 * Builds and shows a modal notice with an optional title, a message area, an optional signature
 * line and up to two buttons, configured through a fluent chain on one Dialog. The constructor
 * captures the default display. builder() inflates the layout, hides the optional pieces and sizes
 * the panel from the display, and it must run before any setter because every setter writes to
 * views it looks up. Each setter fills its view and raises a show flag. show() then calls
 * setLayout(), which reads those flags to decide what becomes visible and which button backgrounds
 * apply, and only then displays the dialog.
 */
package com.selvotec.android.doctor.activity.clinic.clinicwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息对话框。
 */
public class NoticeDialog {
	/**
	 * Used to inflate the layouts and to create the Dialog.
	 */
	private Context context;
	/**
	 * Created only in builder(); until then it is null, which is why isShowing() and dismiss()
	 * check it.
	 */
	private Dialog dialog;
	private LinearLayout txt_title_layout, ll_txt_msg, ll_msg_time,
			ll_msg_add_time, ll_msg_remark;
	private RelativeLayout lLayout_bg;
	private TextView txt_title, txt_msg, txt_signed;
	private TextView txt_msg_reason;
	private TextView txt_msg_remark;
	private Button btn_pos, btn_neg;
	private Display display;
	/**
	 * These flags are raised by the setters and read only by setLayout() at show() time; nothing
	 * clears them, so a repeated show() keeps every earlier choice.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showSignd = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private ImageView img_line;

	/**
	 * Only stores the context and the default display; no views exist until builder() runs.
	 */
	public NoticeDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Looks up every view once and keeps it in a field, so all later setters depend on this call
	 * having run first.
	 */
	public NoticeDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.base_view_noticedialog, null);

		// 获取自定义Dialog布局
		lLayout_bg = (RelativeLayout) view.findViewById(R.id.lLayout_bg);

		// 获取控件
		txt_title_layout = (LinearLayout) view
				.findViewById(R.id.txt_title_layout);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// The title row, signature, both buttons and the divider start hidden; setLayout()
		// re-shows only what was configured.
		txt_title_layout.setVisibility(View.GONE);

		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg_reason = (TextView) view.findViewById(R.id.txt_msg_reason);
		txt_msg_remark = (TextView) view.findViewById(R.id.txt_msg_remark);

		ll_txt_msg = (LinearLayout) view.findViewById(R.id.ll_txt_msg);
		ll_msg_time = (LinearLayout) view.findViewById(R.id.ll_msg_time);
		ll_msg_add_time = (LinearLayout) view
				.findViewById(R.id.ll_msg_add_time);
		ll_msg_remark = (LinearLayout) view.findViewById(R.id.ll_msg_remark);

		txt_signed = (TextView) view.findViewById(R.id.txt_signed);
		txt_signed.setVisibility(View.GONE);

		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 加载自定义Dialog样式
		dialog = new Dialog(context, R.style.AlertDialogStyle);

		// The panel gets FrameLayout params because setContentView places the inflated view inside
		// the dialog's content frame; on a 1080x1920 display it becomes 918x864 pixels.
		dialog.setContentView(view);
		// 调整Dialog宽高
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85),
				(int) (display.getHeight() * 0.45)));
		return this;
	}

	/**
	 * An empty title is replaced by a fixed default text; the row itself stays hidden until show()
	 * sees showTitle.
	 */
	public NoticeDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * Type "0" shows only the remark, in the plain message line; any other type shows reason, time
	 * rows and remark separately. For example, type "1", reason "x", times ["a", "", "b"] and
	 * remark "" give the prefixed reason line, two time rows and a hidden remark row.
	 */
	public NoticeDialog setMsgReason(String type, String reason,
			ArrayList<String> timeList, String remark) {
		showMsg = true;
		if (!"0".equals(type)) {
			txt_msg.setVisibility(View.GONE);
			if ("".equals(reason)) {
				txt_msg_reason.setText("");
				txt_msg_reason.setVisibility(View.GONE);
			} else {
				txt_msg_reason.setText("停诊原因：  " + reason);
				txt_msg_reason.setVisibility(View.VISIBLE);
			}
			
			// A null or empty list hides the whole time section.
			if(timeList != null && timeList.size() > 0){
				// Clearing first means a second call replaces the time rows instead of appending
				// to them.
				ll_msg_add_time.removeAllViews();
				ll_msg_time.setVisibility(View.VISIBLE);
				for (int i = 0; i < timeList.size(); i++) {
					// Blank entries get no row; if every entry is blank the section is visible but
					// holds no rows.
					if (!TextUtils.isEmpty(timeList.get(i))) {
						View view = View.inflate(context,
								R.layout.base_view_noticedialog_textview, null);
						TextView time = (TextView) (view
								.findViewById(R.id.txt_msg_time));
						time.setText(timeList.get(i));
						ll_msg_add_time.addView(view);
					}
				}
			}
			else{
				ll_msg_time.setVisibility(View.GONE);
			}
			
			if ("".equals(remark)) {
				txt_msg_remark.setText("");
				ll_msg_remark.setVisibility(View.GONE);
			} else {
				txt_msg_remark.setText(remark);
				ll_msg_remark.setVisibility(View.VISIBLE);
			}
		} else {
			// In the type "0" branch the reason, remark and time sections are hidden whatever was
			// passed for them.
			txt_msg_reason.setVisibility(View.GONE);
			ll_msg_remark.setVisibility(View.GONE);
			ll_msg_time.setVisibility(View.GONE);
			if ("".equals(remark)) {
				txt_msg.setText("");
				txt_msg.setVisibility(View.GONE);
			} else {
				txt_msg.setText("停诊备注：" + remark);
				txt_msg.setVisibility(View.VISIBLE);
			}

		}
		return this;
	}

	/**
	 * Both branches set the text as given, so an empty string leaves the line blank but still
	 * shown once show() runs.
	 */
	public NoticeDialog setSignd(String msg) {
		showSignd = true;
		if ("".equals(msg)) {
			txt_signed.setText("");
		} else {
			txt_signed.setText(msg);
		}
		return this;
	}

	/**
	 * Sets colour and text on the reason line, using placeholder text when the value is empty;
	 * unlike the four-argument overload, it changes no visibility.
	 */
	public NoticeDialog setMsgReason(String value, int color) {
		showMsg = true;
		txt_msg_reason.setTextColor(color);

		if ("".equals(value)) {
			txt_msg_reason.setText("内容");
		} else {
			txt_msg_reason.setText(value);
		}
		return this;
	}

	public NoticeDialog setMsgReasonGravity(int gravity) {
		txt_msg_reason.setGravity(gravity);
		return this;
	}

	/**
	 * Calls straight through to the dialog, so it needs builder() to have run.
	 */
	public NoticeDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public NoticeDialog setCancelableOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * The listener is called unconditionally, so it must not be null; the dialog is dismissed
	 * after it returns.
	 */
	public NoticeDialog setPositiveButton(String text,
			final OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// The click is reported with the clicked view and a class and method descriptor
				// before the caller's listener runs.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/clinic/clinicwidget/NoticeDialog$1", "onClick",
						"onClick(Landroid/view/View;)V");
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public NoticeDialog setNegativeButton(String text,
			final OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/clinic/clinicwidget/NoticeDialog$2", "onClick",
						"onClick(Landroid/view/View;)V");
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Turns the show flags into visibility. If neither a title nor a message was set, a default
	 * title is shown; if no button was set, a fallback button that only dismisses appears.
	 */
	private void setLayout() {
		// 标题
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title_layout.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title_layout.setVisibility(View.VISIBLE);
		}

		// 消息内容
		if (showMsg) {
			ll_txt_msg.setVisibility(View.VISIBLE);
		}

		// 签名
		if (showSignd) {
			txt_signed.setVisibility(View.VISIBLE);
		}

		// 按钮
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
			btn_pos.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/activity/clinic/clinicwidget/NoticeDialog$3", "onClick",
							"onClick(Landroid/view/View;)V");
					dialog.dismiss();
				}
			});
		}

		// Two buttons get left and right backgrounds and the divider between them; a single button
		// uses the full-width bottom background instead.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_btn_right);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.base_selector_dialog_btn_left);
			img_line.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
		}
	}

	/**
	 * setLayout() must come before dialog.show() so visibility is settled before the window
	 * appears.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}

	public boolean isShowing() {
		return (dialog != null) && dialog.isShowing();
	}

	public void dismiss() {
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}
}
