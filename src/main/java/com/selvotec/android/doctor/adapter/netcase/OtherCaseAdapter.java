/*
 * Binds rows describing other teams' cases: team, lead expert, grade, hospital, disease and
 * last-reply time, each read by key from the row's map into fixed views of item_case_other.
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

public class OtherCaseAdapter extends ListAdapter {

	public OtherCaseAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.inflateView(R.layout.item_case_other);
		}

		Map<String, Object> entity = getEntity(position);

		// The doctor name and the time carry fixed Chinese prefixes, so an empty value still shows
		// its prefix. A null entry leaves the row's texts unchanged.
		if (entity != null) {
			// 团队名称
			((TextView) convertView.findViewById(R.id.tv_team_name)).setText(getMapValueByKey(entity, "teamName"));
			// 医生名称
			((TextView) convertView.findViewById(R.id.tv_name)).setText("领衔专家:"+getMapValueByKey(entity, "doctorName"));
			// 等级
			((TextView) convertView.findViewById(R.id.tv_grade)).setText(getMapValueByKey(entity, "grade"));
			// 医院
			((TextView) convertView.findViewById(R.id.tv_hospital)).setText(getMapValueByKey(entity, "hospital"));
	
			// 疾病名称
			((TextView) convertView.findViewById(R.id.tv_disease)).setText(getMapValueByKey(entity, "diseaseName"));
			// 时间
			((TextView) convertView.findViewById(R.id.tv_time)).setText("最后回复时间："+getMapValueByKey(entity, "showtime"));
		}
		return convertView;
	}
}
