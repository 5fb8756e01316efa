/*
 * Binds province rows from maps with name, checked and id entries, highlighting the checked one
 * through its text color, background and divider line.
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

public class ProvinceAdapter extends ListAdapter {

	public ProvinceAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.inflateView(R.layout.item_province);
		}
		Object item = getObject(position);
		// An item that is null or not a map leaves the row unchanged, so a recycled row keeps its
		// earlier text and colors.
		if (item != null && item instanceof Map) {

			((TextView) convertView.findViewById(R.id.tv_content)).setText(getMapValueByKey((Map) item, "name"));
			// Only a checked value of exactly "checked" selects the row: white background, orange
			// text and orange line. Otherwise the row gets a transparent background, black text
			// and the color_cf line.
			if (getMapValueByKey((Map) item, "checked").equals("checked")) {
				convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
				((TextView) convertView.findViewById(R.id.tv_content)).setTextColor(getActivity().getResources().getColor(R.color.orange));
				convertView.findViewById(R.id.line).setBackgroundColor(getActivity().getResources().getColor(R.color.orange));

			} else {
				convertView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
				((TextView) convertView.findViewById(R.id.tv_content)).setTextColor(getActivity().getResources().getColor(R.color.black));
				convertView.findViewById(R.id.line).setBackgroundColor(getActivity().getResources().getColor(R.color.color_cf));
			}
			// The province id becomes the row's tag, so it can be read back from the view.
			convertView.setTag(getMapValueByKey((Map) item, "id"));
		}

		return convertView;
	}
}
