/*
 * Full-screen picker dialog whose layout depends on the "type" argument: TYPE_NP shows a period
 * wheel and a head-count wheel, and TYPE_TL shows one duration wheel. onCreateDialog reads the
 * type and the initial selections from the arguments, inflates the matching layout and wires up
 * the wheels and buttons. The confirm button reports the chosen values to the
 * GetStringNameListener given through setClickListener. The setters store a selection and also
 * move a wheel if it already exists, so they work before or after the dialog is built.
 */
package com.selvotec.android.basic.yizhen.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class WheelSelectDialog extends DialogFragment {

	public static final int TYPE_NP = 1;
	public static final int TYPE_TL = 2;
	/**
	 * Argument key holding TYPE_NP or TYPE_TL; with no argument bundle the type is 0, and no
	 * content view is built.
	 */
	public static String TYPEKEY = "type";

	private int type;

	private WheelView wheelViewDurition;
	private WheelView wheelViewLimitNum;
	private WheelView wheelViewTimeLong;
	private GetStringNameListener selcetListener;

	/**
	 * A value of -1 means no preset, and the period wheel then starts at index 0.
	 */
	private int durtionSelection = -1;
	/**
	 * Head count starting at 1; the wheel index is this value minus one.
	 */
	private int countSelection = -1;

	/**
	 * Stored in minutes (5, 10, 15, 20 or 30), not as a wheel index.
	 */
	private int helpDurtionSelection = -1;

	public void setDurtionSelection(int durtionSelection) {
		this.durtionSelection = durtionSelection;
		// This setter also re-applies the stored count, so both TYPE_NP wheels are repositioned
		// together.
		if (durtionSelection != -1 && wheelViewDurition != null) {
			wheelViewDurition.setCurrentItem(durtionSelection);
		} else if (wheelViewDurition != null) {
			wheelViewDurition.setCurrentItem(0);
		}
		// A count of 3 selects index 2, the "3人" item; a count of 0 or -1 falls back to the first
		// item.
		if (countSelection != -1 && countSelection > 0 && wheelViewLimitNum != null) {
			wheelViewLimitNum.setCurrentItem(countSelection - 1);
		} else if (wheelViewLimitNum != null) {
			wheelViewLimitNum.setCurrentItem(0);
		}
	}

	public void setcountSelection(int countSelection) {
		this.countSelection = countSelection;
		if (countSelection != -1 && countSelection > 0 && wheelViewLimitNum != null) {
			wheelViewLimitNum.setCurrentItem(countSelection - 1);
		} else if (wheelViewLimitNum != null) {
			wheelViewLimitNum.setCurrentItem(0);
		}
	}

	public void sethelpDurtionSelection(int countSelection) {
		this.helpDurtionSelection = countSelection;
		if (countSelection != -1 && wheelViewTimeLong != null) {
			// Maps minutes to a wheel index; any other value leaves the wheel where it is.
			switch (countSelection) {
			case 5:
				wheelViewTimeLong.setCurrentItem(0);
				break;
			case 10:
				wheelViewTimeLong.setCurrentItem(1);
				break;
			case 15:
				wheelViewTimeLong.setCurrentItem(2);
				break;
			case 20:
				wheelViewTimeLong.setCurrentItem(3);
				break;
			case 30:
				wheelViewTimeLong.setCurrentItem(4);
				break;
			}
		}
	}

	public WheelSelectDialog() {
	}

	public void setClickListener(GetStringNameListener selcetListener) {
		this.selcetListener = selcetListener;
	}

	public interface GetStringNameListener {
		public void getStringNameSelect(String stringname);

		public void getStringCountSelect(int count);

		public void getStringShow(String stringShow);

		public void getTimeLongselect(int i);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments are optional: without them the type is 0, and initSelection then reads no key.
		type = getArguments() == null ? 0 : getArguments().getInt(TYPEKEY);
		initSelection(getArguments());
		Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		initDiaLogContentView(dialog, type);
		return dialog;
	}

	/**
	 * Reads only the keys for the current type. An absent key reads as 0, which selects index 0
	 * for both TYPE_NP wheels and matches no case in the duration switch.
	 */
	private void initSelection(Bundle bundle) {
		if (type == TYPE_NP) {
			durtionSelection = bundle.getInt("limitDuration");
			countSelection = bundle.getInt("limitNum");
		} else if (type == TYPE_TL) {
			helpDurtionSelection = bundle.getInt("helpDuration");
		}
	}

	private void initDiaLogContentView(Dialog dialog, int type) {
		if (type == TYPE_NP) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.bas_dialog_yz_selec_nameplaces, null);
			initView(view, type);
			dialog.setContentView(view);
		} else if (type == TYPE_TL) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.bas_dialog_yz_selectr_restime, null);
			initView(view, type);
			dialog.setContentView(view);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			// Stretching the window to full screen lets taps anywhere on the root view reach its
			// click listener.
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			getDialog().getWindow().setAttributes(params);
		}
	}

	/**
	 * 初始化view
	 * 
	 * @param view
	 * @param type
	 *            :1,TYPE_NP\2,TYPE_TL
	 */

	private void initView(View view, int type) {

		if (type == TYPE_NP) {
			// A tap on the root view dismisses the dialog without reporting any value.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$1",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
				}
			});
			wheelViewDurition = (WheelView) view.findViewById(R.id.timeWheel1);
			wheelViewLimitNum = (WheelView) view.findViewById(R.id.timeWheel2);
			// Runs after both wheels are found, because initWheelView sets adapters on them.
			initWheelView(type);
			// 确定
			view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

				@SuppressLint("DefaultLocale")
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$2",
							"onClick", "onClick(Landroid/view/View;)V");
					// Requires setClickListener to have been called first; the values are read
					// from the wheels after dismiss is requested.
					dismiss();
					selcetListener.getStringNameSelect(wheelViewDurition.getCurrentItemValue());
					// Adding one to the index gives the head count: index 2 reports 3.
					selcetListener.getStringCountSelect(wheelViewLimitNum.getCurrentItem() + 1);
					// Builds text such as "3人/月" from the count label plus the period label
					// without its first character, so "每月" becomes "月".
					selcetListener.getStringShow(wheelViewLimitNum.getCurrentItemValue() + "/"
							+ wheelViewDurition.getCurrentItemValue().substring(1));
				}
			});
			// 取消
			view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$3",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
				}
			});
		} else if (type == TYPE_TL) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$4",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
				}
			});
			wheelViewTimeLong = (WheelView) view.findViewById(R.id.timeWheel);
			initWheelView(type);
			// 确定
			view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {

				@SuppressLint("DefaultLocale")
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$5",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
					// Matches the shown label back to minutes; for the five labels exactly one
					// branch fires, and for any other text nothing is reported.
					if ("5分钟".equalsIgnoreCase(wheelViewTimeLong.getCurrentItemValue())) {
						selcetListener.getTimeLongselect(5);
					}
					if ("10分钟".equalsIgnoreCase(wheelViewTimeLong.getCurrentItemValue())) {
						selcetListener.getTimeLongselect(10);
					}
					if ("15分钟".equalsIgnoreCase(wheelViewTimeLong.getCurrentItemValue())) {
						selcetListener.getTimeLongselect(15);
					}
					if ("20分钟".equalsIgnoreCase(wheelViewTimeLong.getCurrentItemValue())) {
						selcetListener.getTimeLongselect(20);
					}
					if ("30分钟".equalsIgnoreCase(wheelViewTimeLong.getCurrentItemValue())) {
						selcetListener.getTimeLongselect(30);
					}

				}
			});
			// 取消
			view.findViewById(com.suirui.zhumu.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/yizhen/widget/WheelSelectDialog$6",
							"onClick", "onClick(Landroid/view/View;)V");
					dismiss();
				}
			});
		}

	}

	/*** 初始化滚轮 */

	private void initWheelView(int type) {
		if (type == TYPE_NP) {
			// durtionSelection refers to this index order: 0 each week, 1 each month, 2 each
			// quarter.
			final String[] timeData = new String[] { "每周", "每月", "每季度" };
			wheelViewDurition.setAdapter(new StrericWheelAdapter(timeData));
			if (durtionSelection != -1) {
				wheelViewDurition.setCurrentItem(durtionSelection);
			} else {
				wheelViewDurition.setCurrentItem(0);
			}
			wheelViewDurition.setCyclic(false);
			wheelViewDurition.setInterpolator(new AnticipateOvershootInterpolator());
			// Labels "1人" to "5人" at indexes 0 to 4.
			final String[] timeData2 = new String[5];
			for (int i = 0; i < 5; i++) {
				timeData2[i] = (i + 1) + "人";
			}
			wheelViewLimitNum.setAdapter(new StrericWheelAdapter(timeData2));
			if (countSelection != -1 && countSelection > 0) {
				wheelViewLimitNum.setCurrentItem(countSelection - 1);
			} else {
				wheelViewLimitNum.setCurrentItem(0);
			}
			wheelViewLimitNum.setCyclic(false);
			wheelViewLimitNum.setInterpolator(new AnticipateOvershootInterpolator());
		} else if (type == TYPE_TL) {
			// The same order is used by the switch below, by sethelpDurtionSelection and by the
			// confirm comparisons, so all of them must change together.
			final String[] timeData = new String[] { "5分钟", "10分钟", "15分钟", "20分钟", "30分钟" };
			wheelViewTimeLong.setAdapter(new StrericWheelAdapter(timeData));
			if (helpDurtionSelection != -1) {
				// A preset outside these five values matches no case, so this code selects no
				// item.
				switch (helpDurtionSelection) {
				case 5:
					wheelViewTimeLong.setCurrentItem(0);
					break;
				case 10:
					wheelViewTimeLong.setCurrentItem(1);
					break;
				case 15:
					wheelViewTimeLong.setCurrentItem(2);
					break;
				case 20:
					wheelViewTimeLong.setCurrentItem(3);
					break;
				case 30:
					wheelViewTimeLong.setCurrentItem(4);
					break;
				}
			} else {
				// With no preset, the wheel starts on "5分钟".
				wheelViewTimeLong.setCurrentItem(0);
			}
			wheelViewTimeLong.setCyclic(false);
			wheelViewTimeLong.setInterpolator(new AnticipateOvershootInterpolator());
		}

	}

}
