package com.selvotec.android.onlineprescribe.widget;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的处方用药建议对话框
 */
public class PrescribeMedicineSuggestionDialog {

	/**
	 * Non-fragment bottom sheet that shows a title and an HTML body of medicine advice.
	 */
	private Context mContext;
	TextView mTextView;
	TextView mMedicineSuggestion;
	private BaseDialog baseDialog;

	public PrescribeMedicineSuggestionDialog(Context context, String title,
			String context_str) {
		this(context, R.style.BaseDialog, title, context_str);
	}

	public PrescribeMedicineSuggestionDialog(Context context, int defStyle,
			String title, String context_str) {
		mContext = context;
		baseDialog = new BaseDialog(context, defStyle);
		Window dialogWindow = baseDialog.getWindow();
		// The same attributes object is written back unchanged; only the gravity set on the window
		// moves the dialog.
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		// 设置窗口显示位置
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(layoutParams);

		View view = View.inflate(context,
				R.layout.dialog_prescribe_medicine_suggestion, null);
		mTextView = (TextView) view
				.findViewById(R.id.tv_medicine_suggestion_title);
		mMedicineSuggestion = (TextView) view
				.findViewById(R.id.tv_medicine_suggestion);
		// A full-width colon is appended, so callers pass the title without punctuation.
		mTextView.setText(title + "：");
		// Tapping the title is a way to close the sheet.
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/widget/PrescribeMedicineSuggestionDialog$1", "onClick",
						"onClick(Landroid/view/View;)V");
				baseDialog.dismiss();
			}
		});
		// context_str is parsed as HTML, so markup in it is rendered and plain angle brackets must
		// be escaped by the caller.
		mMedicineSuggestion.setText(Html.fromHtml(context_str));
		baseDialog.setContentView(view);
	}

	/**
	 * showAllFill comes from BaseDialog; this class adds no sizing of its own.
	 */
	public void showDialog() {
		baseDialog.showAllFill();
	}

	public void dismissDialog() {
		if (baseDialog != null) {
			baseDialog.dismiss();
		}
	}

	public void setCanceledOnTouchOutside(boolean canceled) {
		baseDialog.setCanceledOnTouchOutside(canceled);
	}
}
