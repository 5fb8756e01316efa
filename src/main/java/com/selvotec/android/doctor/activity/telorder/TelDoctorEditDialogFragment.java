/*
 * Shows a full-width dialog whose text field starts with the value argument, and hands the edited
 * text back to the host activity. newInstance stores type and value as arguments. onAttach reads
 * them and casts the host to ITelDocterEditDialogFragment, so the host must implement that
 * interface. onCreateDialog builds the dialog and wires the confirm and cancel buttons through
 * init, and onStart widens the window. Confirm refuses empty text with a toast; otherwise it
 * reports type and text through onCommit and closes.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TelDoctorEditDialogFragment extends DialogFragment {
	ITelDocterEditDialogFragment iTelDocterEditDialogFragment;

	/**
	 * Use this factory rather than the bare constructor, because onAttach calls getArguments and
	 * would throw on null arguments.
	 */
	public static TelDoctorEditDialogFragment newInstance(String type, String value) {
		TelDoctorEditDialogFragment telDoctorEditDialogFragment = new TelDoctorEditDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("value", value);
		bundle.putString("type", type);

		telDoctorEditDialogFragment.setArguments(bundle);
		return telDoctorEditDialogFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement the interface.
		iTelDocterEditDialogFragment = (ITelDocterEditDialogFragment) activity;
		value = getArguments().getString("value");
		type = getArguments().getString("type");
	}

	String value,type;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Kept in a field so the button listeners can dismiss it, which is why it is assigned
		// before init wires them.
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_telorder_teldocter_edit, null);
		dialog.setContentView(view);
		init(view);
		return dialog;
	}

	EditText et_content;
	Button tv_dialog_teledit_qd;
	Button tv_dialog_teledit_qx;

	public void init(View view) {
		et_content = (EditText) view.findViewById(R.id.et_content);
		et_content.setText(value);
		tv_dialog_teledit_qd = (Button) view.findViewById(R.id.tv_dialog_teledit_qd);
		tv_dialog_teledit_qx = (Button) view.findViewById(R.id.tv_dialog_teledit_qx);
		tv_dialog_teledit_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelDoctorEditDialogFragment$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// Only a zero-length string is rejected, so text made only of spaces is committed;
				// on rejection the dialog stays open.
				if (org.apache.commons.lang.StringUtils.isEmpty(et_content.getText().toString()))
					ToastUtil.longShow("您尚未填写任何内容，请您填写内容后再重新通知医生助理，我们会及时处理");
				else {
					iTelDocterEditDialogFragment.onCommit(type, et_content.getText().toString());
					dialog.dismiss();
				}
			}
		});

		tv_dialog_teledit_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/telorder/TelDoctorEditDialogFragment$2", "onClick",
						"onClick(Landroid/view/View;)V");
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// getDialog can be null when the fragment is not shown as a dialog; otherwise the window
		// is stretched to screen width with its height fitted to the content.
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	public interface ITelDocterEditDialogFragment {
		public void onCommit(String type, String value);
	}

	Dialog dialog;
}
