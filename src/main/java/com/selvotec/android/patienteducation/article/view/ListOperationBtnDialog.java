/*
 * Builds a vertical list of up to three text buttons inside a white dialog. The Builder only
 * stores text and listener pairs. create() turns each non-null text into a row, puts a 1 px
 * divider between rows and sets the content width to 70% of the screen. Each row's click handler
 * captures the dialog and its matching BUTTON_* constant.
 */
package com.selvotec.android.patienteducation.article.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

/**
 * 文章列表长按时弹出的操作按钮对话框（如“删除”“置顶”“上移/下移/取消置顶”）。
 * 由 Builder 设置按钮，按 positive、negative、neutral 的顺序从上到下排列，未设置的按钮不显示；
 * 点击按钮时回调对应的 DialogInterface.OnClickListener，which 为 BUTTON_POSITIVE 等常量。
 */
public class ListOperationBtnDialog extends Dialog {

	public ListOperationBtnDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Setters may be called in any order and may be repeated; the last text and listener for a
	 * slot win, and row order is fixed by create(), not by the order of calls.
	 */
	public static class Builder {
		private Context context;
		private String positiveText;
		private String negativeText;
		private String neutralText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener neutralListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			this.neutralText = text;
			this.neutralListener = listener;
			return this;
		}

		public ListOperationBtnDialog create() {
			final ListOperationBtnDialog dialog = new ListOperationBtnDialog(context, R.style.AlertDialogStyle);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			addButton(dialog, layout, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			addButton(dialog, layout, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, layout, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);

			// Example: on a screen 1080 px wide the content is 756 px wide, while its height wraps
			// the buttons.
			int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
			dialog.setContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Tapping outside cancels the dialog, and in that case none of the button listeners
			// runs.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		private void addButton(final ListOperationBtnDialog dialog, LinearLayout layout, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				return;
			}
			// A divider goes in only when a row already exists, so skipped null slots never leave
			// a stray line at the top.
			if (layout.getChildCount() > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
				layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			TextView button = new TextView(context);
			float density = context.getResources().getDisplayMetrics().density;
			// The padding is 15 dp vertical and 20 dp horizontal, rounded to pixels; at density
			// 2.0 that is 30 px and 40 px.
			int paddingV = (int) (15 * density + 0.5f);
			int paddingH = (int) (20 * density + 0.5f);
			button.setPadding(paddingH, paddingV, paddingH, paddingV);
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setTextColor(Color.parseColor("#333333"));
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a listener is given, the click does not dismiss the dialog here, so
					// that listener must close it; only rows without a listener close the dialog
					// themselves.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
			layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
