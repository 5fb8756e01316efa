/*
 * Fills one row of the order-execution list from a TelOrderExeEntity.content. init binds the row's
 * views through ButterKnife. bindData then writes each text field and blanks any view whose value
 * is null or empty, so text from an earlier bind is always replaced. It also toggles the tag, sets
 * the dot background and installs a click listener. A click on rl_tel_wait_call passes the bound
 * row's executeOrderId to the owning TelOrderExeListFragment's processCallTime.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.telconsult.TelOrderExeListFragment;
import com.selvotec.android.biz.telconsult.entity.TelOrderExeEntity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class OrderExeListItemAdapter extends AbsAdapterItem<TelOrderExeEntity.content> {

	@InjectView(R.id.tv_patient_name)
	TextView tv_patient_name;
	@InjectView(R.id.tv_doctor_sex)
	TextView tv_doctor_sex;
	@InjectView(R.id.tv_doctor_age)
	TextView tv_doctor_age;
	@InjectView(R.id.tv_doctor_address)
	TextView tv_doctor_address;
	@InjectView(R.id.tv_phone_time)
	TextView tv_phone_time;
	@InjectView(R.id.tv_hospital_name)
	TextView tv_hospital_name;
	@InjectView(R.id.tv_detail_tel)
	TextView tv_detail_tel;
	@InjectView(R.id.tv_time_state)
	TextView tv_time_state;
	@InjectView(R.id.tv_Confirm)
	TextView tv_Confirm;
	@InjectView(R.id.rl_tel_wait_call)
	RelativeLayout rl_tel_wait_call;
	@InjectView(R.id.red_point_list)
	TextView red_point_list;
	@InjectView(R.id.tv_biz_tag)
	TextView tv_biz_tag;

	/**
	 * Owning fragment. It supplies the resources for the dot drawables and receives
	 * processCallTime when the row is clicked.
	 */
	TelOrderExeListFragment mContent;
	/**
	 * Row bound most recently. The click listener reads executeOrderId from here when clicked, not
	 * when installed.
	 */
	TelOrderExeEntity.content patient_content;

	public OrderExeListItemAdapter(TelOrderExeListFragment activity) {
		mContent = activity;
	}

	@Override
	public int getItemLayout() {
		return R.layout.biz_item_order_exe_list;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(final TelOrderExeEntity.content patient) {
		// A null row is only logged, and every view keeps what the previous bind set.
		if (patient == null) {
			UtilLog.e("patient: patient is null");
			return;
		}
		patient_content = patient;
		if (!TextUtils.isEmpty(patient.patientName)) {
			tv_patient_name.setText(patient.patientName);
		} else {
			tv_patient_name.setText("");
		}

		if (!TextUtils.isEmpty(patient.sex)) {
			tv_doctor_sex.setText(patient.sex);
		} else {
			tv_doctor_sex.setText("");
		}

		if (!TextUtils.isEmpty(patient.age)) {
			tv_doctor_age.setText(patient.age);
		} else {
			tv_doctor_age.setText("");
		}

		if (!TextUtils.isEmpty(patient.area)) {
			tv_doctor_address.setText(patient.area);
		} else {
			tv_doctor_address.setText("");
		}

		if (!TextUtils.isEmpty(patient.minute)) {
			// Example: minute "5" shows as 通话时长：5. The prefix is added only when the value is
			// non-empty; otherwise the view is blank.
			tv_phone_time.setText("通话时长：" + patient.minute);
		} else {
			tv_phone_time.setText("");
		}

		if (!TextUtils.isEmpty(patient.disease)) {
			tv_hospital_name.setText("疾病：" + patient.disease);
		} else {
			tv_hospital_name.setText("");
		}

		if (!TextUtils.isEmpty(patient.detailTitle)) {
			tv_detail_tel.setText(patient.detailTitle);
		} else {
			tv_detail_tel.setText("");
		}

		if (!TextUtils.isEmpty(patient.callTime)) {
			tv_time_state.setText(patient.callTime);
		} else {
			tv_time_state.setText("");
		}

		if (!TextUtils.isEmpty(patient.operateDesc)) {
			tv_Confirm.setText(patient.operateDesc);
		} else {
			tv_Confirm.setText("");
		}
		
		// Only the exact string "1" shows the tag; null or any other value hides it.
		if("1".equals(patient.isYizhen)){
			tv_biz_tag.setVisibility(View.VISIBLE);
		} else {
			tv_biz_tag.setVisibility(View.GONE);
		}
		
		// doctorisread "0" selects ptt_tel_shape_circle, and any other non-empty value selects
		// shape_circle_netconsult_new. Null or empty leaves the background from the previous bind
		// in place.
		if(!TextUtils.isEmpty(patient.doctorisread)){
			if("0".equals(patient.doctorisread)){
				red_point_list.setBackgroundDrawable(mContent.getResources().getDrawable(R.drawable.ptt_tel_shape_circle));
			} else {
				red_point_list.setBackgroundDrawable(mContent.getResources().getDrawable(R.drawable.shape_circle_netconsult_new));
			}
		}
		
		// Each bind installs a new listener, which replaces the one set before.
		rl_tel_wait_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				mContent.processCallTime(patient_content.executeOrderId);
			}
		});
	}

	private String isBlank(String text) {
		if (StringUtils.isBlank(text)) {
			return "";
		} else {
			return text;
		}
	}
}
