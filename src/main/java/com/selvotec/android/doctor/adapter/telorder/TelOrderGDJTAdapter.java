/*
 * Displays fixed telephone-order time slots, one map per row with "week", "startTime", "ordercnt"
 * and "id" keys, and lets the user delete or edit each slot. Both row buttons store the clicked
 * position in the shared index field. A delete click sends payment_deleteDoctorSchedule through
 * the API helper, guarded by isDeleting; callBack then removes the row at index and switches the
 * settings screen between its empty and list views. An edit click opens UpdateJTSJFragment, and
 * setPositionValue writes the edited values back into the row at index, so it depends on index
 * from the latest click.
 */
package com.selvotec.android.doctor.adapter.telorder;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.FragmentTelOrderDialogSupport;
import com.selvotec.android.doctor.activity.telorder.TelOrderSettingsActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelOrderGDJTAdapter extends BaseAdapter
{
	FragmentActivity activity;
	/**
	 * The list reference is kept as given, so the puts and removes below change the caller's list
	 * too.
	 */
	List<Map<String, Object>> list;

	public TelOrderGDJTAdapter(FragmentActivity activity, List<Map<String, Object>> list)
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
	 * Last row position clicked for delete or edit; read later by setPositionValue and by the
	 * delete callback.
	 */
	public int index;

	/**
	 * Has no bounds check, so an index outside the list makes list.get throw
	 * IndexOutOfBoundsException.
	 */
	public void setPositionValue(String week, String start, String end, String ordercnt)
	{
		Map<String, Object> entity = list.get(index);
		entity.put("week", week);
		// The hour and minute suffixes are stripped and joined with a colon, e.g. start "08时" and
		// end "30分" give "08:30".
		entity.put("startTime", start.replace("时", "") + ":" + end.replace("分", ""));
		entity.put("ordercnt", ordercnt);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Listeners are reattached on every bind, so a recycled row always acts on the position it
		// currently shows.
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(R.layout.item_tel_order_gdjt, null);
		}

		final Map<String, Object> entity = list.get(position);
		if (entity != null)
		{
			StringBuilder builder = new StringBuilder();
			// The week and time prefix is added only when both values are non-empty; otherwise the
			// text starts directly with the order count.
			if (getMapValueByKey(entity, "week") != null && getMapValueByKey(entity, "startTime") != null
					&& getMapValueByKey(entity, "startTime").length() > 0 && getMapValueByKey(entity, "week").length() > 0)
			{
				builder.append(getMapValueByKey(entity, "week"));
				builder.append(" ");
				builder.append(getMapValueByKey(entity, "startTime"));
				builder.append("开始,");
			}
			builder.append("接听单数");
			// An ordercnt of "0" shows the no-limit text; any other value, such as "5", is shown
			// as-is.
			builder.append("0".equals(getMapValueByKey(entity, "ordercnt")) ? "不限制" : getMapValueByKey(entity, "ordercnt"));

			TextView tv_telorder_gdjt_content = (TextView) convertView.findViewById(R.id.tv_telorder_gdjt_content);
			tv_telorder_gdjt_content.setText(builder.toString());

			TextView tv_telorder_gdjt_delete = (TextView) convertView.findViewById(R.id.tv_telorder_gdjt_delete);
			tv_telorder_gdjt_delete.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					List<Object> args = new ArrayList<Object>();
					args.add(v);
					MobileDispatcher.monitorListener(args,
							"com/selvotec/android/doctor/adapter/telorder/TelOrderGDJTAdapter$1", "onClick",
							"onClick(Landroid/view/View;)V");
					// Only one delete request can be pending at a time; every callBack method
					// clears the flag.
					if (!isDeleting)
					{
						isDeleting = true;
						// The callback receives no position, so it relies on this stored index to
						// know which row to remove.
						index = position;
						BaseAPIForOld api = new BaseAPIForOld(callBack, new AbsAPIRequest()
						{

								@Override
								public Map<String, String> getParams()
								{
									Map<String, String> params = new HashMap<String, String>();
									params.put("userId", String.valueOf(User.getInstance().getUserId()));
									params.put("phonescheduleId", getMapValueByKey(entity, "id"));
									return params;
								}


								@Override
								public String getApi()
								{
									return "payment_deleteDoctorSchedule";
								}
						}, new APIResponseForOld());
						// Hands the request to the shared API helper; the outcome arrives through
						// callBack.
						HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
					}
				}
			});

			TextView tv_telorder_gdjt_update = (TextView) convertView.findViewById(R.id.tv_telorder_gdjt_update);
			tv_telorder_gdjt_update.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					List<Object> args = new ArrayList<Object>();
					args.add(v);
					MobileDispatcher.monitorListener(args,
							"com/selvotec/android/doctor/adapter/telorder/TelOrderGDJTAdapter$2", "onClick",
							"onClick(Landroid/view/View;)V");
					index = position;
					// The id is parsed as a long here, while the delete request sends it as the
					// trimmed string.
					FragmentTelOrderDialogSupport.UpdateJTSJFragment.newInstance(Long.valueOf(entity.get("id").toString()),
							getMapValueByKey(entity, "week"), getMapValueByKey(entity, "startTime"), getMapValueByKey(entity, "ordercnt"))
							.show(activity.getSupportFragmentManager(), "UpdateJTSJFragment");
				}
			});
		}
		return convertView;
	}

	/**
	 * Returns "" for a null map or a missing key and otherwise the trimmed toString, so callers
	 * never receive null.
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

	private boolean isDeleting;
	/**
	 * Receives results for requests created in getView; only the delete service name changes the
	 * list.
	 */
	final RequestCallBack callBack = new RequestCallBack()
	{

		@Override
		public void onEntityCallback(String serviceName, int statusCode, String statusMsg, Map<String, Object> itemEntity)
		{
			if ("payment_deleteDoctorSchedule".equals(serviceName))
			{
				// The flag is cleared before the early return, so a null entity or an empty list
				// still allows another delete.
				isDeleting = false;
				if (itemEntity == null || list.size() == 0)
				{
					return;
				}
				// List.remove(Object) removes the first element equal to the map at index.
				list.remove(getItem(index));

				// Child 0 of the activity's static animator is shown when the list is empty, and
				// child 1 when rows remain.
				if (list.size() < 1)
				{
					TelOrderSettingsActivity.tv_telorder_setting_gdjt.setDisplayedChild(0);
				} else
				{
					TelOrderSettingsActivity.tv_telorder_setting_gdjt.setDisplayedChild(1);
				}
				notifyDataSetChanged();
			}
		}


		@Override
		public void onErrorCallBack(String serviceName, int statusCode, String statusMsg)
		{
			// Errors and the other response kinds only release the delete lock and leave the list
			// unchanged.
			isDeleting = false;
		}


		@Override
		public void onActionCallBack(String serviceName, int statusCode, String statusMsg)
		{
			isDeleting = false;
		}


		@Override
		public void onEntityListCallback(String serviceName, int statusCode, String statusMsg, List<Map<String, Object>> itemList,
				PageEntity itemPage)
		{
			isDeleting = false;
		}
	};
}
