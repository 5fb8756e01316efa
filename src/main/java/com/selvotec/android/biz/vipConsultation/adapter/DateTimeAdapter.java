/*
 * Shows a row of dates, marks the bookable ones, and highlights one selected date.
 * setDateDetailInfoList stores the list and moves the selection to the first date whose canOrder
 * is "1", or to index 0 when there is none. getToday can instead move the selection to the first
 * entry whose timeStatus is "1". getView draws each cell from the list and from selectPosition.
 * Callers change the selection through setSelectPosition and must refresh the adapter themselves.
 * IsEmpty reports whether the selected date cannot be booked.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.biz.vipConsultation.entity.DateInfo.DateDetailInfo;
import com.selvotec.android.doctor.R;

import java.util.List;

public class DateTimeAdapter extends BaseAdapter
{
	/**
	 * Index of the highlighted date; getView compares each position against it.
	 */
	private int selectPosition;
	private List<DateDetailInfo> dateDetailInfoList;
	private Activity activity;
	/**
	 * TODAY is matched against timeStatus in getToday; CAN_ORDER is matched against canOrder in
	 * initSelection, IsEmpty and getView.
	 */
	public final static String PASS_TIME = "0"; // 过去时间
	public final static String TODAY = "1"; // 今天
	public final static String Future_TIME = "2"; // 未来时间
	public final static String CAN_ORDER = "1"; // 可以订
	private boolean isEmpty = true;

	public DateTimeAdapter(Activity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller refreshes after setting the list.
	 */
	public void setDateDetailInfoList(List<DateDetailInfo> dateDetailInfoList)
	{
		this.dateDetailInfoList = dateDetailInfoList;
		initSelection(this.dateDetailInfoList);
	}

	/**
	 * Returns the first index whose timeStatus is "1" and also stores it as the selection. With no
	 * match, or with a null or empty list, it selects and returns 0. Example: statuses
	 * "0","0","1","2" give 2.
	 */
	public int getToday(List<DateDetailInfo> dateDetailInfoList)
	{
		if (dateDetailInfoList != null && dateDetailInfoList.size() > 0)
		{
			for (int i = 0; i < dateDetailInfoList.size(); i++)
			{
				if (TODAY.equals(dateDetailInfoList.get(i).timeStatus))
				{
					selectPosition = i;
					isEmpty = false;
					return selectPosition;
				}
			}
		}
		selectPosition = 0;
		return 0;
	}

	// 初始化当前选择日期
	private void initSelection(List<DateDetailInfo> dateDetailInfoList)
	{
		// The reset to 0 comes first, so a list with no bookable date, or a null list, ends with
		// index 0. Example: canOrder values "0","1","1" select index 1.
		selectPosition = 0;
		if (dateDetailInfoList != null && dateDetailInfoList.size() > 0)
		{
			for (int i = 0; i < dateDetailInfoList.size(); i++)
			{
				if (CAN_ORDER.equals(dateDetailInfoList.get(i).canOrder))
				{
					selectPosition = i;
					isEmpty = false;
					return;
				}
			}
		}
		return;
	}

	public void setSelectPosition(int selectPosition)
	{
		this.selectPosition = selectPosition;
	}

	public int getSelectPosition()
	{
		return selectPosition;
	}

	// 当前选择的日期是否不可以订
	public boolean IsEmpty()
	{
		// Reads the list at selectPosition, so it needs a non-null list that holds that index. Any
		// canOrder other than "1", including null, counts as not bookable.
		return !CAN_ORDER.equals(dateDetailInfoList.get(selectPosition).canOrder);
	}

	public List<DateDetailInfo> getDataInfos()
	{
		return dateDetailInfoList;
	}

	@Override
	public int getCount()
	{
		return dateDetailInfoList == null ? 0 : dateDetailInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dateDetailInfoList == null ? null : dateDetailInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (null == convertView)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.biz_week_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvVipWeek = (TextView) convertView.findViewById(R.id.tv_vip_week);
			viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
			viewHolder.llDate = (RelativeLayout) convertView.findViewById(R.id.ll_date);
			viewHolder.dayCanOrderIcon = (ImageView) convertView.findViewById(R.id.day_can_order_icon);
			viewHolder.daySelectedIcon = (ImageView) convertView.findViewById(R.id.day_selected_icon);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvVipWeek.setText(dateDetailInfoList.get(position).week);
		viewHolder.tvDay.setText(dateDetailInfoList.get(position).date);

		// Both branches set the visibility, so a recycled cell never keeps the bookable marker of
		// the date it showed before.
		if (CAN_ORDER.equals(dateDetailInfoList.get(position).canOrder))
		{
			viewHolder.dayCanOrderIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.dayCanOrderIcon.setVisibility(View.GONE);
		}
		// 背景框
		if (position == selectPosition)
		{
			// The selected cell gets the highlight drawable and a visible check icon. Other cells
			// get the plain color and INVISIBLE, which keeps the icon's space in the layout so
			// cells stay aligned.
			viewHolder.llDate.setBackgroundResource(R.drawable.biz_select_week_icon);
			viewHolder.daySelectedIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.llDate.setBackgroundResource(R.color.color_ff4d52);
			viewHolder.daySelectedIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class ViewHolder
	{
        public TextView tvVipWeek;
        public TextView tvDay;
        public RelativeLayout llDate;
        public ImageView dayCanOrderIcon;
        public ImageView daySelectedIcon;
	}
}
