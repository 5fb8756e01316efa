/*
 * List row that shows one patient from the search results. init injects the views once from the
 * row layout, then bindData fills in the name, sex, age, diagnosis, attention icon and creation
 * date. A null patient leaves the row's views as they were.
 */
package com.selvotec.android.doctor.patientcourse;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.TextHelper;

import selvotec.sqlite.doctor.Patient;

import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class SearchListItem extends AbsAdapterItem<Patient> {

	@InjectView(R.id.tv_patient_name)
	public TextView mTv_name;
	@InjectView(R.id.tv_patient_sex)
	public TextView mTv_sex;
	@InjectView(R.id.tv_patient_age)
	public TextView mTv_age;
	@InjectView(R.id.iv_attention)
	public ImageView mIv_attention;
	@InjectView(R.id.tv_patient_diagnose)
	public TextView mTv_diagnose;
	@InjectView(R.id.tv_patient_ct)
	public TextView mTv_patient_ct;

	@Override
	public int getItemLayout() {
		return R.layout.a_item_patients_new;
	}

	@Override
	public void init(View contentView) {
		ButterKnife.inject(this, contentView);
	}

	@Override
	public void bindData(Patient patient) {
		UtilLog.i("邦定数据---->" + patient);
		Resources resources = HelperFactory.getInstance().getContext().getResources();
		if (patient != null) {
			// A blank name shows a placeholder string resource instead.
			if (StringUtils.isBlank(patient.getName())) {
				mTv_name.setText(resources.getString(R.string.patients_list_item_name));
			} else {
				mTv_name.setText(patient.getName());
			}
			mTv_sex.setText(TextHelper.isBlank(patient.getSex()));
			mTv_age.setText(TextHelper.isBlank(patient.getAge()));
			// The diagnosis is formatted into a resource template, so that template must contain
			// one string placeholder.
			mTv_diagnose.setText(String.format(resources.getString(R.string.patients_list_item_diagnose), TextHelper.isBlank(patient.getDiagnose())));
			mIv_attention.setVisibility(patient.getIsAttention() == 1 ? View.VISIBLE : View.GONE);
			// Multiplying by 1000L converts the stored seconds to milliseconds in long arithmetic.
			// An invalid time sets an empty string, so a reused row does not keep an old date.
			if (isValidCTime(patient.getCtime() * 1000L)) {
				mTv_patient_ct.setText(TextHelper.getCDate(patient.getCtime() * 1000L));
			} else {
				mTv_patient_ct.setText("");
			}
		}
	}


	/**
	 * 判断创建时间是否合法
	 */
	public boolean isValidCTime(long time) {
		// Returns true only for times strictly between the calendar minimum below and now; for
		// example, 0 or a future timestamp returns false.
		long nowTime = System.currentTimeMillis();
		//定义医生cms上最小可能的创建时间
		long minTime = 0;
		Calendar calendar = Calendar.getInstance();
		calendar.set(2006, Calendar.JANUARY, 1);
		// calendar.set leaves the current time of day in place, so the lower bound is that day at
		// the present clock time, not at midnight.
		minTime = calendar.getTimeInMillis();
		if (time > minTime && time < nowTime) {
			return true;
		}
		return false;
	}
}
