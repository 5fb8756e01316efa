/*
 * Renders one approved application entry as a row that always starts collapsed. init injects the
 * views. bindData loads the portrait with a default image and joins name with grade and hospital
 * with faculty, using two spaces. It fills in experience, reason and apply time, then resets the
 * arrow and hides the apply-info and spacer sections.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.ApprovedEntity;

/**
 * desc : 已审核的 item
 * pro : 预问诊
 */

public class ApprovedItem extends AbsAdapterItem<ApprovedEntity.ContentBean.ListItemBean>{

    @InjectView(R.id.iv_doctor_portrait)
    ImageView ivDoctorPortrait;

    @InjectView(R.id.tv_doctor_name_and_title)
    TextView tvDoctorNameTitle;

    @InjectView(R.id.tv_doctor_hospital)
    TextView tvDoctorHospital;

    @InjectView(R.id.tv_personal_experience)
    TextView tvPersonalExperience;

    @InjectView(R.id.tv_reason_content)
    TextView tvReasonContent;

    @InjectView(R.id.iv_indicator_arrow)
    ImageView ivIndicatorArrow;

    @InjectView(R.id.ll_apply_info)
    LinearLayout llApplyInfo;

    @InjectView(R.id.ll_expand_space)
    LinearLayout llExpandSpace;

    @InjectView(R.id.tv_sign_up_time)
    TextView tvApplyTime;

    @Override
    public int getItemLayout() {
        return R.layout.approved_list_item;
    }

    @Override
    public void init(View view) {
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(ApprovedEntity.ContentBean.ListItemBean data) {
        // A null record leaves every view as it was, so the row keeps whatever it showed before.
        if (data != null) {
            HelperFactory.getInstance().getImaghelper().load(data.headImage, ivDoctorPortrait, R.drawable.doctor_default_photo);
            // A null part prints as the text null, e.g. a missing grade gives the name followed by
            // two spaces and "null".
            tvDoctorNameTitle.setText(data.doctorName + "  " + data.doctorGrade);
            tvDoctorHospital.setText(data.doctorHospital + "  " +data.doctorFaculty);
            tvPersonalExperience.setText(data.experience);
            tvReasonContent.setText(data.applyReason);
            tvApplyTime.setText(data.applyTime);
            //切换item状态为关闭
            ivIndicatorArrow.setImageResource(R.drawable.icon_down_arrow);
            llApplyInfo.setVisibility(View.GONE);
            llExpandSpace.setVisibility(View.GONE);
        }

    }
}
