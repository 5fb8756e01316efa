/*
 * Lists a doctor's locations, each with a nested grid of time slots. getView writes the location
 * name and, when isBusiness is "1", adds the business location in red HTML. It then builds a fresh
 * SelectTimeAdapter from that location's timeList, passing the type given to the constructor, and
 * attaches it to the row's XGridView. The grid is hidden when the location has no time slots.
 */
package com.selvotec.android.biz.vipConsultation.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.comm.view.XGridView;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity.LocationAndTimeDtailInfo;
import com.selvotec.android.doctor.R;

import java.util.List;

public class DoctorOrderTimeAdapter extends BaseAdapter
{
	Activity activity;
	int type;
	List<LocationAndTimeDtailInfo> locationAndTimeDetailInfoList;
	/**
	 * Holds the adapter built for the most recently bound row; each bind replaces it.
	 */
	SelectTimeAdapter selectTimeAdapter;

	public final static String BUSINESS = "1";// 出差

	public DoctorOrderTimeAdapter(Activity activity, int type, List<LocationAndTimeDtailInfo> locationAndTimeDetailInfoList)
	{
		super();
		this.activity = activity;
		this.type = type;
		this.locationAndTimeDetailInfoList = locationAndTimeDetailInfoList;
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows, so getView is never asked for a row.
		return locationAndTimeDetailInfoList == null ? 0 : locationAndTimeDetailInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return locationAndTimeDetailInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (null == convertView)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.biz_location_item, null);
			viewHolder = new ViewHolder();
			viewHolder.location_name = (TextView) convertView.findViewById(R.id.location_name);
			viewHolder.doctor_time = (XGridView) convertView.findViewById(R.id.doctor_time);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The comparison is written as BUSINESS.equals, so a null isBusiness falls to the
		// plain-name branch. The HTML form joins location and businessLocation with no separator.
		if (BUSINESS.equals(locationAndTimeDetailInfoList.get(position).isBusiness))
		{
			String location = locationAndTimeDetailInfoList.get(position).location + "<font color='#ff4d52' size='16'>" + locationAndTimeDetailInfoList.get(position).businessLocation
					+ "</font>";
			viewHolder.location_name.setText(Html.fromHtml(location));
		}
		else
		{
			viewHolder.location_name.setText(locationAndTimeDetailInfoList.get(position).location);
		}

		// A null list, a null entry, or a null or empty timeList hides the grid. Setting GONE here
		// also hides a grid that a recycled row left visible.
		if (locationAndTimeDetailInfoList == null || locationAndTimeDetailInfoList.get(position) == null || locationAndTimeDetailInfoList.get(position).timeList == null || locationAndTimeDetailInfoList.get(position).timeList.size() <= 0)
		{
			viewHolder.doctor_time.setVisibility(View.GONE);
		}
		else
		{
			/****** 每个门诊分时间段表示点 ********/
			 selectTimeAdapter = new SelectTimeAdapter(activity, type, locationAndTimeDetailInfoList.get(position).timeList);
			// A new adapter on each bind keeps a recycled row from showing another location's
			// slots. VISIBLE is restored for rows that were hidden before.
			viewHolder.doctor_time.setAdapter(selectTimeAdapter);
			viewHolder.doctor_time.setVisibility(View.VISIBLE);
			selectTimeAdapter.notifyDataSetChanged();
		}
		
		return convertView;
	}

	static class ViewHolder
	{
        public TextView location_name;
        public XGridView doctor_time;
	}
}
