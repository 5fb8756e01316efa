/*
 * Full-screen dialog with three wheels: weekday, hour from 9 to 21, and minute in quarter hours.
 * When it is dismissed after the confirm button was pressed, the chosen labels go to
 * GetPriceListener. The "lastSelection" argument sets where the wheels start: -1 puts each wheel
 * on its first entry, and any other value puts each on its last entry. Callers must supply the
 * arguments and call selecteListener before showing it.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TelSettingWheelSelectDialog extends DialogFragment {

	private WheelView weekTime;
	private WheelView hourTime;
	private WheelView minTime;
	private GetPriceListener selcetListener;
	/**
	 * Only the -1 check matters here; the stored value itself is never used as a wheel index.
	 */
	private int lastSelection = -1;
	private int startPrice;
	private int endPrice;
	private int interval;
	/**
	 * Seven weekday labels, and a wheel index is the array index.
	 */
	String[] priceList = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	/**
	 * Thirteen hour labels from 9 to 21, so the last index is 12.
	 */
	String[] timeList = { "9点", "10点", "11点", "12点", "13点", "14点", "15点",
			"16点", "17点", "18点", "19点", "20点", "21点" };
	String[] minList = { "00分", "15分", "30分", "45分" };

	public void selecteListener(GetPriceListener selcetListener) {
		this.selcetListener = selcetListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		initSelection(bundle);
		Dialog dialog = new Dialog(getActivity(),
				R.style.health_confirm_dialog);

		initDiaLogContentView(dialog);
		return dialog;
	}

	private void initSelection(Bundle bundle) {
		// Bundle.getInt returns 0 for a missing key, so only an explicit -1 keeps the first-entry
		// defaults.
		lastSelection = bundle.getInt("lastSelection");
	}

	private void initDiaLogContentView(Dialog dialog) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.biz_tiz_consultation_dialog_selector_price, null);
		initView(view);
		dialog.setContentView(view);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back dismisses without setting the confirm flag, and returning false still lets
				// the default key handling run.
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
		// 大小控制
		if (getDialog() != null) {
			// The window fills the screen, so a tap anywhere outside the inner panel reaches the
			// root view's dismiss listener.
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	private void initView(View view) {
		// Each click listener first passes the click to MobileDispatcher and then acts; a tap on
		// the root dismisses without reporting any choice.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelSettingWheelSelectDialog$2",
						"onClick", "onClick(Landroid/view/View;)V");
				dismiss();
			}

		});

		weekTime = (WheelView) view.findViewById(R.id.priceWheel);
		weekTime.setVisibleItems(3);

		hourTime = (WheelView) view.findViewById(R.id.tel_hour);
		hourTime.setVisibleItems(3);

		minTime = (WheelView) view.findViewById(R.id.tel_min);
		minTime.setVisibleItems(3);

		initWheelView();

		view.findViewById(R.id.ll_priceDialog).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelSettingWheelSelectDialog$3",
								"onClick", "onClick(Landroid/view/View;)V");
						dismiss();
					}
				});

		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelSettingWheelSelectDialog$4",
								"onClick", "onClick(Landroid/view/View;)V");
						// Only this button sets the flag, so only confirming reports values from
						// onDismiss.
						isConfirmBeClicked = true;
						dismiss();
					}
				});

		view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelSettingWheelSelectDialog$5",
								"onClick", "onClick(Landroid/view/View;)V");
						dismiss();
					}
				});
	}

	private void initWheelView() {
		weekTime.setAdapter(new StrericWheelAdapter(priceList));
		if (lastSelection != -1) {
			// Index 6 is the last weekday, matching the last-entry positions used for the other
			// two wheels.
			weekTime.setCurrentItem(6);
		} else {
			weekTime.setCurrentItem(0);
		}
		// The wheels stop at their ends instead of wrapping, so getCurrentItem always stays within
		// the array bounds.
		weekTime.setCyclic(false);
		weekTime.setInterpolator(new AnticipateOvershootInterpolator());

		hourTime.setAdapter(new StrericWheelAdapter(timeList));
		if (lastSelection != -1) {
			hourTime.setCurrentItem(timeList.length - 1);
		} else {
			hourTime.setCurrentItem(0);
		}
		hourTime.setCyclic(false);
		hourTime.setInterpolator(new AnticipateOvershootInterpolator());

		minTime.setAdapter(new StrericWheelAdapter(minList));
		if (lastSelection != -1) {
			minTime.setCurrentItem(3);
		} else {
			minTime.setCurrentItem(0);
		}
		minTime.setCyclic(false);
		minTime.setInterpolator(new AnticipateOvershootInterpolator());

	}

	/**
	 * Once set, the flag is never cleared, so any later dismissal of this same instance also
	 * reports values.
	 */
	private boolean isConfirmBeClicked = false;

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (isConfirmBeClicked) {
			// Confirming reports the current wheel values. selcetListener must already be set
			// through selecteListener, or this
			// throws.
			if (lastSelection != -1) {
				// Wheel indices read straight into the label arrays, which works because each
				// adapter was built from that same array.
				selcetListener.getPrice(
						priceList[weekTime.getCurrentItem()],
						timeList[hourTime.getCurrentItem()],
						minList[minTime.getCurrentItem()]);
			} else {
				selcetListener.getPrice(
						priceList[weekTime.getCurrentItem()],
						timeList[hourTime.getCurrentItem()],
						minList[minTime.getCurrentItem()]);
			}
		}
	}

	public interface GetPriceListener {
		public void getPrice(String week, String hour, String min);
	}
}
