/*
 * Configurable fragment dialog with a title, content text and up to three buttons. Callers set the
 * strings, the alignment, the IDialog and the tag through the chained setters before init runs.
 * init then copies them into the views once, making visible only the parts that were given text
 * and attaching click handling only to those buttons. Button clicks and the back key go to the
 * IDialog, and closeDialog dismisses the fragment.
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

public class DialogFragmentAccess extends AbsDialogFragment implements View.OnClickListener {


	@InjectView(R.id.tv_access_title)
	View tv_access_title;
	@InjectView(R.id.tv_access_content)
	View tv_access_content;
	@InjectView(android.R.id.button1)
	View button1;
	@InjectView(android.R.id.button2)
	View button2;
	@InjectView(android.R.id.button3)
	View button3;

	IDialog iDialog;
	String title;
	String content;
	String btn_one;
	String btn_two;
	String btn_three;
	/**
	 * Content alignment code: 0 keeps the layout's default, 1 centres horizontally and 2
	 * right-aligns. Other positive values reach setPosition but change nothing.
	 */
	int position;
	private String TAG = "DialogFragmentAccess";
	@Override
	protected int getLayout() {
		return R.layout.a_dialog_access;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		// StringUtils.isNotEmpty is false for both null and "", so an unset or empty label leaves
		// that button with no text, no listener and the visibility the layout gives it.
		if (StringUtils.isNotEmpty(btn_one)) {
			setText(button1, btn_one);
			button1.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(btn_two)) {
			setText(button2, btn_two);
			button2.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(btn_three)) {
			setText(button3, btn_three);
			button3.setOnClickListener(this);
		}
		if (StringUtils.isNotEmpty(title)) {
			setText(tv_access_title, title);
		}
		if (StringUtils.isNotEmpty(content)) {
			setText(tv_access_content, content);
		}

		if (position > 0) {
			setPosition(tv_access_content, position);
		}
	}

	/**
	 * The view is cast to TextView, so every view passed here must be a TextView in the layout,
	 * even though the fields are typed as View.
	 */
	private void setText(View view, String text) {
		((TextView) view).setText(text);
		view.setVisibility(View.VISIBLE);
	}

	private void setPosition(View view, int position) {
		switch (position) {
			case 1:
				((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			case 2:
				((TextView) view).setGravity(Gravity.RIGHT);
				break;
		}
	}

	public DialogFragmentAccess setDPosition(int position) {
		this.position = position;
		return this;
	}

	public DialogFragmentAccess setButtonOne(String text) {
		this.btn_one = text;
		return this;
	}

	public DialogFragmentAccess setButtonTwo(String text) {
		this.btn_two = text;
		return this;
	}

	public DialogFragmentAccess setButtonThree(String text) {
		this.btn_three = text;
		return this;
	}

	public DialogFragmentAccess setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	public DialogFragmentAccess setDTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogFragmentAccess setDContent(String content) {
		this.content = content;
		return this;
	}

	public void closeDialog() {
		this.dismiss();
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogFragmentAccess",
				"onClick", "onClick(Landroid/view/View;)V");
		// The clicked view is passed through unchanged, so the IDialog can tell button1, button2
		// and button3 apart by the view's id.
		iDialog.onClickButton(view);
	}

	@Override
	protected boolean onKeyBack() {
		return iDialog.onKeyBack();
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	/**
	 * getDialogTag returns whatever value was set last; it starts as "DialogFragmentAccess".
	 */
	public DialogFragmentAccess setDialogTag(String value) {
		TAG = value;
		return this;
	}

	@Override
	public boolean isCloseDialog() {
		return false;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}
}
