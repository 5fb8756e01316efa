/*
 * Dialog that asks for a refusal reason. Like CustomDialog, it wraps a BaseDialog with a title,
 * message and two buttons. It adds an EditText whose hint, maximum length and trimmed content the
 * caller controls. Button presses go to a CustomDialog.ICustomDialogClickListenter set through
 * setDialogClickListenter, and pressing a button without one throws. The listener receives only
 * the button, so the typed reason has to be read through getEditTextContent.
 */
package com.selvotec.android.doctor.activity.bookingorder.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class RefuseDialog implements View.OnClickListener{

	private BaseDialog mDialog;
	private TextView title_tv;
	private TextView msg_tv;
	private Button left_bt;
	private Button right_bt;
	private EditText inputMsg_et;
	private CustomDialog.ICustomDialogClickListenter clickListenter;

	public RefuseDialog(Context context) {
		this(context, R.style.BaseDialog);
	}

	public RefuseDialog(Context context, int animaId) {
		mDialog = new BaseDialog(context, animaId);
		View view = View.inflate(context, R.layout.pre_dialog_refuse_cause, null);
		title_tv = (TextView) view.findViewById(R.id.pre_refuse_dialog_title_tv);
		msg_tv = (TextView) view.findViewById(R.id.pre_refuse_dialog_msg_tv);
		left_bt = (Button) view.findViewById(R.id.pre_refuse_dialog_left_bt);
		right_bt = (Button) view.findViewById(R.id.pre_refuse_dialog_right_bt);
		inputMsg_et = (EditText) view.findViewById(R.id.pre_refuse_refuse_et);
		left_bt.setOnClickListener(this);
		right_bt.setOnClickListener(this);
		mDialog.setContentView(view);
	}

	/**
	 * 设置标题和内容
	 * 
	 * @param title
	 * @param msg
	 */
	public void setTitleAndMsg(String title, String msg) {
		// Unlike CustomDialog, both texts are written as given, with no empty check, and the
		// message view is never hidden here.
		title_tv.setText(title);
		msg_tv.setText(msg);
	}

	/**
	 * 设置对话框点击事件
	 * 
	 * @param clickListenter
	 */
	public void setDialogClickListenter(CustomDialog.ICustomDialogClickListenter clickListenter) {
		this.clickListenter = clickListenter;
	}

	/**
	 * 设置输入框的提示语
	 * 
	 * @param hint
	 */
	public void setHint(String hint) {
		inputMsg_et.setHint(hint);
	}

	/**
	 * 获得编辑文本框的内容
	 * 
	 * @return
	 */
	public String getEditTextContent() {
		// Leading and trailing whitespace are removed, so input of only spaces returns "".
		String content = inputMsg_et.getText().toString();
		return content.trim();
	}

	/**
	 * 设置输入框的最大长度
	 * 
	 * @param length
	 */
	public void setEditTextMaxLength(int length) {
		// Replaces every existing filter on the field with this single length filter. For example,
		// with 50, input beyond 50 characters is cut off, including pasted text.
		inputMsg_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	/**
	 * 设置左侧按钮的字体内容
	 * 
	 * @param text
	 */
	public void setLeftButtonText(String text) {
		left_bt.setText(text);
	}

	/**
	 * 设置右侧按钮的字体内容
	 * 
	 * @param text
	 */
	public void setRightButtonText(String text) {
		right_bt.setText(text);
	}
	
	public void setCanlceElable(boolean flag) {
		mDialog.setCancelable(flag);
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		// Forwards to Dialog.setCanceledOnTouchOutside, which decides whether a touch outside the
		// window cancels the dialog.
		mDialog.setCanceledOnTouchOutside(flag);
	}

	/**
	 * 设置标示是否显示
	 * 
	 * @param isShow
	 */
	public void setTitleIsShow(boolean isShow) {
		if (isShow) {
			title_tv.setVisibility(View.VISIBLE);
			msg_tv.setPadding(0, 0, 0, 0);
		} else {
			msg_tv.setPadding(0, 10, 0, 0);
			title_tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Always shows at full display width through showAllFill.
	 */
	public void show() {
		mDialog.showAllFill();
	}

	public void dismiss() {
		// Dismisses only while the dialog is showing, so calling this twice, or before show, does
		// nothing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,"com/selvotec/android/doctor/activity/bookingorder/dialog/RefuseDialog","onClick","onClick(Landroid/view/View;)V");
		// Throws for any press on either button if setDialogClickListenter was never called.
		if (clickListenter == null) {
			throw new RuntimeException("Please set listenter, 'setDialogClickListenter()' method!");
		}
		// Left and right buttons map to the listener's left and right callbacks; other ids are
		// ignored.
		switch (v.getId()) {
		case R.id.pre_refuse_dialog_left_bt:
			clickListenter.cuctomDialogLeftClick(v);
			break;
		case R.id.pre_refuse_dialog_right_bt:
			clickListenter.cuctomDialogRightClick(v);
			break;
		}
	}

}
