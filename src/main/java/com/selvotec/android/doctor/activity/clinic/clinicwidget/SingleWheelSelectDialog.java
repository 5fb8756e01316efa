/*
 * A full-screen DialogFragment that lets the user pick one string from a list on a wheel and hands
 * the choice back through GetReasonListener. onCreateDialog reads the "list" and "lastSelection"
 * arguments, then builds the dialog, whose content view fills the wheel from that list with the
 * earlier pick pre-selected. Touching the background, the ll_priceDialog area or Cancel closes it
 * without a result, while Confirm closes it and passes the current item text and index. A listener
 * must be registered through selecteListener before Confirm is pressed.
 */
package com.selvotec.android.doctor.activity.clinic.clinicwidget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SingleWheelSelectDialog extends DialogFragment {

	private WheelView reasonWheelTime;
	private ArrayList<String> reasonList;
	private GetReasonListener selcetListener;
	/**
	 * Overwritten from the arguments in initSelection(); Bundle.getInt yields 0 when the key is
	 * absent, so -1 only remains if the caller stores it.
	 */
	private int lastSelection = -1;// 上次选的序列

	public interface GetReasonListener {
		public void getReason(String pickTime, int start);
	}

	public void selecteListener(GetReasonListener listener) {
		this.selcetListener = listener;
	}

	/**
	 * The list and selection must be read before initDiaLogContentView, because initWheelView()
	 * uses both while the view is built.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		initReasonData();
		initSelection(getArguments());
		Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		initDiaLogContentView(dialog);

		return dialog;
	}

	private void initReasonData() {
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments Bundle.
		reasonList = getArguments().getStringArrayList("list");
	}

	/**
	 * 初始化筛选框的选中状态
	 */
	private void initSelection(Bundle args) {
		lastSelection = args.getInt("lastSelection");
	}

	private void initDiaLogContentView(Dialog dialog) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.biz_vip_consultation_dialog_selector_price, null);
		initView(view);
		dialog.setContentView(view);
		// The back key closes the dialog; returning false leaves the key event unconsumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs once the dialog window exists and stretches it to the full screen, so the root view
		// covers every spot where an outside tap can land.
		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams attrs = window.getAttributes();

			attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
			attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(attrs);
		}
	}

	private void initView(View view) {
		// A tap on the root view outside the inner controls closes the dialog without a result.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/clinic/clinicwidget/SingleWheelSelectDialog$2", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
			}
		});
		reasonWheelTime = (WheelView) view.findViewById(R.id.priceWheel);
		// Five rows of the wheel are visible at once.
		reasonWheelTime.setVisibleItems(5);
		initWheelView();
		view.findViewById(R.id.ll_priceDialog).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/clinic/clinicwidget/SingleWheelSelectDialog$3", "onClick",
								"onClick(Landroid/view/View;)V");
						dismiss();
					}
				});
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/clinic/clinicwidget/SingleWheelSelectDialog$4", "onClick",
								"onClick(Landroid/view/View;)V");
						// The index is read from the wheel after dismiss(); with list ["a", "b",
						// "c"] and the wheel on 1, the listener receives ("b", 1).
						dismiss();
						selcetListener.getReason(reasonList.get(reasonWheelTime
								.getCurrentItem()), reasonWheelTime
								.getCurrentItem());
					}
				});
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/activity/clinic/clinicwidget/SingleWheelSelectDialog$5", "onClick",
								"onClick(Landroid/view/View;)V");
						dismiss();
					}
				});
	}

	/**
	 * 初始化数据
	 */
	private void initWheelView() {
		// With a null or empty list no adapter is set and the wheel is left empty.
		if (reasonList != null && reasonList.size() > 0) {
			// The adapter takes an array, so the list is copied element by element in order.
			String mReasonList[] = new String[reasonList.size()];
			for (int i = 0; i < mReasonList.length; i++) {
				mReasonList[i] = reasonList.get(i);
			}
			StrericWheelAdapter adapter = new StrericWheelAdapter(mReasonList);
			reasonWheelTime.setAdapter(adapter);
			// For example, lastSelection 2 pre-selects the third entry; -1 falls back to the
			// first.
			if (lastSelection != -1) {
				reasonWheelTime.setCurrentItem(lastSelection);
			} else {
				reasonWheelTime.setCurrentItem(0);
			}
			// Non-cyclic, so scrolling stops at the first and last entries.
			reasonWheelTime.setCyclic(false);
			reasonWheelTime.setInterpolator(new AnticipateOvershootInterpolator());
		}
	}
}
