/*
 * Adapter for past booking orders. Each entry is a map whose time, patient name, disease, schedule
 * and status values are shown as text in one row layout, with empty strings for missing values.
 * Entries whose "orderType" is "1" also show the icon_plus_live marker.
 */
package com.selvotec.android.doctor.adapter.bookingorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class BookingOrderHistoryAdapter extends ListAdapter {
	/**
	 * The orderType value that switches on the icon_plus_live marker.
	 */
	private final static String LIVE_PLUS_ORDER = "1";
	public BookingOrderHistoryAdapter(FragmentActivity context, List<Object> list, PageEntity entity) {
		super(context, list, entity);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflateView(R.layout.item_bookingorder_approve);
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> map=(Map<String, Object>) getObject(position);
		// A null entry leaves the view as it was, including any text left from a recycled row.
		if(map!=null){
			Object time= map.get("time");
			((TextView)convertView.findViewById(R.id.order_date)).setText(time==null?"":time.toString());
			Object patientName=map.get("patientName");
			((TextView)convertView.findViewById(R.id.order_name)).setText(patientName==null?"":patientName.toString());
			Object disease=map.get("disease");
			((TextView)convertView.findViewById(R.id.order_disease)).setText(disease==null?"":disease.toString());
			Object schedule=map.get("schedule");
			((TextView)convertView.findViewById(R.id.order_time)).setText(schedule==null?"":schedule.toString());
			Object status=map.get("status");
			((TextView)convertView.findViewById(R.id.order_status)).setText(status==null?"":status.toString());
			Object orderType = map.get("orderType");
			String orderTypeStr = orderType == null ? "" : orderType.toString();
			// Both branches set visibility because rows are recycled; a row reused after an
			// orderType "1" entry would otherwise keep the icon. A numeric 1 also matches, since
			// its toString is "1".
			if (LIVE_PLUS_ORDER.equals(orderTypeStr)) {
				//显示直播加号icon
				convertView.findViewById(R.id.icon_plus_live).setVisibility(View.VISIBLE);
			}else{
				convertView.findViewById(R.id.icon_plus_live).setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
