package com.selvotec.android.base.components.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.HdfBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class SelvotecDialogCallAssistant.
 */
public class SelvotecDialogCallAssistant extends DialogFragment implements View.OnClickListener {

	/**
	 * The mtv phone.
	 */
	private TextView mTvPhone;

	/**
	 * The i dialog.
	 */
	IDialog iDialog;

	/**
	 * The m tv_ call.
	 */
	@InjectView(R.id.tv_dialog_doc_assistant_call)
	public TextView mTv_call;

	/**
	 * The m tv_cancel.
	 */
	@InjectView(R.id.tv_dialog_doc_assistant_cancel)
	public TextView mTv_cancel;

	/**
	 * The tel num.
	 */
	private String telNum = HdfBaseInfo.getInstance().getHdfPhone();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// The butterknife views and listeners are set on the inflated view before it becomes the
		// content view.
		Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.a_activity_dialog_doc_assistant, null);
		ButterKnife.inject(this, view);
		mTv_call.setOnClickListener(this);
		mTv_cancel.setOnClickListener(this);

		mTvPhone = (TextView) view.findViewById(R.id.tv_call_showtip);
		mTvPhone.setText("客服电话\n" + telNum);
		// 对屏幕取消事件进行重写
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					return onKeyBack();
				}
				return false;
			}
		});
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * The window size is set in onStart because the dialog window exists only at this point. It is
	 * full width with wrapped height.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}

	}

	/**
	 * Sets the d on click.
	 *
	 * @param iDialog the i dialog
	 * @return the selvotec dialog call assistant
	 */
	public SelvotecDialogCallAssistant setDOnClick(IDialog iDialog) {
		this.iDialog = iDialog;
		return this;
	}

	/**
	 * Sets the phone.
	 *
	 * @param tel the tel
	 * @return the selvotec dialog call assistant
	 */
	public SelvotecDialogCallAssistant setPhone(String tel) {
		telNum = tel;
		if (mTvPhone != null) {
			mTvPhone.setText("客服电话\n" + tel);
		}
		return this;
	}

	/**
	 * On key back.
	 *
	 * @return true, if successful
	 */
	protected boolean onKeyBack() {
		return iDialog != null && iDialog.onKeyBack();
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/SelvotecDialogCallAssistant",
				"onClick", "onClick(Landroid/view/View;)V");
		// The callback is absent after the fragment is recreated, so the click is ignored then.
		if (iDialog != null) {
			iDialog.onClickButton(v);
		}
	}
}
