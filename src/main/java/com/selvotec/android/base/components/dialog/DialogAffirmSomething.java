/*
 * Fragment dialog with one confirm button and a tip line. init copies affirmText into the tip view
 * once, so setAffirmText has to be called before init runs; later calls do not update the view.
 * The confirm click and the back key are both forwarded to the IDialog set through setDOnClick.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAffirmSomething extends AbsDialogFragment implements View.OnClickListener {

	@InjectView(R.id.tv_affirm)
	TextView mTvAffirm;
	@InjectView(R.id.tv_affirm_tips)
	TextView mTvAffirmTips;

	private   IDialog mIDialog;

	public static final String TAG = "DialogAffirmSomething";

	/**
	 * This defaults to an empty string and setAffirmText ignores null, so init never passes null
	 * to setText.
	 */
	private String affirmText = "";


	public DialogAffirmSomething setDOnClick(IDialog mIDialog) {
		this.mIDialog = mIDialog;
		return this;
	}

	public DialogAffirmSomething setAffirmText(String affirmText) {
		if (affirmText != null) {
			this.affirmText = affirmText;
		}
		return this;
	}


	@Override
	protected int getLayout() {
		return R.layout.a_dialog_affirm;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		mTvAffirmTips.setText(affirmText);
		mTvAffirm.setOnClickListener(this);
	}


	/**
	 * The boolean that IDialog.onKeyBack returns is handed straight back to AbsDialogFragment.
	 */
	@Override
	protected boolean onKeyBack() {
		return mIDialog.onKeyBack();
	}

	@Override
	protected String getDialogTag() {
		return TAG;
	}

	@Override
	protected boolean isOpenFull() {
		return false;
	}

	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogAffirmSomething",
				"onClick", "onClick(Landroid/view/View;)V");
		mIDialog.onClickButton(view);
	}
}
