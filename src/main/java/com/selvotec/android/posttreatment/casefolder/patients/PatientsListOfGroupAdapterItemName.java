/*
 * Shows a Patient as a title row. init finds the single TextView in the title layout, and bindData
 * writes the entity's name into it, so init must run first.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;

import selvotec.sqlite.doctor.Patient;

public class PatientsListOfGroupAdapterItemName extends
		AbsAdapterItem<Patient> {

	private TextView mTitle = null;

	@Override
	public int getItemLayout() {
		return R.layout.ptt_a_item_patients_of_group_name;
	
	}

	@Override
	public void init(View contentView) {
		mTitle = (TextView) contentView.findViewById(R.id.textview);
	}

	@Override
	public void bindData(Patient entity) {
		mTitle.setText(entity.getName());
	
	}
	

}
