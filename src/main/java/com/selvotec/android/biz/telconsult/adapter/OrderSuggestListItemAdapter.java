/*
 * Fills one row of the suggestion list, which TelOrderSuggestListFragment creates with its host
 * activity. init binds the row views with ButterKnife. bindData copies each text field of a
 * TelOrderExeEntity.content into its view and blanks views whose value is null or empty. It also
 * sets the tag visibility and the dot background and installs the row's click listener. Clicking
 * rl_tel_list_write_suggest records an analytics event and opens WriteSuggestActivity for that
 * row's order.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.telconsult.WriteSuggestActivity;
import com.selvotec.android.biz.telconsult.entity.TelOrderExeEntity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class OrderSuggestListItemAdapter extends
		AbsAdapterItem<TelOrderExeEntity.content> {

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
	@InjectView(R.id.tv_suggest)
	TextView tv_suggest;
	@InjectView(R.id.tv_Confirm)
	TextView tv_Confirm;
	@InjectView(R.id.red_point_list)
	TextView red_point_list;
	@InjectView(R.id.rl_tel_list_write_suggest)
	RelativeLayout rl_tel_list_write_suggest;
	@InjectView(R.id.tv_biz_tag)
	TextView tv_biz_tag;

	/**
	 * Host activity. It supplies the drawables, is passed to the analytics call, and is the
	 * context that starts WriteSuggestActivity.
	 */
	FragmentActivity mContent;
	/**
	 * Row bound most recently. The listener reads its fields when clicked, not when installed.
	 */
	TelOrderExeEntity.content patient_content;

	public OrderSuggestListItemAdapter(FragmentActivity activity) {
		mContent = activity;
	}

	@Override
	public int getItemLayout() {
		return R.layout.biz_item_order_suggest_list;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(final TelOrderExeEntity.content patient) {
		// A null row is only logged, and the views keep whatever the previous bind set.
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
			// Example: minute "12" yields 通话时长：12. An empty value gets no prefix and the view
			// shows nothing.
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
		
		// Unlike OrderExeListItemAdapter, this adapter puts callTime in tv_Confirm and operateDesc
		// in tv_suggest.
		if (!TextUtils.isEmpty(patient.callTime)) {
			tv_Confirm.setText(patient.callTime);
		} else {
			tv_Confirm.setText("");
		}

		if (!TextUtils.isEmpty(patient.operateDesc)) {
			tv_suggest.setText(patient.operateDesc);
		} else {
			tv_suggest.setText("");
		}
		
		// Only the exact string "1" makes the tag visible; anything else, including null, hides
		// it.
		if("1".equals(patient.isYizhen)){
			tv_biz_tag.setVisibility(View.VISIBLE);
		} else {
			tv_biz_tag.setVisibility(View.GONE);
		}
		
		// "0" picks ptt_tel_shape_circle, and any other non-empty value picks
		// shape_circle_netconsult_new. Null or empty keeps the background already set.
		if(!TextUtils.isEmpty(patient.doctorisread)){
			if("0".equals(patient.doctorisread)){
				red_point_list.setBackgroundDrawable(mContent.getResources().getDrawable(R.drawable.ptt_tel_shape_circle));
			} else {
				red_point_list.setBackgroundDrawable(mContent.getResources().getDrawable(R.drawable.shape_circle_netconsult_new));
			}
		}
		
		rl_tel_list_write_suggest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				UmengUtil.umengClick(mContent,"UmengeventTelTabSug");
				// Passes executeOrderId, patientName, disease and callTime in that order. Any of
				// these may be null or empty, since bindData does not require them.
				WriteSuggestActivity.startActivity(mContent,patient_content.executeOrderId,patient_content.patientName,patient_content.disease,patient_content.callTime);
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
