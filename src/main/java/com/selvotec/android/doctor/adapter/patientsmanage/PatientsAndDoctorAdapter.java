/*
 * Binds one row per map entity in the paged list from the ListAdapter base: doctor name, disease,
 * hospital, reply time and an optional flow tip. The section title comes from the entity's isSelf
 * value, and i_index decides per position whether the title bar is shown. i_index runs parallel to
 * the list, so it must have an entry for every position the list can show.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 患者和医生互动,包括医生自己回复和其他医生回复
 */
public class PatientsAndDoctorAdapter extends ListAdapter {

	/**
	 * Per-position flags parallel to the list; a value of 1 shows the section title bar for that
	 * row.
	 */
	private ArrayList<Integer> i_index;
	/**
	 * Field reused for each row; it holds the title of the row bound last.
	 */
	private String typeTitle;

	public PatientsAndDoctorAdapter(FragmentActivity activity, List<Object> list, PageEntity page, ArrayList<Integer> i_index) {
		super(activity, list, page);
		this.i_index = i_index;
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; every bind looks the child views up again with findViewById.
		if (convertView == null) {
			convertView = inflateView(R.layout.item_patient_and_doctor_comment);
		}

		Map<String, Object> entity = getEntity(position);
		if (entity != null) {
			// "0" means another doctor's interaction; any other value is shown as the user's own.
			if (getMapValueByKey(entity, "isSelf").equals("0")) {
				typeTitle = "其他医生与此患者的互动";
			} else {
				typeTitle = "我与此患者的互动";
			}

			TextView tv_hudong_time_title = (TextView) convertView.findViewById(R.id.tv_hudong_time_title);
			tv_hudong_time_title.setText(typeTitle);
			((TextView) convertView.findViewById(R.id.doctor_info)).setText(getMapValueByKey(entity, "name"));
			((TextView) convertView.findViewById(R.id.patient_disease)).setText(getMapValueByKey(entity, "diseaseName"));
			((TextView) convertView.findViewById(R.id.hospital_info)).setText(getMapValueByKey(entity, "hospital"));
			((TextView) convertView.findViewById(R.id.replay_time)).setText(getMapValueByKey(entity, "showtime"));
			String flowTips = getMapValueByKey(entity, "flowTips");
			TextView tvFlowtips = (TextView)convertView.findViewById(R.id.tv_flow_tips);
			// Visibility is set on both branches because a recycled row may have hidden the tip
			// before.
			if(TextUtils.isEmpty(flowTips))
			{
				tvFlowtips.setVisibility(View.GONE);
			}else {
				tvFlowtips.setText(flowTips);
				tvFlowtips.setVisibility(View.VISIBLE);
			}
			// The Integer is unboxed, so a null entry here would throw NullPointerException.
			if (i_index.get(position) == 1) {
				((LinearLayout) convertView.findViewById(R.id.ll_hudong_time_title)).setVisibility(View.VISIBLE);

			} else {
				((LinearLayout) convertView.findViewById(R.id.ll_hudong_time_title)).setVisibility(View.GONE);

			}
		}
		return convertView;
	}
}
