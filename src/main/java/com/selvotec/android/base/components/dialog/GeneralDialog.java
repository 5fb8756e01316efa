/*
 * Builds and shows a plain alert dialog with an optional title, a message and one or two buttons,
 * through chained calls. The constructor only fetches the default display. builder() must come
 * next, because it inflates the layout, hides every part and creates the Dialog that all setters
 * write into. The setters fill the views and raise show flags, and show() runs setLayout to pick
 * the visible parts and the button backgrounds from those flags before displaying. Each button
 * dismisses the dialog after its own listener runs.
 */
package com.selvotec.android.base.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GeneralDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private Display display;

	/**
	 * Raised by the setters and read only in setLayout; nothing lowers them, so a part once set
	 * stays shown on later show() calls.
	 */
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public GeneralDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public GeneralDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.base_view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

		txt_title = (TextView) view.findViewById(R.id.txt_title);
		// Every part starts hidden, and setLayout reveals only what the flags ask for.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		int width = display.getWidth();
		int height = display.getHeight();
		int dialogWidth = 0;
		// The dialog width is 85% of the shorter screen side, so it stays the same when rotated; a
		// 1080x1920 display gives 918 pixels in portrait and in landscape.
		if (width < height) {
			dialogWidth = width;
		} else {
			dialogWidth = height;
		}

		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (dialogWidth * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * 设置提示标题
	 * 
	 * @param title
	 */
	public GeneralDialog setTitle(String title) {
		showTitle = true;
		// Only an exactly empty title falls back to the placeholder; the flag is raised in both
		// cases.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * 设置提示标题字的大小
	 * 
	 * @param size
	 * @return
	 */
	public GeneralDialog setTitleSize(float size) {
		txt_title.setTextSize(size);
		return this;
	}

	/**
	 * 设置提示内容
	 * 
	 * @param msg
	 */
	public GeneralDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * 提示类容中高亮显示文字
	 * 
	 * @param msg
	 * @return
	 */
	public GeneralDialog setHtmlMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			// The message is parsed as HTML, so markup such as a font color can highlight part of
			// it.
			txt_msg.setText(Html.fromHtml(msg));
		}
		return this;
	}

	/**
	 * 提示内容设置为居左显示
	 * 
	 * @return
	 */
	public GeneralDialog setMsgLeft() {
		txt_msg.setGravity(Gravity.LEFT);
		return this;
	}

	/**
	 * 设置提示内容字的大小
	 * 
	 * @param size
	 * @return
	 */
	public GeneralDialog setMsgSize(float size) {
		txt_msg.setTextSize(size);
		return this;
	}

	/**
	 * 设置提示文字的颜色
	 * 
	 * @param color
	 * @return
	 */
	public GeneralDialog setMsgColor(int color) {
		txt_msg.setTextColor(color);
		return this;
	}

	/**
	 * 自定义提示内容显示的文字颜色
	 * 
	 * @param msg
	 *            提示内容
	 * @param textColor
	 *            颜色
	 * @return
	 */
	public GeneralDialog setMsg(String msg, int textColor) {
		showMsg = true;
		// The color is applied even when msg is empty and the placeholder text is shown.
		txt_msg.setTextColor(textColor);
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * 设置提示内容的对齐方式
	 * 
	 * @param gravity
	 * @return
	 */
	public GeneralDialog setMsgGravity(int gravity) {
		txt_msg.setGravity(gravity);
		return this;
	}

	/**
	 * 设置Dialog是否可以被取消
	 * 
	 * @param cancel
	 * @return
	 */
	public GeneralDialog setCancelable(boolean cancel) {
		// Controls whether the Back key can cancel the dialog; setCancelableOnTouchOutside covers
		// touches outside it.
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置点击Dialog外部时是否取消
	 * 
	 * @param cancel
	 * @return
	 */
	public GeneralDialog setCancelableOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 设置确定按钮,以及按钮的点击事件
	 * 
	 * @param text
	 *            按钮标题
	 * @param listener
	 *            按钮点击事件
	 */
	public GeneralDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/GeneralDialog$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The caller's listener runs first and the dialog is dismissed right after, so the
				// listener cannot keep it open.
				listener.onClick(view);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置取消按钮,以及按钮的点击事件
	 * 
	 * @param text
	 *            按钮标题
	 * @param listener
	 *            按钮点击事件
	 */
	public GeneralDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				List<Object> list = new ArrayList<>();
				list.add(view);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/GeneralDialog$2",
						"onClick", "onClick(Landroid/view/View;)V");
				listener.onClick(view);
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither a title nor a message set, a default title is shown so the dialog is not
		// blank.
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// 没有设置按钮时,显示一个默认的确定按钮
		if (!showPosBtn && !showNegBtn) {
			// Fallback when no button was set: a single default button that only dismisses, styled
			// as the full-width bottom item.
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/GeneralDialog$3",
							"onClick", "onClick(Landroid/view/View;)V");
					dialog.dismiss();
				}
			});
		}

		// With both buttons, they sit side by side with left and right backgrounds and the divider
		// image shown between them.
		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_btn_right);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.base_selector_dialog_btn_left);
			img_line.setVisibility(View.VISIBLE);
		}

		// A single button takes the full-width bottom background.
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
	 * 显示对话框
	 */
	public void show() {
		// setLayout runs before every show, so flags raised since the last call take effect.
		setLayout();
		dialog.show();
	}

	/**
	 * 是否正在显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		// dialog stays null until builder() runs, and that case reads as not showing.
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/**
	 * 销毁对话框
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 获取dialog对象
	 *
	 * @return
	 */
	public Dialog getDialog() {
		// Returns null if builder() has not run yet.
		return dialog;
	}

}
