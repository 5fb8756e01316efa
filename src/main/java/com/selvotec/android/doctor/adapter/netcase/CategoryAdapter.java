/*
 * Binds category rows where each item is either a map with name, checked and id entries or a plain
 * string. The inflated row itself is cast to the TextView.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends ListAdapter {

	public CategoryAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.inflateView(R.layout.item_case_category);
		}
		Object item = getObject(position);
		// Only a checked value of exactly "checked" gives a white background and orange text;
		// other map items get a transparent background and black text. Plain string items only set
		// the text, leaving colors and tag as the row already had them.
		if (item != null && item instanceof Map) {

			((TextView) convertView).setText(getMapValueByKey((Map) item, "name"));
			if (getMapValueByKey((Map) item, "checked").equals("checked")) {
				convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				((TextView) convertView).setTextColor(getActivity().getResources().getColor(R.color.orange));

			} else {
				convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
				((TextView) convertView).setTextColor(getActivity().getResources().getColor(R.color.black));
			}
			// The row's tag carries the category id, so it can be read back from the clicked view.
			convertView.setTag(getMapValueByKey((Map) item, "id"));
		} else if (item != null && item instanceof String) {
			((TextView) convertView).setText(item.toString());
		}

		return convertView;
	}
}
