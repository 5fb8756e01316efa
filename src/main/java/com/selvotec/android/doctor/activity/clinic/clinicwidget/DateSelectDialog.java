/*
 * Builds a dialog in code with three wheels for year, month and day, plus cancel and confirm
 * buttons, and anchors it at the bottom of the screen. The constructor fixes the year range.
 * setCurrentItem and setMaximumTime must be called before the dialog is created, because
 * createContentView reads those fields only once. The year wheel drives the month list, and year
 * and month together drive the day list, through updateMonths and updateDays. These rebuild an
 * adapter only when its length changes and always clamp the selection. On confirm, the wheels'
 * displayed strings go to the listener, and the dialog then dismisses unless told not to.
 */
package com.selvotec.android.doctor.activity.clinic.clinicwidget;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.vipConsultation.widget.OnWheelChangedListener;
import com.selvotec.android.biz.vipConsultation.widget.StrericWheelAdapter;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年/月/日 滚轮选择对话框.
 * <p>可选年份从 firstYear 起共 yearCount 年（不超过 lastYear）; setCurrentItem 给初始选中（月份从 1 开始）,
 * setMaximumTime 给可选的最晚日期. 确定时 OnConfirmClickListener.onConfirm 收到不补零的数字串;
 * 默认随后关闭, setIsDimissOnConfirm(false) 时由调用者关闭.
 */
public class DateSelectDialog extends DialogFragment {

	/**
	 * The listener receives the text of each wheel's current item, e.g. month "3" and day "7",
	 * with no zero padding, because the items come from String.valueOf.
	 */
	public interface OnConfirmClickListener {
		void onConfirm(String year, String month, String day);
	}

	private OnConfirmClickListener confirmClickListener;
	/** true 时确定按钮显示为"下一步" */
	private boolean canToNext = true;
	/**
	 * When false, confirming leaves the dialog open and the caller must dismiss it.
	 */
	private boolean isDismissOnConfirm = true;

	/**
	 * Year-wheel index i stands for year firstYear + i (see selectedYear).
	 */
	private int firstYear;
	private int yearCount;
	private int currentYear;
	/**
	 * currentMonth and currentDay are 1-based; the constructor adds 1 to Calendar.MONTH because
	 * Calendar.MONTH is 0-based.
	 */
	private int currentMonth;
	private int currentDay;
	/** 可选的最晚日期，maxYear 为 0 时不限 */
	private int maxYear;
	/**
	 * maxMonth and maxDay are read only when maxYear > 0.
	 */
	private int maxMonth;
	private int maxDay;

	private WheelView wheelYear;
	private WheelView wheelMonth;
	private WheelView wheelDay;

	public DateSelectDialog() {
		// Defaults to a range of just the current year: firstYear and lastYear are both this year,
		// and yearCount is 1.
		this(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR), 1);
	}

	public DateSelectDialog(int firstYear, int lastYear, int yearCount) {
		this.firstYear = firstYear;
		// Clamps yearCount to between 1 and the number of years in the range. For example, with
		// lastYear - firstYear = 9 and yearCount 20, the wheel gets 10 years. A lastYear before
		// firstYear still yields 1.
		this.yearCount = Math.max(1, Math.min(yearCount, lastYear - firstYear + 1));
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DAY_OF_MONTH);
	}

	public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
		this.confirmClickListener = confirmClickListener;
	}

	public void setCanToNext(boolean canToNext) {
		this.canToNext = canToNext;
	}

	public void setIsDimissOnConfirm(boolean isDismissOnConfirm) {
		this.isDismissOnConfirm = isDismissOnConfirm;
	}

	/**
	 * 初始选中的日期，月份从 1 开始
	 */
	public void setCurrentItem(int year, int month, int day) {
		currentYear = year;
		currentMonth = month;
		currentDay = day;
	}

	/**
	 * 可选的最晚日期，月份从 1 开始
	 */
	public void setMaximumTime(int year, int month, int day) {
		maxYear = year;
		maxMonth = month;
		maxDay = day;
		// The range can only shrink so that it ends at the maximum year. For example, with
		// yearCount 100 and a maximum year of firstYear + 49, yearCount becomes 50. A maximum year
		// before firstYear still keeps one year.
		int lastYear = firstYear + yearCount - 1;
		if (lastYear > year) {
			yearCount = Math.max(1, year - firstYear + 1);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.date_select_dialog);
		dialog.setContentView(createContentView());
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start and stretches the window to full width at the bottom of the screen.
		if (getDialog() != null && getDialog().getWindow() != null) {
			WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = Gravity.BOTTOM;
			getDialog().getWindow().setAttributes(lp);
		}
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int padding = dp(12);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout buttons = new LinearLayout(getActivity());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		TextView btnCancel = createButton("取消");
		// canToNext is read only here, so changing it after the dialog is built has no effect.
		TextView btnConfirm = createButton(canToNext ? "下一步" : "确定");
		btnConfirm.setTextColor(Color.parseColor("#3B8CF6"));
		buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(44), 1));
		buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, dp(44), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(getActivity());
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheels.setGravity(Gravity.CENTER_VERTICAL);
		wheelYear = addWheel(wheels, "年", 3);
		wheelMonth = addWheel(wheels, "月", 2);
		wheelDay = addWheel(wheels, "日", 2);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The order matters: the year selection must exist before updateMonths reads
		// selectedYear(), and the months must exist before updateDays reads the month wheel's
		// current item.
		wheelYear.setAdapter(new StrericWheelAdapter(numbers(firstYear, yearCount)));
		// clamp moves an initial year outside the range to the nearest end; a currentYear before
		// firstYear gives index 0.
		wheelYear.setCurrentItem(clamp(currentYear - firstYear, yearCount));
		// Converts the 1-based month and day to 0-based wheel indices.
		updateMonths(currentMonth - 1);
		updateDays(currentDay - 1);

		wheelYear.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A year change can change the month count when a maximum date is set, so months
				// are rebuilt first. Then days are rebuilt, since both February's length and the
				// max-day cap depend on the year and the month.
				updateMonths(wheelMonth.getCurrentItem());
				updateDays(wheelDay.getCurrentItem());
			}
		});
		wheelMonth.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(wheelDay.getCurrentItem());
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/clinic/clinicwidget/DateSelectDialog$3", "onClick",
						"onClick(Landroid/view/View;)V");
				dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/activity/clinic/clinicwidget/DateSelectDialog$4", "onClick",
						"onClick(Landroid/view/View;)V");
				// Passes the displayed strings, not the wheel indices.
				if (confirmClickListener != null) {
					confirmClickListener.onConfirm(wheelYear.getCurrentItemValue(), wheelMonth.getCurrentItemValue(),
							wheelDay.getCurrentItemValue());
				}
				if (isDismissOnConfirm) {
					dismiss();
				}
			}
		});
		return root;
	}

	private int selectedYear() {
		return firstYear + wheelYear.getCurrentItem();
	}

	/** 选中年份的可选月数，到最晚日期所在月为止 */
	private void updateMonths(int selected) {
		// Only in or after maxYear is the list cut to maxMonth. For example, with maxMonth 6 the
		// months are 1..6, and a previous selection at index 9 is clamped to index 5.
		int months = (maxYear > 0 && selectedYear() >= maxYear) ? maxMonth : 12;
		// Replaces the adapter only when the month count differs; the selection is set again
		// either way.
		if (wheelMonth.getAdapter() == null || wheelMonth.getAdapter().getItemsCount() != months) {
			wheelMonth.setAdapter(new StrericWheelAdapter(numbers(1, months)));
		}
		wheelMonth.setCurrentItem(clamp(selected, months));
	}

	/** 按选中的年、月重建"日"的列表，选中的日超出可选天数时落到最后一天 */
	private void updateDays(int selected) {
		Calendar c = Calendar.getInstance();
		// clear() drops today's day-of-month. Without it, a day such as 31 combined with February
		// would roll the calendar into March before getActualMaximum is read.
		c.clear();
		c.set(Calendar.YEAR, selectedYear());
		c.set(Calendar.MONTH, wheelMonth.getCurrentItem());
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The cap applies only in the max year, in maxMonth or later; with maxDay 15 the list is
		// 1..15.
		if (maxYear > 0 && selectedYear() >= maxYear && wheelMonth.getCurrentItem() + 1 >= maxMonth) {
			days = Math.min(days, maxDay);
		}
		if (wheelDay.getAdapter() == null || wheelDay.getAdapter().getItemsCount() != days) {
			wheelDay.setAdapter(new StrericWheelAdapter(numbers(1, days)));
		}
		// A selected day past the end lands on the last day: index 30 (the 31st) in a 30-day month
		// becomes index 29.
		wheelDay.setCurrentItem(clamp(selected, days));
	}

	private WheelView addWheel(LinearLayout parent, String unit, int weight) {
		WheelView wheel = new WheelView(getActivity());
		wheel.setVisibleItems(5);
		wheel.setCyclic(false);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
		TextView tvUnit = new TextView(getActivity());
		tvUnit.setText(unit);
		tvUnit.setTextColor(Color.parseColor("#333333"));
		parent.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return wheel;
	}

	private TextView createButton(String text) {
		TextView button = new TextView(getActivity());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(Color.parseColor("#666666"));
		return button;
	}

	private static String[] numbers(int start, int count) {
		// numbers(1, 12) yields "1".."12"; a count of 0 yields an empty array.
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = String.valueOf(start + i);
		}
		return items;
	}

	private static int clamp(int index, int count) {
		// For example, index 14 with count 12 gives 11, a negative index gives 0, and count 0
		// gives 0.
		return Math.max(0, Math.min(index, count - 1));
	}

	private int dp(int value) {
		// Converts dp to pixels for the current screen density.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
