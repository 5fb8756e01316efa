package com.selvotec.android.onlineprescribe.widget;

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

/**
 * Bottom-style wheel picker over a string array passed in arguments under "selectDatas"; build it
 * through Builder so the array, listener and start index are all set before showing.
 */
public class MedicalWheelSelectDialog extends DialogFragment {
	String[] strList;
	private WheelView medicalWheel;
	private int currentItem;
	private GetContentSelectListener getContentListener = null;

	public void selecteListener(GetContentSelectListener gcl) {
		this.getContentListener = gcl;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(),
				R.style.health_confirm_dialog);
		// Read here rather than in a constructor because arguments are only attached after
		// construction; a missing "selectDatas" key leaves strList null and the wheel adapter gets
		// null.
		strList = getArguments().getStringArray("selectDatas");
		initDiaLogContentView(dialog);
		return dialog;
	}

	private void initDiaLogContentView(Dialog dialog) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.recipe_medical_dialog_selector1, null);
		initView(view);
		// set viewContent
		dialog.setContentView(view);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false still lets the dialog run its own
				// back handling after this dismiss.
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

		// safety check
		if (getDialog() == null)
			return;

		WindowManager.LayoutParams lp = getDialog().getWindow()
				.getAttributes();
		// -1 is MATCH_PARENT for both sides, so the window fills the screen and the grey area
		// around the wheel can catch taps; this must run in onStart because the window exists only
		// after the dialog is created.
		lp.width = -1;
		lp.height = -1;
		getDialog().getWindow().setAttributes(lp);
	}

	private void initView(View view) {
		// Tapping anywhere on the root view dismisses the picker, including areas outside
		// ll_priceDialog's own listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/widget/MedicalWheelSelectDialog$2", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
			}
		});

		medicalWheel = (WheelView) view.findViewById(R.id.medicalWheel);
		// Five rows show at once; with fewer entries the wheel simply has blank rows.
		medicalWheel.setVisibleItems(5);
		initWheelView();
		// 点击灰色区域，关闭夹层界面
		view.findViewById(R.id.ll_priceDialog).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/widget/MedicalWheelSelectDialog$3", "onClick",
								"onClick(Landroid/view/View;)V");
						dismiss();
					}
				});
		// 点击确认，关掉界面,并进行回调
		view.findViewById(R.id.btnConfirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/widget/MedicalWheelSelectDialog$4", "onClick",
								"onClick(Landroid/view/View;)V");
						// The dialog is dismissed before the callback, so the listener runs with
						// the picker already closing. If no listener is set (for example after the
						// activity was recreated), confirm only closes the picker.
						dismiss();
						// The index and the string come from the same getCurrentItem call pair, so
						// position always matches strList[position] unless the array is empty.
						if (getContentListener != null) {
							getContentListener.itemSelect(
									medicalWheel.getCurrentItem(), strList[medicalWheel
											.getCurrentItem()]);
						}
					}
				});
		// 点击取消按钮，关闭夹层页面
		view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/onlineprescribe/widget/MedicalWheelSelectDialog$5", "onClick",
								"onClick(Landroid/view/View;)V");
						dismiss();
					}
				});
	}

	private void initWheelView() {
		medicalWheel.setAdapter(new StrericWheelAdapter(strList));
		// currentItem must be set before onCreateDialog runs; values outside 0..length-1 are
		// passed straight to the wheel.
		medicalWheel.setCurrentItem(currentItem);
		// Non-cyclic, so scrolling stops at the first and last entry instead of wrapping.
		medicalWheel.setCyclic(false);
		medicalWheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Collects settings and produces a configured dialog; mTitle is stored but create never passes
	 * it on.
	 */
	public static class Builder {
		private String mTitle;
		private String[] mWheelDatas;
		private int currentItem;
		private GetContentSelectListener getContentSelectListener;

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder addContentSelectListener(
				GetContentSelectListener getContentSelectListener) {
			this.getContentSelectListener = getContentSelectListener;
			return this;
		}

		public Builder setWheelDatas(String[] data) {
			mWheelDatas = data;
			return this;
		}

		public Builder setCurrentItem(int currentItem) {
			this.currentItem = currentItem;
			return this;
		}

		public MedicalWheelSelectDialog create() {
			MedicalWheelSelectDialog customWheelDialog = new MedicalWheelSelectDialog();
			Bundle bundle = new Bundle();
			bundle.putStringArray("selectDatas", mWheelDatas);
			customWheelDialog.setArguments(bundle);
			customWheelDialog.selecteListener(getContentSelectListener);
			customWheelDialog.setCurrentItem(currentItem);
			return customWheelDialog;
		}

	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	/**
	 * Callback fired only on confirm, never on cancel, back or outside tap.
	 */
	public interface GetContentSelectListener {
		/**
		 * 选择项
		 * 
		 * @param position
		 *            从0开始的列表
		 * @param content
		 */
		public void itemSelect(int position, String content);
	}
}
