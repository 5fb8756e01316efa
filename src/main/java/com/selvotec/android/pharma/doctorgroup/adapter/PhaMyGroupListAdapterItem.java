/*
 * Binds one row of the user's doctor groups, showing the owner, hospital and faculty, plus the
 * group name with its member count appended in parentheses and shortened when long.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.MyDoctorGroupDetail;

public class PhaMyGroupListAdapterItem extends AbsAdapterItem<MyDoctorGroupDetail.MyDoctorGroupItemDetail> {
	private TextView groupCreator;
	private TextView groupDepartment;
	private TextView groupName;
	private TextView groupHospital;

	@Override
	public int getItemLayout() {
		return R.layout.item_my_doctor_group_list;
	}

	@Override
	public void init(View contentView) {
		groupCreator = (TextView) contentView.findViewById(R.id.list_tv_creator_name);
		groupDepartment = (TextView) contentView.findViewById(R.id.list_tv_department);
		groupName = (TextView) contentView.findViewById(R.id.list_tv_group_name);
		groupHospital = (TextView) contentView.findViewById(R.id.list_tv_hospital);
	}

	@Override
	public void bindData(MyDoctorGroupDetail.MyDoctorGroupItemDetail mItemDetail) {
		groupCreator.setText(mItemDetail.owner);
		// Names of 10 or more characters are cut to their first 9, followed by "..." and the
		// count; e.g. "ABCDEFGHIJ" with memberCnt 5 gives "ABCDEFGHI...(5人)", while "ABC" gives
		// "ABC(5人)". The name must be non-null.
		if (mItemDetail.name.toCharArray().length >= 10) {
			String str = mItemDetail.name.substring(0, 9);
			groupName.setText(str + "...(" + mItemDetail.memberCnt + "人)");
		} else {
			groupName.setText(mItemDetail.name + "(" + mItemDetail.memberCnt
					+ "人)");
		}

		groupHospital.setText(mItemDetail.hospital);
		groupDepartment.setText(mItemDetail.faculty);
	}


}
