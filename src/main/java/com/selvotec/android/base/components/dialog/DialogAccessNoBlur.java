/*
 * Builds a plain android.app.Dialog around the access layout with fixed Chinese title, body and
 * button text, and forwards the single button's click to the IDialog given at construction. The
 * constructor builds everything, so show, isShowing and closeDialog work straight away. Tapping
 * outside the dialog does not dismiss it.
 */
package com.selvotec.android.base.components.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAccessNoBlur implements View.OnClickListener {

	private Context context;
	private android.app.Dialog dialog;
	private TextView title;
	private TextView content;
	private TextView button;
	private IDialog iDialog;

	public DialogAccessNoBlur(Context context, IDialog iDialog) {
		this.context = context;
		this.iDialog = iDialog;
		initView();
	}

	/**
	 * The constructor calls this; calling it again replaces the dialog and its views with new
	 * ones, and closeDialog would then only reach the new dialog.
	 */
	public void initView() {
		dialog = new android.app.Dialog(context, R.style.BaseDialog);
		View root = View.inflate(context, R.layout.a_dialog_access, null);
		title = (TextView) root.findViewById(R.id.tv_access_title);
		content = (TextView) root.findViewById(R.id.tv_access_content);
		// The layout's android.R.id.button1 is used as the only button, and it and the title are
		// made visible here rather than relying on the layout's own visibility.
		button = (TextView) root.findViewById(android.R.id.button1);
		button.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("您换新设备啦！");
		content.setText("小提示:记得将旧设备的资料同步哦,要不然,资料可能会丢失的。");
		button.setText("我知道了");
		button.setOnClickListener(this);
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogAccessNoBlur", "onClick",
				"onClick(Landroid/view/View;)V");
		// The IDialog receives the clicked view and decides what happens next; this class never
		// dismisses the dialog on a click by itself.
		iDialog.onClickButton(view);
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}else {
			return false;
		}
	}

	public void closeDialog(){
		if (dialog != null){
			dialog.dismiss();
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}
