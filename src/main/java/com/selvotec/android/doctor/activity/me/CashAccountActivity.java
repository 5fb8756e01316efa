/*
 * Shows a withdrawal-details screen whose layout, title and back behaviour come from the base
 * activity hooks. The back button just finishes it. dealToastInfo builds a one-button dialog from
 * a ToastInfo's head, content lines and tail, and its button dismisses the dialog kept in a field.
 * The nested IDialog closes the mDialogCallAssistant dialog fragment when its button is clicked
 * and the fragment is showing.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.entity.CashInfoDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class CashAccountActivity extends AbsBaseActivity {

	/**
	 * Kept in a field so the anonymous click listener can dismiss the same dialog it was built
	 * with. Each dealToastInfo call replaces it.
	 */
	private Dialog dialog;
	private DialogFragmentAccess mDialogCallAssistant;



	@Override
	protected int getLayoutID() {
		return R.layout.activity_cash_account;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}
	@Override
	protected String getActionBarTitle() {
		return "提现明细";
	}
	@Override
	protected void onActionBarLeft(View v) {
		finish();
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
	}

	/**
	 * Lines are joined with newlines and no newline follows the tail. For example, head "A",
	 * contents ["b","c"] and tail "D" give "A\nb\nc\nD".
	 */
	public void dealToastInfo(CashInfoDetailEntity.ToastInfo toastInfo){
		StringBuilder sb = new StringBuilder();
		sb.append(toastInfo.getHead()+"\n");
		for(String content :toastInfo.getContentList()){
			sb.append(content+"\n");
		}
		sb.append(toastInfo.getTail());
		dialog = DialogUtils.get1BtnDialogWithOutTitle(this, sb.toString(), "我知道了",
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						// The click is reported with this listener's class path and method
						// signature before the dialog is dismissed.
						MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/CashAccountActivity$1",
								"onClick", "onClick(Landroid/view/View;)V");
						dialog.dismiss();
					}
				});
		dialog.show();
	}



	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, CashAccountActivity.class);
		activity.startActivity(intent);

	}

	class DialogContactAssistant implements IDialog {

		@Override
		public boolean onKeyBack() {
			return false;
		}

		@Override
		public void onClickButton(View view) {

			// The showing check makes a click while the fragment is already closed do nothing.
			if (mDialogCallAssistant.isShowing())
				mDialogCallAssistant.closeDialog();
		}
	}
}
