/*
 * Binds one group member row, showing the doctor's head image, name, department and hospital,
 * using views looked up once in init.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntityMemberListItem;

public class PhaGroupAllMemberListAdapterItem extends AbsAdapterItem<DoctorClusterInfoEntityMemberListItem>{
	private ImageView doctorIcon;
	private TextView doctorName;
	private TextView doctorDepartment;
	private TextView doctorHospital;

	@Override
	public int getItemLayout() {
		return R.layout.item_pha_group_all_member_list;
	}

	@Override
	public void init(View contentView) {
		doctorIcon = (ImageView) contentView.findViewById(R.id.list_iv_doctor_icon);
		doctorName = (TextView) contentView.findViewById(R.id.list_tv_doctor_name);
		doctorDepartment = (TextView) contentView.findViewById(R.id.list_tv_doctor_department);
		doctorHospital = (TextView) contentView.findViewById(R.id.list_tv_doctor_hospital);
		
	}

	@Override
	public void bindData(DoctorClusterInfoEntityMemberListItem mItemDetail) {
		// Unlike the cooperation adapters, load is given no default drawable, only the URL and
		// target view.
		HelperFactory.getInstance().getImaghelper().load(mItemDetail.headImgUrl, doctorIcon);
		doctorName.setText(mItemDetail.doctorName);
		// The department field is filled from hospitalFacultyName.
		doctorDepartment.setText(mItemDetail.hospitalFacultyName);
		doctorHospital.setText(mItemDetail.hospitalName);
	}

}
