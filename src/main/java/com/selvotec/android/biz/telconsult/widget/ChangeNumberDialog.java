/*
 * Shows a dialog where the user types a mobile number for an order and asks the server to call the
 * patient on it. Builder.create inflates the layout, stores the number field on the dialog and
 * wires up cancel, clear-text, a watcher that toggles the clear icon, and confirm. Confirm checks
 * the number with Eutils.isMobile and, if it passes, queues a CallPatientApi request with the API
 * helper. On success the listener receives the new number and the dialog closes. On error the
 * server message is toasted and the dialog stays open. The dialog opens the soft keyboard when
 * shown and hides it when dismissed.
 */
package com.selvotec.android.biz.telconsult.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.telconsult.api.CallPatientApi;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangeNumberDialog extends Dialog {

	/**
	 * Field initialisers run after the Dialog constructor, so getContext already returns the
	 * dialog's context here.
	 */
	private InputMethodManager imm = (InputMethodManager) getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
	private EditText mEditText;


	public ChangeNumberDialog(Context context) {
		super(context);
	}

	public ChangeNumberDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ChangeNumberDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**
	 * Expects mEditText to be set, as Builder.create does; a dialog made with a constructor alone
	 * would throw here. Focus is requested after super.show so the field is in an attached window,
	 * and KeyboardUtil opens the keyboard after a delay.
	 */
	@Override
	public void show() {
		super.show();
		mEditText.requestFocus();
		KeyboardUtil.showSoftInputDelay(getOwnerActivity(), mEditText);
	}
	
	/**
	 * Dialog.cancel ends in dismiss, so every close path, including the cancel button and a
	 * successful call, hides the keyboard. The window token is read before super.dismiss while the
	 * window still exists.
	 */
	@Override
	public void dismiss() {
		if (mEditText != null && imm != null) {
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		}
		super.dismiss();
	}

	public static class Builder {
		private Context context;
		/**
		 * Sent along with the typed number in the CallPatientApi request.
		 */
		private String orderId;
		private NumberChangeListener listener;

		/**
		 * 设置上下文
		 */
		public Builder(Context context, String orderId) {
			this.context = context;
			this.orderId = orderId;
		}
		
		public Builder setNumberChangeListener(NumberChangeListener listener) {
			this.listener = listener;
			return this;
		}

		@SuppressLint("Override")
		public ChangeNumberDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ChangeNumberDialog dialog = new ChangeNumberDialog(context,
					R.style.FloatNormalDialogStyle);

			View layout = inflater.inflate(R.layout.biz_dialog_change_number,
					null);
			View cancle = layout.findViewById(com.suirui.zhumu.R.id.btn_cancel);
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/biz/telconsult/widget/ChangeNumberDialog$Builder$1", "onClick",
							"onClick(Landroid/view/View;)V");
					dialog.cancel();
				}
			});
			View confirm = layout.findViewById(R.id.btn_confirm);
			dialog.mEditText = (EditText) layout.findViewById(R.id.et_tel);
			final ImageView ivClear = (ImageView) layout.findViewById(R.id.iv_clear);
			ivClear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/biz/telconsult/widget/ChangeNumberDialog$Builder$2", "onClick",
							"onClick(Landroid/view/View;)V");
					dialog.mEditText.setText("");
				}
			});
			// Visibility changes only on a transition: the first character typed shows the clear
			// icon, and emptying the field hides it. Other edits leave the icon as it is.
			dialog.mEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.length() > 0 && ivClear.getVisibility() != View.VISIBLE) {
						ivClear.setVisibility(View.VISIBLE);
					}
					if(s.length() == 0 && ivClear.getVisibility() == View.VISIBLE) {
						ivClear.setVisibility(View.GONE);
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/biz/telconsult/widget/ChangeNumberDialog$Builder$4", "onClick",
							"onClick(Landroid/view/View;)V");
					// Captured as final so the success callback reports exactly the number that
					// was sent, even if the field is edited while the request is pending.
					final String number = dialog.mEditText.getText().toString();
					if (Eutils.isMobile(number)) {
						CallPatientApi api = CallPatientApi.newRequest(orderId, number, new AbsAPIResponse() {
							
							@Override
							public void onSuccess(ResponseEntity responseData) {
								ToastUtil.longShow("系统呼叫患者中");
								if(listener != null) {
									listener.onNumberChanged(number);
								}
								dialog.cancel();
							}
							
							@Override
							public void onError(int errorCode, String msg) {
								// The dialog stays open so the user can correct the number and
								// confirm again.
								ToastUtil.longShow(msg);
							}
							
							@Override
							public Class getClazz() {
								return ResponseData.class;
							}
						});
						// The request is only handed to the API helper here; the callbacks above
						// run later, when it completes.
						HelperFactory.getInstance().getAPIHelper().putAPI(api);
					} else {
						ToastUtil.longShow("请输入正确的手机号");
					}
				}
			});
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Touches outside do not close it, so the dialog ends only through the cancel button,
			// the back key or a successful call.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
	
	public interface NumberChangeListener{
		void onNumberChanged(String number);
	}

}
