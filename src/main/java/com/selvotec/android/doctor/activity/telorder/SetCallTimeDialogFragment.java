/*
 * A dialog for choosing a call time from day, hour and minute spinners within 08:30–22:00,
 * returned as "yyyy-MM-dd HH:mm" to the hosting activity. That host must implement
 * IConfirmTimeFragment. Choosing a day rebuilds the hour and minute lists, starting at the current
 * time for the first day and at 08:30 otherwise, and choosing an hour rebuilds the minute list.
 * setDay, setHour and setMinute may be called before the dialog is built: they park a value in a
 * field that init or the listeners apply once the spinners exist. Confirm reads the three
 * selections into a Calendar and passes them on with the id given to newInstance.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetCallTimeDialogFragment extends DialogFragment
{
	/**
	 * Bounds of the bookable window: 08:30 is the earliest slot and 22:00 the latest; with
	 * MAX_MINUTE at 0, no minute after 22:00 passes isValidTime.
	 */
	public static final int MIN_HOUR = 8;
	public static final int MIN_MINUTE = 30;
	public static final int MAX_HOUR = 22;
	public static final int MAX_MINUTE = 0;
	/**
	 * Day codes taken by setDay; they match positions in the full day list while today is still
	 * offered.
	 */
	public static final int DAY_TODAY = 0;
	public static final int DAY_TOMORROW = 1;
	public static final int DAY_AFTER_TOMORROW = 2;

	private Button mBtnCancle;
	private Button mBtnConfirm;

	private Spinner mDaySpinner;
	private Spinner mHourSpinner;
	private Spinner mMinuteSpinner;

	/**
	 * Last position chosen in the day spinner; the hour listener reads it to decide whether the
	 * current time bounds the minute list.
	 */
	private int datePosition;

	private long id;
	private IConfirmTimeFragment iConfirmTimeFragment;
	/**
	 * Pending selections stored while the spinners are still null, with -1 meaning nothing
	 * pending; selectedHourPosition is an offset from MIN_HOUR and selectedMinute is a minute
	 * value.
	 */
	private int selectedDayPosition = -1;
	private int selectedHourPosition = -1;
	private int selectedMinute = -1;
	private Dialog dialog;

	/**
	 * The id travels in the arguments bundle, so it survives fragment recreation and is read back
	 * in onAttach.
	 */
	public static SetCallTimeDialogFragment newInstance(long id)
	{
		SetCallTimeDialogFragment confirmTimeFragment = new SetCallTimeDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("dialog_id", id);
		confirmTimeFragment.setArguments(bundle);
		return confirmTimeFragment;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement IConfirmTimeFragment.
		iConfirmTimeFragment = (IConfirmTimeFragment) activity;
		id = getArguments().getLong("dialog_id");

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
		// Inflated with a null parent because the view becomes the dialog's content view directly.
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_telorder_confirmtime, null);
		dialog.setContentView(view);
		init(view);
		return dialog;
	}

	private void init(View view)
	{
		mBtnCancle = (Button) view.findViewById(R.id.btn_confirmtime_qx);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirmtime_qd);

		mBtnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$1", "onClick",
				        "onClick(Landroid/view/View;)V");
				// Cancel closes the dialog without notifying the host.
				dialog.dismiss();
			}
		});

		mBtnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$2", "onClick",
				        "onClick(Landroid/view/View;)V");
				// The dialog closes only if saveSelectedDate finds an hour and a minute; otherwise
				// a toast appears and the dialog stays open.
				saveSelectedDate();

			}
		});

		mDaySpinner = (Spinner) view.findViewById(R.id.spinner1);
		mHourSpinner = (Spinner) view.findViewById(R.id.spinner2);
		mMinuteSpinner = (Spinner) view.findViewById(R.id.spinner3);

		// The current time decides whether today is still offered in the day list built below.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时
		int minute = calendar.get(Calendar.MINUTE);// 分

		mDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id)
			{
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				list.add(arg1);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$3", "onItemSelected",
				        "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				datePosition = position;
				// The first day starts its lists at the current time; later days start at 08:30.
				if (position == 0)
				{
					Calendar calendar = Calendar.getInstance();
					int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时
					int minute = calendar.get(Calendar.MINUTE);// 分
					setAdapterByTime(hour, minute);
				}
				else
				{
					setAdapterByTime(MIN_HOUR, MIN_MINUTE);
				}

				// A pending setHour is applied here, after the hour adapter exists; adding
				// MIN_HOUR turns the stored offset back into an hour, e.g. offset 2 becomes 10.
				if (selectedHourPosition != -1)
				{
					setHour(selectedHourPosition + MIN_HOUR);
					selectedHourPosition = -1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$3", "onNothingSelected",
				        "onNothingSelected(Landroid/widget/AdapterView;)V");
			}
		});
		mHourSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				list.add(arg1);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(arg3));
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$4", "onItemSelected",
				        "onItemSelected(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				System.out.println("mHourSpinner.setOnItemSelectedListener");
				Calendar calendar = Calendar.getInstance();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);// 小时
				int minute = calendar.get(Calendar.MINUTE);// 分
				ArrayList<CharSequence> showMinute;
				// Only the first hour of the first day is bounded by the current minute; any other
				// hour lists minutes from :00 of the selected hour.
				if (position == 0 && datePosition == 0)
				{
					showMinute = getShowMinutesByTime(hour, minute);
				}
				else
				{
					int selectedHour = MIN_HOUR;
					if (mHourSpinner.getSelectedItem() != null)
					{
						try
						{
							// Items look like "10时", and dropping the suffix leaves 10; a parse
							// failure keeps MIN_HOUR.
							selectedHour = Integer.valueOf(mHourSpinner.getSelectedItem().toString().replace("时", ""));
						}
						catch (Exception e){
						}
					}
					showMinute = getShowMinutesByTime(selectedHour, 0);
				}
				ArrayAdapter<CharSequence> minuteAdapter = new ArrayAdapter<CharSequence>(getActivity(),
				        android.R.layout.simple_spinner_item, android.R.id.text1, showMinute);
				minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				mMinuteSpinner.setAdapter(minuteAdapter);
				// A pending setMinute is applied to the freshly built minute list and then
				// cleared.
				if (selectedMinute != -1)
				{
					setMinuteSelection(selectedMinute);
					selectedMinute = -1;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				MobileDispatcher.monitorListener(list,
				        "com/selvotec/android/doctor/activity/telorder/SetCallTimeDialogFragment$4", "onNothingSelected",
				        "onNothingSelected(Landroid/widget/AdapterView;)V");
			}
		});
		// Setting the day adapter makes the day listener fire, and that listener builds the hour
		// and minute lists; the listeners are attached above so they are in place when this
		// happens.
		ArrayList<CharSequence> showDays = getShowDaysByTime(hour, minute);
		ArrayAdapter<CharSequence> dayAdapter =
		        new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,
		                android.R.id.text1, showDays);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mDaySpinner.setAdapter(dayAdapter);
		if (selectedDayPosition != -1)
		{
			// After 22:00 today is dropped, so a later day moves up one place; an index past the
			// list is clamped to the last item and kept, not cleared.
			if (selectedDayPosition > 0 && !TextUtils.equals("今天", showDays.get(0)))
			{
				selectedDayPosition--;
			}
			if (selectedDayPosition >= showDays.size())
			{
				mDaySpinner.setSelection(showDays.size() - 1, true);
				selectedDayPosition = showDays.size() - 1;
			}
			else
			{
				mDaySpinner.setSelection(selectedDayPosition, true);
				selectedDayPosition = -1;
			}
		}
	}

	/**
	 * Selects a day by code. Before init the code is stored as is and init shifts it later. Once
	 * the dialog is built and the first item is not today, each code moves up one place, e.g.
	 * DAY_TOMORROW maps to position 0; any unknown code selects the first item.
	 */
	public void setDay(int day)
	{
		if (mDaySpinner == null)
		{
			selectedDayPosition = day;
		}
		else
		{
			int position = day;
			if (mDaySpinner.getCount() > 0
			        && !TextUtils.equals("今天", mDaySpinner.getItemAtPosition(0).toString()))
			{
				position = Math.max(day - 1, 0);
			}
			switch (day)
			{
			case DAY_TODAY:
			case DAY_TOMORROW:
			case DAY_AFTER_TOMORROW:
				mDaySpinner.setSelection(position, true);
				break;
			default:
				mDaySpinner.setSelection(0, true);
			}
		}
	}

	public void setHour(int hour)
	{
		// Before the hour list exists, the position assumes it starts at 08 with 15 items (08..22),
		// so it is clamped to 0..14; e.g. hour 10 gives position 2. Once it exists, the last listed
		// hour not after the given hour is selected.
		int position = hour - MIN_HOUR;
		if (position < 0)
		{
			position = 0;
		}
		else if (position > 14)
		{
			position = 14;
		}
		if (mHourSpinner == null)
		{
			selectedHourPosition = position;
		}
		else
		{
			SpinnerAdapter adapter = mHourSpinner.getAdapter();
			if (adapter != null)
			{
				position = 0;
				for (int i = 0; i < adapter.getCount(); i++)
				{
					// Every item must parse as an integer once 时 is removed, or Integer.parseInt
					// throws NumberFormatException.
					if (Integer.parseInt(adapter.getItem(i).toString().replace("时", "")) <= hour)
					{
						position = i;
					}
				}
			}
			mHourSpinner.setSelection(position);
		}
	}

	public void setMinute(int minute)
	{
		if (mMinuteSpinner == null)
		{
			selectedMinute = minute;
		}
		else
		{
			setMinuteSelection(minute);
		}
	}

	/**
	 * Selects the first item whose number equals minute; with no match the selection is left as it
	 * is. Items are parsed after removing 分.
	 */
	private void setMinuteSelection(int minute)
	{
		SpinnerAdapter adapter = mMinuteSpinner.getAdapter();
		int size = adapter.getCount();
		for (int i = 0; i < size; i++)
		{
			Object item = adapter.getItem(i);
			String itemStr = item.toString().replace("分", "");
			int itemMinuteInt = Integer.parseInt(itemStr);
			if (itemMinuteInt == minute)
			{
				mMinuteSpinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Copies the day labels from resources, then drops the first one if it reads 今天 and the time
	 * is past the cutoff.
	 */
	private ArrayList<CharSequence> getShowDaysByTime(int hour, int minute)
	{
		ArrayList<CharSequence> daysList = new ArrayList<CharSequence>();
		CharSequence[] daysArray = getResources().getTextArray(R.array.dialog_array_5);
		if (null != daysArray && daysArray.length > 0)
		{
			for (int i = 0; i < daysArray.length; i++)
			{
				daysList.add(daysArray[i]);
			}
		}
		// Because MAX_MINUTE is 0, the minute test always holds, so any hour from 22 on drops
		// today.
		if (hour > MAX_HOUR || hour == MAX_HOUR && minute >= MAX_MINUTE)
		{
			if (!daysList.isEmpty())
			{
				if (TextUtils.equals("今天", daysList.get(0)))
				{
					daysList.remove(0);
				}
			}
		}
		return daysList;
	}

	/**
	 * Rebuilds both hour and minute lists from the given start time; the day listener calls it
	 * with the current time or with 08:30.
	 */
	public void setAdapterByTime(int hour, int minute)
	{
		// 控制小时弹出列表
		ArrayList<CharSequence> showHours = getShowHoursByTime(hour, minute);
		ArrayAdapter<CharSequence> hourAdapter =
		        new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,
		                android.R.id.text1, showHours);
		hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHourSpinner.setAdapter(hourAdapter);

		// 控制分钟弹出列表
		ArrayList<CharSequence> showMinutes = getShowMinutesByTime(hour, minute);
		ArrayAdapter<CharSequence> minuteAdapter =
		        new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,
		                android.R.id.text1, showMinutes);
		minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mMinuteSpinner.setAdapter(minuteAdapter);
	}

	/**
	 * Outside work hours (before 08:00 or from 22:00) the full hour list is returned. Otherwise
	 * hours before the given one are dropped, and from :45 on the current hour is also dropped
	 * while another remains, e.g. 10:50 gives a list starting at 11.
	 */
	private ArrayList<CharSequence> getShowHoursByTime(int hour, int minute)
	{
		String[] arr = getResources().getStringArray(R.array.dialog_array_hours);
		ArrayList<CharSequence> showHours = new ArrayList<CharSequence>();

		if (isNotWorkTime(hour, minute))
		{
			for (int i = 0; i < arr.length; i++)
			{
				showHours.add(arr[i]);
			}
		}
		else
		{
			for (int i = 0; i < arr.length; i++)
			{
				int h = Integer.valueOf(arr[i].replace("时", ""));
				if (hour <= h)
				{
					showHours.add(arr[i]);
				}
			}
			if (showHours.size() == 1 && hour == MAX_HOUR && minute > MAX_MINUTE)
			{
				showHours.remove(0);
			}
			else if (minute >= 45 && showHours.size() > 1 && hour >= 8)
			{
				showHours.remove(0);
			}
		}
		return showHours;
	}

	/**
	 * Keeps listed minutes not earlier than minute that fall inside the window, e.g. at 08:10 only
	 * minutes of 30 or more pass. If none qualify, it falls back to the 08:30 list outside work
	 * hours, or to the next hour from :00.
	 */
	private ArrayList<CharSequence> getShowMinutesByTime(int hour, int minute)
	{
		ArrayList<CharSequence> showMinutes = new ArrayList<CharSequence>();
		// Keeps the next-hour recursion from running past the last hour of the day by returning an
		// empty list.
		if (hour >= 24)
		{
			return showMinutes;
		}
		String[] defaultMinuteArr = getResources().getStringArray(R.array.dialog_array_3);
		for (int i = 0; i < defaultMinuteArr.length; i++)
		{
			int m = Integer.valueOf(defaultMinuteArr[i].replace("分", ""));
			if (minute <= m && isValidTime(hour, m))
			{
				showMinutes.add(defaultMinuteArr[i]);
			}
		}
		if (showMinutes.isEmpty())
		{
			if (isNotWorkTime(hour, minute))
			{
				showMinutes = getShowMinutesByTime(MIN_HOUR, MIN_MINUTE);
			}
			else
			{
				showMinutes = getShowMinutesByTime(hour + 1, 0);
			}
		}
		return showMinutes;
	}

	/**
	 * 判断是否非工作时间
	 */
	private boolean isNotWorkTime(int hour, int minute)
	{
		// True before 08:00 or from 22:00 on; because MAX_MINUTE is 0, 22:00 itself already counts
		// as outside.
		return hour > MAX_HOUR || (hour == MAX_HOUR && minute >= MAX_MINUTE) || hour < MIN_HOUR;
	}

	/**
	 * True inside 08:30 to 22:00 inclusive, e.g. 08:15 fails and 22:00 passes.
	 */
	private boolean isValidTime(int hour, int minute)
	{
		return (hour > MIN_HOUR && hour < MAX_HOUR) || (hour == MIN_HOUR && minute >= MIN_MINUTE)
		        || (hour == MAX_HOUR && minute <= MAX_MINUTE);
	}

	private void saveSelectedDate()
	{
		Calendar calendar = Calendar.getInstance();
		// 日期
		int date = 0;
		// Day labels are matched by text; the Calendar is lenient by default, so a date one or two
		// past the month's end rolls into the next month.
		if (mDaySpinner.getSelectedItem().toString().equals("今天"))
		{
			date = calendar.get(Calendar.DATE);
		}
		else if (mDaySpinner.getSelectedItem().toString().equals("明天"))
		{
			date = calendar.get(Calendar.DATE) + 1;
		}
		else if (mDaySpinner.getSelectedItem().toString().equals("后天"))
		{
			date = calendar.get(Calendar.DATE) + 2;
		}
		calendar.set(Calendar.DATE, date);

		// 小时
		Object selectedHour = mHourSpinner.getSelectedItem();
		if (selectedHour == null || selectedHour.toString().trim().length() < 1)
		{
			ToastUtil.longShow("没有小时");
			return;
		}
		// Seconds and milliseconds keep the current clock values, but the format below drops them.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selectedHour.toString().replace("时", "")));

		// 分钟
		Object selectedMinute = mMinuteSpinner.getSelectedItem();
		if (selectedMinute == null || selectedMinute.toString().trim().length() < 1)
		{
			ToastUtil.longShow("没有分钟");
			return;
		}
		calendar.set(Calendar.MINUTE, Integer.valueOf(selectedMinute.toString().replace("分", "")));

		// 格式化时分格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String nowtime = simpleDateFormat.format(calendar.getTime());
		// Hands the id from newInstance and the formatted time to the host, then closes the
		// dialog.
		iConfirmTimeFragment.onClickConfirmTime(id, nowtime);
		dialog.dismiss();
	}

	public interface IConfirmTimeFragment
	{
		public void onClickConfirmTime(long id, String s);
	}

	/* start fix custom dialog show full screen */
	@Override
	public void onStart()
	{
		super.onStart();
		// Widens the dialog window to the full screen width, with its height fitted to the
		// content.
		if (getDialog() != null)
		{
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(params);
		}
	}
	/* end fix custom dialog show full screen */
}
