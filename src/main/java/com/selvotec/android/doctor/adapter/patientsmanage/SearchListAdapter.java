/*
 * Builds each row of a patient list from a Patient item by overriding getConverView of the
 * ListAdapter base. The constructor passes the activity, list and PageEntity to the base. Unlike
 * SearchConditionListAdapter, it binds every requested position without a size check and shows the
 * raw name without a label. It also sets the create icon from isMenzhen alone and has no
 * checked-state marker.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.TextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.Patient;

import java.util.List;

public class SearchListAdapter extends ListAdapter {

	public SearchListAdapter(FragmentActivity activity, List<Object> list,
			PageEntity pageEntity) {
		super(activity, list, pageEntity);
	}

	@Override
	protected View getConverView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is nothing to recycle; a reused row has each
			// of its fields overwritten below.
			convertView = getActivity().getLayoutInflater().inflate(
					R.layout.item_patients_list, null);
		} 
		// No bounds check is made here, so the position must name a Patient held by the base. The
		// name is set as is.
		Patient  patient  = (Patient) getObject(position);
			((TextView) convertView.findViewById(R.id.patient_name))
					.setText(patient.getName());
			((ImageView) convertView.findViewById(R.id.iv_importent))
					.setVisibility(patient.getIsAttention() == 1 ? View.VISIBLE : View.GONE);
			((ImageView) convertView.findViewById(R.id.iv_create))
					.setVisibility(patient.isMenzhen() ? View.VISIBLE : View.GONE);
			((ImageView) convertView.findViewById(R.id.iv_hudong))
					.setVisibility(patient.isHasFlow() ? View.VISIBLE : View.GONE);
			// The sex field shows the text that TextUtil.getSex returns for the patient's sex
			// value.
			String index = TextUtil.getSex(patient.getSex()
					);
			((TextView) convertView.findViewById(R.id.patient_sex))
					.setText(index);
			((TextView) convertView.findViewById(R.id.patient_age))
					.setText(patient.getAge());

		    String province = patient.getProvince();
			String city = patient.getCity();
			// When province equals city the city is set to empty, so a recycled row never keeps a
			// previous city. A null province takes the else branch.
			if ( province != null && province.equals(city)) {

				((TextView) convertView.findViewById(R.id.patient_privance))
						.setText(patient
								.getProvince());
				
				((TextView) convertView.findViewById(R.id.patient_city))
				.setText("");
				} else {
					((TextView) convertView.findViewById(R.id.patient_privance))
					.setText(patient
							.getProvince());
					((TextView) convertView.findViewById(R.id.patient_city))
					.setText(patient.getCity());
			}
			((TextView) convertView.findViewById(R.id.patient_card))
					.setText(patient.getMedicalCard());
			((TextView) convertView.findViewById(R.id.patient_diseaseNo))
					.setText(patient.getMedicalRecordId());
			((TextView) convertView.findViewById(R.id.patient_source))
					.setText(patient.getSourceDesc());
			((TextView) convertView.findViewById(R.id.patient_treate))
					.setText(patient.getDiagnose());
		

		// The bound row, new or recycled, goes back to the caller.
		return convertView;
	}
	
}
