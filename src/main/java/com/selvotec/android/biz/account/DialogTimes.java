/*
 * A dialog fragment set up with chained setters before it is shown: title, content text, one
 * button label, content alignment and a click callback are stored in fields. init applies them to
 * the injected views after the layout is inflated. Only non-blank texts are written, and writing a
 * text also makes its view visible, so blank parts keep whatever visibility the layout gives them.
 * Button clicks and back-key presses are handed to the IDialog callback.
 */
package com.selvotec.android.biz.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogTimes extends AbsDialogFragment implements View.OnClickListener {
	@InjectView(R.id.tv_dialog_horizontal_leftr)
	public Button dialogLeft;
	@InjectView(R.id.tv_dialog_horizontal_contentr)
	public TextView dialogContent;
	@InjectView(R.id.tv_dialog_horizontal_titler)
	public TextView dialogTitle;


	/**
	 * onClick calls this without a null check, so set it whenever setButtonOne is given a
	 * non-blank label.
	 */
	IDialog iDialog;


	private String mTitle;
	private String mContent;
	private String mLeft;
	private String mRight;
	/**
	 * 1 centers the content horizontally and 2 aligns it right; 0 or any other value leaves the
	 * layout's gravity as it is.
	 */
	private int mPosition;

	@Override
	protected int getLayout() {
		return R.layout.biz_dialog;
	}

	@Override
	protected void init(Bundle savedInstanceState , View view) {
		ButterKnife.inject(this , view);
		// StringUtils.isBlank treats null, empty and whitespace-only text as blank, so a title of
		// "  " leaves the title view untouched.
		if(!StringUtils.isBlank(mTitle)) {
			setText(dialogTitle , mTitle);
			dialogTitle.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isBlank(mContent)) {
			setText(dialogContent , mContent);
		}

		// The click listener is attached only here, so a blank label leaves the button with no
		// handler.
		if(!StringUtils.isBlank(mLeft)) {
			setText(dialogLeft , mLeft);
			dialogLeft.setOnClickListener(this);
		}

		if(mPosition > 0) {
			setPosition(dialogContent , mPosition);
		}
	}

	private void setPosition(View view , int position) {
		switch (position) {
			case 1:
				((TextView)view).setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case 2:
				((TextView)view).setGravity(Gravity.RIGHT);
				break;
			default:;
		}
	}

	public DialogTimes setDPosition(int position) {
		mPosition = position;
		return this;
	}

	/**
	 * The cast to TextView also covers the Button, since Button extends TextView.
	 */
	private void setText(View view , String text) {
		((TextView)view).setText(text);
		view.setVisibility(View.VISIBLE);
	}


	public DialogTimes setContent(String content) {
		mContent = content;
		return this;
	}


	public DialogTimes setButtonOne(String left) {
		mLeft = left;
		return this;
	}

	public DialogTimes setButtonTwo(String right) {
		mRight = right;
		return this;
	}

	public DialogTimes setTitle(String title) {
		mTitle = title;
		return this;
	}

	public DialogTimes setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	public void closeDialog() {
		dismiss();
	}

	@Override
	protected boolean onKeyBack() {
		// With no callback the back key is not consumed (false); otherwise the callback decides.
		return iDialog != null && iDialog.onKeyBack();
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
    public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		// Passes the clicked view and this method's descriptor to MobileDispatcher.monitorListener
		// before the click reaches the callback.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/DialogTimes", "onClick",
				"onClick(Landroid/view/View;)V");
		iDialog.onClickButton(v);
	}
}
