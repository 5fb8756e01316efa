/*
 * Builds and shows a custom dialog with a title, up to four message rows and one or two buttons,
 * through fluent setters that return the same object. builder() must run first, because it
 * inflates the layout, finds the views, creates the dialog and sets its width. After that, the
 * setters only fill in text and raise show flags. show() then calls setLayout(), which turns those
 * flags into visibility, default texts and button backgrounds. The positive button can also move
 * the dialog to a second page of two messages.
 */
package com.selvotec.android.base.components.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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

@SuppressWarnings("deprecation")
public class DialogMultirow {

	private Context context;
	private android.app.Dialog dialog;

	private LinearLayout lLayout_bg;
	private TextView tvTitle;
	private LinearLayout llMsg1;
	private LinearLayout llMsg2;
	private LinearLayout llMsg3;
	private LinearLayout llMsg4;
	private TextView tvMsg1;
	private TextView tvMsg2;
	private TextView tvMsg3;
	private TextView tvMsg4;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	/**
	 * Taken from the window manager in the constructor; builder() reads its size to set the dialog
	 * width.
	 */
	private Display display;

	/**
	 * Second-page texts for rows 1 and 2. The positive button shows them when its label is 下一页
	 * (next page); they stay null until setNextPageString is called.
	 */
	private SpannableString spStringNext1;
	private SpannableString spStringNext2;

	/**
	 * Read only in setLayout(), which uses them to show a part, fill in a default, or leave the
	 * part alone.
	 */
	private boolean showTitle = false;
	private boolean showMsg1 = false;
	private boolean showMsg2 = false;
	private boolean showMsg3 = false;
	private boolean showMsg4 = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public DialogMultirow(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must be called before any setter, since every view field and the dialog are null until it
	 * runs. Title, buttons and divider start hidden, so setLayout() alone decides what appears.
	 */
	public DialogMultirow builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_multirow, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		tvTitle = (TextView) view.findViewById(R.id.txt_title);
		tvTitle.setVisibility(View.GONE);

		llMsg1 = (LinearLayout) view.findViewById(R.id.ll_msg1);
		llMsg2 = (LinearLayout) view.findViewById(R.id.ll_msg2);
		llMsg3 = (LinearLayout) view.findViewById(R.id.ll_msg3);
		llMsg4 = (LinearLayout) view.findViewById(R.id.ll_msg4);

		tvMsg1 = (TextView) view.findViewById(R.id.msg1);
		tvMsg2 = (TextView) view.findViewById(R.id.msg2);
		tvMsg3 = (TextView) view.findViewById(R.id.msg3);
		tvMsg4 = (TextView) view.findViewById(R.id.msg4);

		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new android.app.Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		int width = display.getWidth();
		int height = display.getHeight();
		// The width is 85% of the shorter screen side. For example, 1080x1920 gives
		// (int)(1080*0.85) = 918 pixels; the height wraps the content.
		int mTargetWidth = (int) ((width < height ? width : height) * 0.85);
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(mTargetWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public DialogMultirow setTitle(String title) {
		showTitle = true;
		// An empty string is replaced with 标题 (title).
		if ("".equals(title)) {
			tvTitle.setText("标题");
		} else {
			tvTitle.setText(title);
		}
		return this;
	}

	/**
	 * Only stores the texts; they reach the views when the positive button is clicked while its
	 * label is 下一页.
	 */
	public DialogMultirow setNextPageString(SpannableString msg1,
			SpannableString msg2) {
		spStringNext1 = msg1;
		spStringNext2 = msg2;
		return this;
	}

	public DialogMultirow setTitleSize(float value) {
		tvTitle.setTextSize(value);
		return this;
	}

	/**
	 * msg must not be null, because its length is read; an empty one shows 内容 (content) instead.
	 * setMsg2 to setMsg4 follow the same rule for their rows.
	 */
	public DialogMultirow setMsg1(SpannableString msg) {
		showMsg1 = true;
		if (msg.length() == 0) {
			tvMsg1.setText("内容");
		} else {
			tvMsg1.setText(msg);
		}
		return this;
	}

	public DialogMultirow setMsg2(SpannableString msg) {
		showMsg2 = true;
		if (msg.length() == 0) {
			tvMsg2.setText("内容");
		} else {
			tvMsg2.setText(msg);
		}
		return this;
	}

	public DialogMultirow setMsg3(SpannableString msg) {
		showMsg3 = true;
		if (msg.length() == 0) {
			tvMsg3.setText("内容");
		} else {
			tvMsg3.setText(msg);
		}
		return this;
	}

	public DialogMultirow setMsg4(SpannableString msg) {
		showMsg4 = true;
		if (msg.length() == 0) {
			tvMsg4.setText("内容");
		} else {
			tvMsg4.setText(msg);
		}
		return this;
	}

	public DialogMultirow setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public DialogMultirow setCancelableOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * An empty label becomes 确定 (OK). The listener must not be null, because the click handler
	 * always calls it.
	 */
	public DialogMultirow setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {

			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogMultirow$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// The caller's listener runs on every click, including the one that turns the
				// page. If the label is 下一页, it changes to 我知道了 (got it), rows 1 and 2 get the
				// next-page texts and the dialog stays open. The next click no longer matches and
				// closes it. setNextPageString must have been called by then.
				listener.onClick(v);
				// 根据第一个按钮的文字判断显示内容
				if ("下一页".equals(btn_pos.getText().toString())) {
					btn_pos.setText("我知道了");
					setMsg1(spStringNext1);
					setMsg2(spStringNext2);
				} else {

					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public DialogMultirow setNegativeButton(String text,
			final View.OnClickListener listener) {
		// An empty label becomes 取消 (cancel); this button calls the listener and then always
		// closes the dialog.
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogMultirow$2",
						"onClick", "onClick(Landroid/view/View;)V");
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Applies the show flags just before display. Setters called after show() change text but not
	 * visibility or backgrounds.
	 */
	private void setLayout() {
		// Without setTitle, the title still appears and reads 提示 (notice).
		if (!showTitle) {
			tvTitle.setText("提示");
			tvTitle.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			tvTitle.setVisibility(View.VISIBLE);
		}

		if (showMsg1) {
			llMsg1.setVisibility(View.VISIBLE);
		}
		if (showMsg2) {
			llMsg2.setVisibility(View.VISIBLE);
		}
		if (showMsg3) {
			llMsg3.setVisibility(View.VISIBLE);
		}
		if (showMsg4) {
			llMsg4.setVisibility(View.VISIBLE);
		}

		// With no button set, a single 确定 button is shown that only closes the dialog and uses the
		// one-button bottom background.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.base_selector_dialog_item_bottom_bg);
			btn_pos.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogMultirow$3",
							"onClick", "onClick(Landroid/view/View;)V");
					dialog.dismiss();
				}
			});
		}

		// With both buttons, each gets a side background and the divider between them is shown.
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

	public void show() {
		setLayout();
		dialog.show();
	}

	public boolean isShowing() {
		// Returns false before builder() has created the dialog.
		return dialog != null ? dialog.isShowing() : false;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public android.app.Dialog getDialog() {
		return dialog;
	}

}
