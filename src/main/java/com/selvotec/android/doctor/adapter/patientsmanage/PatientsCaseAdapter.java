/*
 * Shows each case record as a time label plus three grids of attachments, each grid filled by its
 * own PatientsCaseHelpAdapter. The row map's "attach", "handWriter" and "annex" values feed the
 * grids, tagged as types 0, 1 and 2, and the case ids and flags from the constructor are passed to
 * every helper adapter. Row views are kept per position in lmap and never taken from convertView.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientsCaseAdapter extends ListAdapter {
	public PatientsCaseAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
		// Exposes the same list object the base adapter was built with.
		mList = list;
	}

	/**
	 * Caches one inflated row per position and never evicts it, so each position keeps its first
	 * view for the adapter's lifetime.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public List<Object> mList;

	/**
	 * Use this constructor when the grids need case ids; the shorter one leaves the ids null and
	 * both flags false.
	 */
	public PatientsCaseAdapter(FragmentActivity activity, List<Object> list, PageEntity page,
			String patientCaseId,
			String refPatientId,
			boolean isShare,
			String _Id,
			boolean isSaveCase) {
		super(activity, list, page);
		mList = list;
		this.patientCaseId = patientCaseId;
		this.refPatientId = refPatientId;
		this.isShare = isShare;
		this._Id = _Id;
		this.isSaveCase = isSaveCase;
	}

	private String patientCaseId;
	private String refPatientId;
	private boolean isShare;
	private String _Id;
	private boolean isSaveCase;

	@Override
	protected View getConverView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The recycled convertView is ignored; the view is chosen only by whether this position
		// was cached before.
		if (lmap.get(position) == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_patients_case, null);
			viewHolder = new ViewHolder(convertView, getActivity());
			lmap.put(position, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = lmap.get(position);
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = getEntity(position);
		// The same time string labels the row and is handed to every helper adapter below.
		String time = getMapValueByKey(map, "time");
		((TextView) convertView.findViewById(R.id.case_time)).setText(time);
		PatientsCaseHelpAdapter patientsCaseHelpAdapter = null;
		if (map != null) {
			// A grid whose key is missing is not reset, so a cached row keeps whatever adapter it
			// was given before.
			if (map.get("attach") != null) {
				List<Object> list = null;
				Object obj = (List) map.get("attach");
				if (obj instanceof List) {
					// Only element 0 of the attach list is used, and it must itself be the list of
					// items.
					list = (List) ((List) obj).get(0);
				} else {
					list = new ArrayList<>();
				}
				// Only the attach grid, type 0, receives isSaveCase.
				patientsCaseHelpAdapter = new PatientsCaseHelpAdapter(getActivity(), list, 0, patientCaseId,
						refPatientId, isShare, _Id, time, isSaveCase);
				// A new helper adapter is created on every bind, even when the row view comes from
				// the cache.
				viewHolder.list_part_one.setAdapter(patientsCaseHelpAdapter);
			}
			if (map.get("handWriter") != null) {
				List<Object> list = (List) map.get("handWriter");
				// Handwritten items use type 1; annexes below use type 2.
				patientsCaseHelpAdapter = new PatientsCaseHelpAdapter(getActivity(), list, 1, patientCaseId, refPatientId,
						isShare, _Id, time);
				viewHolder.list_part_two.setAdapter(patientsCaseHelpAdapter);
			}
			if (map.get("annex") != null) {
				List<Object> list = (List) map.get("annex");
				patientsCaseHelpAdapter = new PatientsCaseHelpAdapter(getActivity(), list, 2, patientCaseId, refPatientId,
						isShare, _Id, time);
				viewHolder.list_part_three.setAdapter(patientsCaseHelpAdapter);
			}
		}

		return convertView;
	}

	/**
	 * Holds the three grids of a row; the context argument is not used.
	 */
	private static class ViewHolder {
		GridView list_part_one;
		GridView list_part_two;
		GridView list_part_three;

		public ViewHolder(View view, Activity context) {
			list_part_one = (GridView) view.findViewById(R.id.list_part_one);
			list_part_two = (GridView) view.findViewById(R.id.list_part_two);
			list_part_three = (GridView) view.findViewById(R.id.list_part_three);
		}
	}
}
