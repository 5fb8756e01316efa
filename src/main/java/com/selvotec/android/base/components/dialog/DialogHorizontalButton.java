/*
 * Shows a dialog with an optional title, a message and up to two buttons, configured through
 * chained setters whose values init later copies into the views. Blank strings are skipped, so
 * those views keep their layout state and a blank button gets no click listener. setDPosition can
 * change the content's horizontal alignment. The back key is delegated to the IDialog, and button
 * clicks pass through the monitoring dispatcher before reaching IDialog.onClickButton.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogHorizontalButton extends AbsDialogFragment implements View.OnClickListener{
	public String TAG = "DialogHorizontalButton";
	@InjectView(R.id.tv_dialog_horizontal_content)
	public TextView dialogContent;
	@InjectView(R.id.tv_dialog_horizontal_left)
	public TextView dialogLeft;
	@InjectView(R.id.tv_dialog_horizontal_right)
	public TextView dialogRight;
	@InjectView(R.id.tv_dialog_horizontal_title)
	public TextView dialogTitle;
	private String mTitle;
	private String mContent;
	private int mPosition;
	private String mLeft;
	private String mRight;

	IDialog iDialog;

	@Override
	protected int getLayout() {
		return R.layout.a_view_dialog_horizontal;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		// isBlank treats whitespace as empty, so a title of "  " is skipped, unlike the isNotEmpty
		// checks in the send-message dialog.
		if (!StringUtils.isBlank(mTitle)) {
			setText(dialogTitle, mTitle);
			dialogTitle.setVisibility(View.VISIBLE);
		}
		if (!StringUtils.isBlank(mContent)) {
			setText(dialogContent, mContent);
		}
		if (!StringUtils.isBlank(mLeft)) {
			setText(dialogLeft, mLeft);
			dialogLeft.setOnClickListener(this);
		}
		if (!StringUtils.isBlank(mRight)) {
			setText(dialogRight, mRight);
			dialogRight.setOnClickListener(this);
		}
		// Zero, the default, keeps the layout's gravity. 1 centers the content horizontally and 2
		// aligns it right. Any other positive value reaches setPosition but matches no case, so
		// the gravity is unchanged.
		if (mPosition > 0) {
			setPosition(dialogContent, mPosition);
		}
	}
	private void setPosition(View view, int value) {
		switch (value){
			case 0:
				break;
			case 1:
				((TextView)view).setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case 2:
				((TextView)view).setGravity(Gravity.RIGHT);
				break;
		}
	}

	public DialogHorizontalButton setDPosition(int position){
		mPosition = position;
		return this;
	}

	private void setText(View view, String value){
		((TextView)view).setText(value);
		view.setVisibility(View.VISIBLE);
	}

	public DialogHorizontalButton setContent(String content){
		mContent = content;
		return this;
	}
	public DialogHorizontalButton setButtonOne(String Left){
		mLeft  = Left;
		return this;
	}
	public DialogHorizontalButton setButtonTwo(String Right){
		mRight  = Right;
		return this;
	}
	public DialogHorizontalButton setTitle(String title){
		mTitle = title;
		return this;
	}
	public DialogHorizontalButton setDOnClick(IDialog onDialog) {
		this.iDialog = onDialog;
		return this;
	}
	@Override
	protected boolean isOpenFull() {
		return false;
	}
	/**
	 * Dismisses directly, without notifying the IDialog.
	 */
	public void closeDialog() {
		dismiss();
	}
	/**
	 * With no IDialog set the result is false; otherwise the listener decides.
	 */
	@Override
	protected boolean onKeyBack() {
		return iDialog == null ? false : iDialog.onKeyBack();
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	/**
	 * Both buttons share this handler. The IDialog receives the clicked view and must compare it
	 * to tell left from right.
	 */
	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogHorizontalButton",
				"onClick", "onClick(Landroid/view/View;)V");
		iDialog.onClickButton(v);
	}
}
