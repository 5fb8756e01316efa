/*
 * Shows a patient filter panel in which the user picks a patient group from one grid and a date
 * range from a month-shortcut grid or two date pickers, then confirms. Group and month selections
 * are kept as indices (mGroupPosition, mTimePosition) that both adapters read when drawing
 * highlights. The range is held in two shared Calendar objects that every handler writes and
 * updateSelectedTime renders. Confirm checks the range and passes the dates, group and indices to
 * an OnFilterListener, and setFilterStatus restores a previously confirmed state.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.managepatients.entity.ManageGroupsEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 患者筛选布局
 */
public class FilterLayout extends RelativeLayout implements View.OnClickListener {
	private XGridView mGroupGridView;
	private XGridView mTimeGridView;//时间筛选
	private LinearLayout mLlStartTime;//开始时间布局
	private LinearLayout mLlEndTime;//结束时间布局
	private TextView mTvEndTime;    //结束时间日期
	private TextView mTvStartTime;  //开始时间日期
	/**
	 * Six labels filled by initTimeGridView; the index of a label is how many months back from the
	 * current month it stands for.
	 */
	private ArrayList<String> mTimeList = new ArrayList<>();
	private int mTimePosition = -1; //选中时间下角标 -1 表示没有选中
	/**
	 * Group rows from setGroupData, whose index 0 is the inserted "全部" (all) entry; this starts
	 * empty in init so the adapter can report zero items before data arrives.
	 */
	private List<ManageGroupsEntity.ContentEntity.GroupListEntity> mGroupList;

	/**
	 * Index into mGroupList that is highlighted and sent on confirm; 0 (the all entry) is both the
	 * start value and what clear resets to.
	 */
	private int mGroupPosition = 0;
	/**
	 * Start and end of the chosen range, shared by the month grid, the date pickers, clear and
	 * confirm; only the year, month and day are set, so each keeps the time of day it was created
	 * with.
	 */
	private Calendar mStartCalendar;
	private Calendar mEndCalendar;
	/**
	 * Group grid adapter that reads mGroupList at draw time, so after mGroupList or mGroupPosition
	 * changes it needs notifyDataSetChanged to refresh.
	 */
	private BaseAdapter mGroupAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.pre_manage_pateints_grid_item, null, false);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_group_name_grid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(mGroupList.get(position).gname);

			// Both branches are needed because convertView is recycled: a reused view would
			// otherwise keep the selected state of the row it showed before.
			if (position == mGroupPosition) {
				holder.textView.setSelected(true);
			} else {
				holder.textView.setSelected(false);
			}
			return convertView;
		}
	};
	private BaseAdapter mTimeAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mTimeList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTimeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.pre_manage_pateints_grid_item, null, false);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_group_name_grid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(mTimeList.get(position));

			if (position == mTimePosition) {
				holder.textView.setSelected(true);
			} else {
				holder.textView.setSelected(false);
			}
			return convertView;
		}
	};
	private OnFilterListener mOnFilterListener = null;

	/**
	 * Restores a saved filter: the two indices re-highlight the grids, and any -1 in a start or
	 * end part makes that end fall back to its default. The month values are Calendar's 0-based
	 * months, matching what onFilterConfirm sends.
	 */
	public void setFilterStatus(int timePositon, int groupPostion, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
		mTimePosition = timePositon;
		mTimeAdapter.notifyDataSetChanged();

		mGroupPosition = groupPostion;
		mGroupAdapter.notifyDataSetChanged();

		if (startYear != -1 && startMonth != -1 && startDay != -1) {
			mStartCalendar.set(startYear, startMonth, startDay);

		} else {//默认开始时间为7天前
			// The default start is six days before now, which with today makes a 7-day range; a
			// new instance is made here rather than the old one being reset.
			mStartCalendar = Calendar.getInstance();
			mStartCalendar.add(Calendar.DATE, -6);
		}

		if (endDay != -1 && endMonth != -1 && endYear != -1) {
			mEndCalendar.set(endYear, endMonth, endDay);
		} else {//默认结束时间为当前
			mEndCalendar = Calendar.getInstance();
		}

		updateSelectedTime();
	}

	private static class ViewHolder {
		public TextView textView;
	}

	/**
	 * Only the two-argument constructor calls init; this one and the three-argument one do not
	 * inflate the layout or create the calendars.
	 */
	public FilterLayout(Context context) {
		super(context);
	}

	public FilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public FilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs) {

		// Attaches the inflated panel to this view, so every findViewById below searches the
		// panel; this has to come before any field lookup.
		LayoutInflater.from(context).inflate(R.layout.pre_manage_patients_filter_scroll_view, this, true);
		mGroupGridView = (XGridView) findViewById(R.id.gv_diseasedirection);
		mTimeGridView = (XGridView) findViewById(R.id.gv_time_filtrate);

		mLlStartTime = (LinearLayout) findViewById(R.id.start_time);
		mLlEndTime = (LinearLayout) findViewById(R.id.end_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);

		Button clearBtn = (Button) findViewById(R.id.pre_manage_signin_filtrate_clear);
		Button confirmBtn = (Button) findViewById(R.id.pre_manage_signin_filtrate_confirm);

		clearBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		mLlStartTime.setOnClickListener(this);
		mLlEndTime.setOnClickListener(this);

		mGroupList = new ArrayList<>();
		mStartCalendar = Calendar.getInstance();
		mEndCalendar = Calendar.getInstance();

		initTimeGridView();
		initGridView();
	}

	/**
	 * 初始化时间筛选Gridview
	 */
	private void initTimeGridView() {
		Calendar today = Calendar.getInstance();

		mTimeList.add("本月");

		// Calendar.MONTH is 0-based, so MONTH - i + 1 is the 1-based month i months back; in March
		// (MONTH 2), i=1 gives 2 ("今年2月"). In January (MONTH 0), i=1 gives 0, which becomes 12
		// ("去年12月").
		for (int i = 1; i < 6; i++) {
			int month = today.get(Calendar.MONTH) - i + 1;
			if (month > 0) {
				mTimeList.add("今年" + month + "月");
			} else {
				month = 12 + month;
				mTimeList.add("去年" + month + "月");
			}
		}
		mTimeGridView.setAdapter(mTimeAdapter);
		mTimeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Object> list = new ArrayList<>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/managepatients/FilterLayout$1",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// Tapping the already highlighted month does nothing, so it cannot be toggled off
				// here; clear or a manual date pick resets mTimePosition to -1.
				if (!view.isSelected()) {
					mTimePosition = position;
					Calendar calendar = Calendar.getInstance();
					int today = calendar.get(Calendar.DATE);
					// Steps back position months; for example, on 20 May, position 2 gives March,
					// so the start is 1 March and the end is 31 March from getActualMaximum.
					// Position 0 ends on today's date instead of month end.
					calendar.add(Calendar.MONTH, position * -1);
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);

					mStartCalendar.set(year, month, 1);
					if (position == 0) {
						mEndCalendar.set(year, month, today);
					} else {
						mEndCalendar.set(year, month, calendar.getActualMaximum(Calendar.DATE));
					}
					updateSelectedTime();
				}
			}
		});
	}

	/**
	 * 更改界面上的时间
	 */
	private void updateSelectedTime() {
		int month = mStartCalendar.get(Calendar.MONTH);
		int date = mStartCalendar.get(Calendar.DATE);
		// Adds 1 because MONTH is 0-based: MONTH 2 and DATE 5 show "3月5日". The year is not shown,
		// so dates from different years can look the same.
		mTvStartTime.setText((month + 1) + "月" + date + "日");

		month = mEndCalendar.get(Calendar.MONTH);
		date = mEndCalendar.get(Calendar.DATE);
		mTvEndTime.setText((month + 1) + "月" + date + "日");

		// Redraws the month grid so its highlight follows mTimePosition, which the date pickers
		// set to -1.
		mTimeAdapter.notifyDataSetChanged();
	}

	private void initGridView() {
		mGroupGridView.setScrollbarFadingEnabled(false);
		mGroupGridView.setAdapter(mGroupAdapter);
		mGroupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<Object> list = new ArrayList<>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/managepatients/FilterLayout$3",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				mGroupPosition = position;
				mGroupAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/managepatients/FilterLayout", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.start_time:
				DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						mStartCalendar.set(year, monthOfYear, dayOfMonth);
						// Picking a date by hand drops any month-shortcut highlight, since the
						// range no longer matches a grid entry.
						mTimePosition = -1;
						updateSelectedTime();
					}
				}, mStartCalendar.get(Calendar.YEAR),
						mStartCalendar.get(Calendar.MONTH),
						mStartCalendar.get(Calendar.DATE));
				datePickerDialog.show();
				break;
			case R.id.end_time:
				DatePickerDialog datePickerDialog3 = new DatePickerDialog(getContext(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						mEndCalendar.set(year, monthOfYear, dayOfMonth);
						mTimePosition = -1;
						updateSelectedTime();
					}
				}, mEndCalendar.get(Calendar.YEAR),
						mEndCalendar.get(Calendar.MONTH),
						mEndCalendar.get(Calendar.DATE));
				datePickerDialog3.show();
				break;
			case R.id.pre_manage_signin_filtrate_clear:
				setDefaultData();
				break;
			case R.id.pre_manage_signin_filtrate_confirm:
				// Millisecond span between the two calendars, including their times of day; it is
				// divided into whole days below.
				long difference = (mEndCalendar.getTime().getTime() - mStartCalendar.getTime().getTime());
				Calendar today = Calendar.getInstance();

				// A start or end after now is clamped to now and reported, but the listener is not
				// called, so the user must confirm again.
				if (mStartCalendar.getTime().getTime() > today.getTime().getTime()) {
					mStartCalendar.setTimeInMillis(today.getTimeInMillis());
					updateSelectedTime();
					ToastUtil.longShow("不允许晚于当前日期");
				} else if (mEndCalendar.getTime().getTime() > today.getTime().getTime()) {
					mEndCalendar.setTimeInMillis(today.getTimeInMillis());
					updateSelectedTime();
					ToastUtil.longShow("不允许晚于当前日期");
				} else if (difference / (1000 * 3600 * 24) > 31) {
					ToastUtil.longShow("最多可选31天报到患者");
					return;
				} else if (mStartCalendar.compareTo(mEndCalendar) == 1) {//开始时间在结束时间后-----非法
					ToastUtil.longShow("开始时间应早于结束时间");
					return;
				} else {
					if (mOnFilterListener != null) {
						int startYear = mStartCalendar.get(Calendar.YEAR);
						int startMonth = mStartCalendar.get(Calendar.MONTH);
						int startDay = mStartCalendar.get(Calendar.DATE);

						int endYear = mEndCalendar.get(Calendar.YEAR);
						int endMonth = mEndCalendar.get(Calendar.MONTH);
						int endDay = mEndCalendar.get(Calendar.DATE);

						// With an empty mGroupList, which is the case before setGroupData, confirm
						// passes its checks but does not call the listener.
						if (mGroupPosition < mGroupList.size()) {
							String groupId = mGroupList.get(mGroupPosition).gid;
							String groupName = mGroupList.get(mGroupPosition).gname;
							mOnFilterListener.onFilterConfirm(startYear, startMonth, startDay, endYear, endMonth, endDay, groupId, groupName, mTimePosition, mGroupPosition);
						}

					}
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 传入分组信息
	 */
	public void setGroupData(List<ManageGroupsEntity.ContentEntity.GroupListEntity> groupList) {
		// Adds the "全部" entry at index 0 of the caller's own list, which this view then keeps and
		// reads directly; each call adds one more such entry to the list it is given.
		ManageGroupsEntity.ContentEntity.GroupListEntity entity = new ManageGroupsEntity.ContentEntity.GroupListEntity();
		entity.gname = "全部";
		entity.gid = "";
		entity.isSelected = true;
		groupList.add(0, entity);
		mGroupList = groupList;

		mGroupAdapter.notifyDataSetChanged();
	}

	private void setDefaultData() {
		Calendar today = Calendar.getInstance();
		mEndCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
		// Day minus 6 can be zero or negative; Calendar's default lenient mode rolls it back into
		// the previous month, so on the 3rd it gives the 28th or 27th of last month, depending on
		// that month's length.
		mStartCalendar.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE) - 6);
		updateSelectedTime();
		mGroupPosition = 0;
		mGroupAdapter.notifyDataSetChanged();
		mTimePosition = -1;
		mTimeAdapter.notifyDataSetChanged();
	}

	public void setOnFilterListener(OnFilterListener listener) {
		mOnFilterListener = listener;
	}

	/**
	 * Receives the confirmed range with 0-based months, the chosen group's id and name, and both
	 * grid indices, so the caller can later pass the same values back to setFilterStatus.
	 */
	public interface OnFilterListener {
		void onFilterConfirm(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, String groupId, String groupName, int timePosition, int groupPosition);
	}
}
