/*
 * Binds one referral row, showing the patient name with a placeholder when empty, the diagnosis,
 * the doctor and hospital, the creation time, sex with age, and a status label. The type string
 * fixed at construction picks the label before the doctor's name, and each mapped field is set
 * only for recognised values.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.PhaTransferListItemEntity;

public class PhaTransferToMeListItemAdapter extends AbsAdapterItem<PhaTransferListItemEntity.MyTransferItemDetail> {

	private TextView patient_name_item, patient_symptom_item, doctor_hospital_item, tv_statue, tv_date_item,patient_sex_age;
	/**
	 * Expected to be "toMe" or "byMe" and must be non-null; any other value leaves the doctor text
	 * as it was on a reused row.
	 */
	private String type;
	private Activity activity;
	public PhaTransferToMeListItemAdapter(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public int getItemLayout() {
		return R.layout.pha_item_transfer_to_me1;
	}

	@Override
	public void init(View contentView) {
		patient_name_item = (TextView) contentView.findViewById(R.id.patient_name_item);
		patient_symptom_item = (TextView) contentView.findViewById(R.id.patient_symptom_item);
		doctor_hospital_item = (TextView) contentView.findViewById(R.id.doctor_hospital_item);
		tv_statue = (TextView) contentView.findViewById(R.id.tv_statue);
		tv_date_item = (TextView) contentView.findViewById(R.id.tv_date_item);
		patient_sex_age = (TextView)contentView.findViewById(R.id.patient_sex_age);
	}

	@Override
	public void bindData(PhaTransferListItemEntity.MyTransferItemDetail orderInfo) {
		
		String name = orderInfo.name;
		// TextUtils.isEmpty treats both null and "" as empty, so either shows the placeholder
		// name.
		if(TextUtils.isEmpty(name)){
			name="姓名无";
		}
		patient_name_item.setText(name);
		patient_symptom_item.setText("诊断："+orderInfo.diagnose);
		if(type.equals("toMe")){
			doctor_hospital_item.setText("申请医生："+orderInfo.doctorName+"\n"+orderInfo.doctorHospital);
		}else if(type.equals("byMe")){
			doctor_hospital_item.setText("转诊医生："+orderInfo.doctorName+"\n"+orderInfo.doctorHospital);
		}
		
		tv_date_item.setText(orderInfo.ctime);
		// "0" shows 男 and "1" shows 女, each with the age on a second line; other values leave the
		// text unchanged, and a null sex throws.
		if(orderInfo.sex.equals("0")){
			patient_sex_age.setText("男"+"\n"+orderInfo.age);
		}else if(orderInfo.sex.equals("1")){
			patient_sex_age.setText("女"+"\n"+orderInfo.age);
		}
		// INIT, SUCCESS and FAILURE each map to a label; any other status leaves the previous
		// text, and a null status throws.
		String status = orderInfo.status;
		if (status.equals("INIT")) {
			tv_statue.setText("未回应");
		} else if (status.equals("SUCCESS")) {
			tv_statue.setText("已同意");
		}
		// A plain if rather than else-if, which gives the same result because the status can equal
		// only one of the literals.
		if (status.equals("FAILURE")) {
			tv_statue.setText("已拒绝");
		}

	}
}
