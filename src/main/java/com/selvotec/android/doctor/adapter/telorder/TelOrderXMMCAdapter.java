/*
 * Lists bookable phone-service items, one map per row with "price", "time", "remark", "status" and
 * "id", rendering the price and duration line and the remark. Rows whose status is "1" show an
 * edit control; tapping it stores the row in select and opens TZNRFragment with the item id.
 * setPositionValue then writes the new remark into the row at select and refreshes the list. Rows
 * with any other status show the animator's other child and get no listener.
 */
package com.selvotec.android.doctor.adapter.telorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TelOrderXMMCAdapter extends BaseAdapter
{
	FragmentActivity activity;
	List<Map<String, Object>> list;

	public TelOrderXMMCAdapter(FragmentActivity activity, List<Map<String, Object>> list)
	{
		this.list = list;
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Position of the row last opened for editing; it defaults to 0 before any click.
	 */
	int select;

	public void setPositionValue(String remark)
	{
		// Mutates the map held in the shared list and then redraws, so the new remark appears
		// without reloading.
		list.get(select).put("remark", remark);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.item_tel_order_xmmc, null);
		}

		final Map<String, Object> entity = list.get(position);
		if (entity != null)
		{
			String price = getMapValueByKey(entity, "price");
			String time = getMapValueByKey(entity, "time");
			TextView tv_telorder_xmmc_name = (TextView) convertView.findViewById(R.id.tv_telorder_xmmc_name);
			// For example, price "50" and time "15" render as "50元/每次 (最长15分钟)"; missing values
			// become empty strings.
			tv_telorder_xmmc_name.setText(price + "元/每次 (最长" + time + "分钟)");

			TextView tv_telorder_xmmc_remark = (TextView) convertView.findViewById(R.id.tv_telorder_xmmc_remark);
			tv_telorder_xmmc_remark.setText(getMapValueByKey(entity, "remark"));

			final ViewAnimator viewAnimator = (ViewAnimator) convertView.findViewById(R.id.va_telorder_xmmc);
			// Only the exact trimmed string "1" enables editing; a missing status gives "" and
			// falls to the other branch.
			if ("1".equals(getMapValueByKey(entity, "status")))
			{
				viewAnimator.setDisplayedChild(0);
				TextView tv_telorder_xmmc_update = (TextView) convertView.findViewById(R.id.tv_telorder_xmmc_update);
				tv_telorder_xmmc_update.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						List<Object> args = new ArrayList<Object>();
						args.add(v);
						MobileDispatcher.monitorListener(args,
								"com/selvotec/android/doctor/adapter/telorder/TelOrderXMMCAdapter$1", "onClick",
								"onClick(Landroid/view/View;)V");
						select = position;
						// An empty or non-numeric id makes Long.valueOf throw
						// NumberFormatException before the dialog opens.
						long id = Long.valueOf(getMapValueByKey(entity, "id"));
						FragmentTelOrderDialogSupport.TZNRFragment.newInstance(0, id).show(activity.getSupportFragmentManager(),
								"TZNRFragment");
					}
				});
			} else
			{
				viewAnimator.setDisplayedChild(1);
			}
		}

		return convertView;
	}

	/**
	 * Same lookup rule as the other adapter: null map or missing key yields "", and other values
	 * are trimmed.
	 */
	protected String getMapValueByKey(Map<String, Object> map, String key)
	{
		if (map == null)
		{
			return "";
		}
		Object val = map.get(key);
		if (val == null)
		{
			return "";
		}
		return val.toString().trim();
	}

}
