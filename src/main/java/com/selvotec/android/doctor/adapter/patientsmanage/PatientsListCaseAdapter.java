/*
 * Shows patient case attachments grouped into rows. Each list item is itself a list of
 * PatientAttachment, and each row shows the first attachment's time plus a grid bound to a
 * PatientsListCaseHelpAdapter. The row index is passed to that nested adapter as its group, so a
 * click in a grid can be traced back to its row. The case identifiers and the share and save flags
 * given to the long constructor are forwarded unchanged.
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
import com.selvotec.android.doctor.entity.PatientAttachment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientsListCaseAdapter extends ListAdapter {
	private List<Object> mList;
	/**
	 * Row views keyed by position. getConverView reuses the stored view for a position and ignores
	 * the convertView the list offers, so each position keeps its own inflated view for the
	 * adapter's lifetime.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private String patientCaseId;
	private String refPatientId;
	private boolean isShare;
	private Long _Id;
	private boolean isSaveCase;

	public PatientsListCaseAdapter(FragmentActivity activity,
			List<Object> mList, PageEntity page) {
		super(activity, mList, page);
		this.mList = mList;
	}

	public PatientsListCaseAdapter(FragmentActivity activity,
			List<Object> mList, PageEntity page, String patientCaseId,
			String refPatientId, boolean isShare, Long _Id,
			boolean isSaveCase) {
		super(activity, mList, page);
		this.mList = mList;
		this.patientCaseId = patientCaseId;
		this.refPatientId = refPatientId;
		this.isShare = isShare;
		this._Id = _Id;
		this.isSaveCase = isSaveCase;
	}

	/**
	 * Replaces the list that getConverView reads and refreshes the view; the views kept in lmap
	 * are bound to the new data on the next draw.
	 */
	public void setList(List list) {
		mList = list;
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected View getConverView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (lmap.get(position) == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_patients_case, null);
			viewHolder = new ViewHolder(convertView, getActivity());
			lmap.put(position, convertView);
			convertView.setTag(viewHolder);
		} else {
			convertView = lmap.get(position);
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item must be a List of PatientAttachment. A null or empty group leaves the time
		// and the grid as they were last bound.
		List<PatientAttachment> data = (List<PatientAttachment>) mList
				.get(position);
		if (data != null && data.size() > 0) {
			TextView time = (TextView) convertView.findViewById(R.id.case_time);
			time.setText(data.get(0).getTime()); // 显示时间
		}
		if (data != null && data.size() > 0) {
			// A new nested adapter is built on every bind, and all attachments in the row are
			// given the first one's time.
			PatientsListCaseHelpAdapter mPatientsCaseHelpAdapter = new PatientsListCaseHelpAdapter(
					getActivity(), data, position, patientCaseId, refPatientId,
					isShare, _Id, data.get(0).getTime(), isSaveCase);
			viewHolder.list_part_one.setAdapter(mPatientsCaseHelpAdapter);
		}

		return convertView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> getEntity(int position) {
		Map<String, Object> result = null;
		Object detail = getObject(position);
		if (detail != null && detail instanceof Map) {
			result = (Map<String, Object>) detail;
		}
		return result;
	}

	/**
	 * viewholder子项
	 */
	private static class ViewHolder {
		GridView list_part_one;

		public ViewHolder(View v, Activity activity) {
			list_part_one = (GridView) v.findViewById(R.id.list_part_one);
		}
	}
}
