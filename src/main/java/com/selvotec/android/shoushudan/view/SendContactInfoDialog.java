/*
 * Shows a full-width dialog in which the contact name and phone of a hospital site for one surgery
 * are edited and saved to the server. The constructor only stores the context and the two ids.
 * builder() inflates send_contact_alertdialog, adds length limits to both fields, and wires the
 * cancel and save buttons; it must run before show(), which uses the dialog it creates. Save sends
 * doctorsurgery_modifyHospitalSiteContactsInfo, and when the response has content it closes the
 * dialog and makes the hosting ShouShuDanSendContactActivity reload.
 */
package com.selvotec.android.shoushudan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.ShouShuDanSendContactActivity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;

import java.util.ArrayList;
import java.util.List;

public class SendContactInfoDialog
{
	private Context mContext;
	private Dialog dialog;
	private String mHospitalSiteId;
	private String mSurgeryId;

	/**
	 * context must be a ShouShuDanSendContactActivity, since cancel and a successful save both
	 * cast it to that type.
	 */
	public SendContactInfoDialog(Context context, String hospitalSiteId, String surgeryId)
	{
		mContext = context;
		mHospitalSiteId = hospitalSiteId;
		mSurgeryId = surgeryId;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public SendContactInfoDialog builder()
	{
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(R.layout.send_contact_alertdialog, null);

		final EditText etContact = (EditText) view.findViewById(R.id.et_contact);
		final EditText etPhone = (EditText) view.findViewById(R.id.et_phone);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		final TextView tvSave = (TextView) view.findViewById(R.id.tv_save);

		// 定义Dialog布局和参数
		dialog = new Dialog(mContext, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		etContact.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Text over 10 characters is cut to its first 10 and the cursor is moved to the
				// end, e.g. pasting 13 characters keeps 10; setText fires this watcher again, but
				// the length is then 10, so it stops there.
				if (etContact.length() > 10)
				{
					etContact.setText(etContact.getText().toString().substring(0, 10));
					etContact.setSelection(10);
					ToastUtil.shortShow("最多填写10字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		etPhone.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The phone field gets the same kind of cap at 12 characters, with a toast asking
				// for a correct mobile number.
				if (etPhone.length() > 12)
				{
					etPhone.setText(etPhone.getText().toString().substring(0, 12));
					etPhone.setSelection(12);
					ToastUtil.shortShow("请填写正确的手机号码");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/view/SendContactInfoDialog$3",
						"onClick", "onClick(Landroid/view/View;)V");
				((ShouShuDanSendContactActivity)mContext).hindSoftInput(v);
				// The soft keyboard is hidden through the activity before the dialog closes, so it
				// does not stay on screen.
				dismiss();
			}
		});

		tvSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/view/SendContactInfoDialog$4",
						"onClick", "onClick(Landroid/view/View;)V");
				// Repeated quick taps are dropped by ClickUtil.isFastClick, and the button stays
				// disabled while the request runs; both callbacks enable it again so the user can
				// retry.
				if (!ClickUtil.isFastClick())
				{
				    tvSave.setEnabled(false);
					BaseRequest.Builder builder = new BaseRequest.Builder();
					builder.api("doctorsurgery_modifyHospitalSiteContactsInfo");
					builder.put("hospitalSiteId", mHospitalSiteId);
					// Name and phone are sent as typed, already capped at 10 and 12 characters by
					// the watchers; empty fields go out as empty strings.
					builder.put("contactName", etContact.getText().toString());
					builder.put("contactMobile", etPhone.getText().toString());
					builder.put("surgeryId", mSurgeryId);
					builder.clazz(SurgerySubmitEntity.class);
					builder.callback(new RequestCallbackV2<SurgerySubmitEntity>()
					{
						@Override
						public void onSuccess(long taskId, BaseRequest baseRequest, SurgerySubmitEntity t)
						{
						    tvSave.setEnabled(true);
							// Any response with non-null content is taken as saved, and the dialog
							// closes and the activity reloads; otherwise a generic error toast
							// shows and the dialog stays open.
							if (t!=null && t.content!=null)
							{
								SendContactInfoDialog.this.dismiss();
								((ShouShuDanSendContactActivity)mContext).onReload();
							}else
							{
								ToastUtil.longShow("数据出错啦~");
							}
						}
						
						@Override
						public void onFailed(long taskId, BaseRequest baseRequest, SurgerySubmitEntity t)
						{
						    tvSave.setEnabled(true);
						    ToastUtil.longShow(t.msg);
						}
					});
					builder.request();
				}
			}
		});
		// Setting the window width to MATCH_PARENT and its height to WRAP_CONTENT makes the dialog
		// span the screen width and take only the height its fields need.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		return this;
	}

	public void show()
	{
		dialog.show();
	}

	public boolean isShowing()
	{
		// Returns false until builder() has created the dialog.
		return dialog != null ? dialog.isShowing() : false;
	}

	public void dismiss()
	{
		// Does nothing if builder() has not run or the dialog is already hidden, so both cancel
		// and save can call it.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	public Dialog getDialog()
	{
		// Returns null until builder() has run.
		return dialog;
	}
}
