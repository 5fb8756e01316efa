/*
 * Fills one case row from a CaseInnerGroupInfo: the selection and discussion icons, the importance
 * marker, age, gender, diagnosis, date and name. The views are injected through ButterKnife in
 * init, so bindData relies on init having run first.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.TextHelper;

public class CaseListInnerAdapterItem extends
		AbsAdapterItem<CaseInnerGroup.CaseInnerGroupInfo> {
	private Context mContext;
	@InjectView(R.id.pre_iv_caselist_isdiscuss)
	ImageView ivIsDiscuss;
	@InjectView(R.id.pre_iv_caselist_select)
	ImageView ivIsSelect;
	@InjectView(R.id.pre_tv_caselist_name)
	TextView tvPatientName;
	@InjectView(R.id.pre_tv_caselist_gender)
	TextView tvPatientGender;
	@InjectView(R.id.pre_tv_caselist_age)
	TextView tvPatientAge;
	@InjectView(R.id.pre_tv_caselist_confirm)
	TextView tvConfirm;
	@InjectView(R.id.pre_tv_caselist_data)
	TextView tvData;
	@InjectView(R.id.pre_iv_caselist_important)
	ImageView ivImportant;

	@Override
	public int getItemLayout() {
		return R.layout.pre_list_case_detail_group;
	}

	@Override
	public void init(View contentView) {
		mContext = HelperFactory.getInstance().getContext();
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(final CaseInnerGroup.CaseInnerGroupInfo t) {
		if (t.isSelect) {
			ivIsSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
		} else {
			ivIsSelect.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
		}
		// For a discussed case, the invite drawable replaces whichever checkbox icon was just set,
		// so discussion takes precedence over selection.
		if (t.isDiscuss) {
			ivIsDiscuss.setVisibility(View.VISIBLE);
			ivIsSelect
					.setImageResource(R.drawable.pre_doctor_have_invite);
		} else {
			ivIsDiscuss.setVisibility(View.GONE);
		}
		if (t.isImportant) {
			ivImportant.setVisibility(View.VISIBLE);
		} else {
			ivImportant.setVisibility(View.GONE);
		}
		// 先把数据绑定一下..
		if ("天".equals(t.patientAge)) {
			tvPatientAge.setText("0" + "天");
		} else {
			tvPatientAge.setText(t.patientAge);
		}
		tvPatientGender.setText(t.patientGender);
		tvConfirm.setText("诊断：" + t.caseConfirm);
		// Scales caseData by 1000 in long arithmetic, so the product cannot overflow an int,
		// before TextHelper.getCDate formats it.
		tvData.setText(TextHelper.getCDate(t.caseData * 1000L));

		// A name that is blank after trimming shows the 姓名无 placeholder instead.
		if (TextUtils.isEmpty(t.patientName.trim())) {
			tvPatientName.setText("姓名无");
		} else {
			tvPatientName.setText(t.patientName);
		}
	}

}
