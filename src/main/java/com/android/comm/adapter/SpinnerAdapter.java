/*
 * Shows spinner entries as single lines of text from the item_spinner layout. The given list is
 * copied into the adapter's own list, so later changes to the caller's list are not shown. Each
 * entry is turned into text by getSpinner: strings as they are, maps by the value under mKey.
 */
package com.android.comm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpinnerAdapter extends BaseAdapter
{
	protected Activity mContext;
	private List<Object> mList = new ArrayList<Object>();
	private String mKey;

	public SpinnerAdapter(Activity context, List<?> list, String key)
	{
		this.mKey = key;
		this.mContext = context;
		if (list != null)
		{
			// A null list leaves the adapter empty instead of failing.
			mList.addAll(list);
		}

	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			view = mContext.getLayoutInflater().inflate(R.layout.item_spinner, null);
		}
		// The reused or inflated view must contain tv_spinner.
		TextView tv = ((TextView) view.findViewById(R.id.tv_spinner));
		tv.setText(getSpinner(position));
		return view;
	}

	@SuppressWarnings("unchecked")
	protected String getSpinner(int position)
	{
		Object object = getItem(position);
		String value = "";
		if (object == null)
		{
			return "";
		} else if (object instanceof String)
		{
			return object.toString();
		} else if (object instanceof Map)
		{
			if (mKey == null)
			{
				return "Spinner Adapter getView key Null";
			}
			Map<String, Object> map = (Map<String, Object>) object;
			Object temp = map.get(mKey);
			if (temp != null)
			{
				value = temp.toString();
			} else
			{

				value = "Spinner Adapter getValue null by " + mKey;
			}
		} else
		{
			value = "Unkown Spinner Adapter data";
		}
		return value;
	}
}
