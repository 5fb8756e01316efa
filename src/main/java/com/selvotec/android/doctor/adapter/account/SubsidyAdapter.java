/*
 * List adapter for subsidy records with two row kinds: a fixed tip row and a content row per
 * patient. getItemViewType picks the kind from each entry's "type" value. getConverView inflates
 * the matching layout from viewType when no view is recycled, and only content rows get data
 * bound.
 */
package com.selvotec.android.doctor.adapter.account;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;
import java.util.Map;

public class SubsidyAdapter extends ListAdapter {

	/**
	 * Index 0 is the tip layout and index 1 the content layout, matching the values
	 * getItemViewType returns.
	 */
	int[] viewType = new int[] { R.layout.item_subsidy_tip,
			R.layout.item_subsidy_content };

	public SubsidyAdapter(FragmentActivity context, List<Object> list,
			PageEntity entity) {
		super(context, list, entity);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (convertView == null) {
			// Reusing convertView as-is relies on the list recycling views per view type, so a tip
			// layout is never handed back for a content row.
			convertView = inflateView(viewType[type]);
		}
		bindViewByType(convertView, getEntity(position), type);
		return convertView;
	}

	private void bindViewByType(View convertView, Map<String, Object> map,
			int type) {
		switch (type) {
		// The tip layout carries no per-row data, so nothing is bound.
		case 0:
			break;
		case 1:
			bindContent(convertView, map);
			break;
		default:
			break;
		}
	}


	private void bindContent(View convertView, Map<String, Object> map) {
		// The whole entry map is also stored as the tag of the name view.
		String caseId =getMapValueByKey(map, "caseId");
		((TextView)convertView.findViewById(R.id.tv_patient_name)).setText(getMapValueByKey(map, "patientName"));
		((TextView)convertView.findViewById(R.id.tv_patient_name)).setTag(map);
		// A non-empty caseId colours the name blue; otherwise black is set explicitly so that a
		// recycled view does not keep the blue.
		if(caseId.length()>0){
			((TextView)convertView.findViewById(R.id.tv_patient_name)).setTextColor(HelperFactory.getInstance().getContext().getResources().getColor(R.color.text_blue));
		}else {
			((TextView)convertView.findViewById(R.id.tv_patient_name)).setTextColor(Color.BLACK);
		}
		((TextView)convertView.findViewById(R.id.tv_patient_team)).setText(getMapValueByKey(map, "patientGroup"));
		((TextView)convertView.findViewById(R.id.tv_patient_source)).setText(getMapValueByKey(map, "patientSignInSrc"));
		((TextView)convertView.findViewById(R.id.tv_patient_subsidy)).setText(getMapValueByKey(map, "subsidyAmount"));
	}

	@Override
	public int getViewTypeCount() {
		// Two view types, one for each layout.
		return viewType.length;
	}

	@Override
	public int getItemViewType(int position) {
		// A position equal to the list size, one past the last entry, returns -1 without reading
		// any entry.
		if (position == getList().size()) {
			return -1;
		} else {
			// An entry whose "type" equals this exact string is a tip row (0); every other value
			// makes a content row (1).
			return getMapValueByKey(getEntity(position), "type").equals(
					"2130903791") ? 0 : 1;
		}
	}

}
