/*
 * Binds the nine annotated views of an ApprovedItem to their fields by resource ID, and nulls them
 * again. inject uses findRequiredView and passes a field description for the error raised when the
 * layout lacks a view. reset clears exactly the fields that inject sets.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ApprovedItem$$ViewInjector {
    /**
     * ApprovedItem.init calls this through ButterKnife.inject with the inflated row as source, and
     * each cast matches the field's declared type.
     */
    public static void inject(ButterKnife.Finder finder, final ApprovedItem target, Object source) {
        target.ivDoctorPortrait = (ImageView) finder.<ImageView>findRequiredView(source, R.id.iv_doctor_portrait, "field 'ivDoctorPortrait'");
        target.tvDoctorNameTitle = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_doctor_name_and_title, "field 'tvDoctorNameTitle'");
        target.tvDoctorHospital = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_doctor_hospital, "field 'tvDoctorHospital'");
        target.tvPersonalExperience = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_personal_experience, "field 'tvPersonalExperience'");
        target.tvReasonContent = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_reason_content, "field 'tvReasonContent'");
        target.ivIndicatorArrow = (ImageView) finder.<ImageView>findRequiredView(source, R.id.iv_indicator_arrow, "field 'ivIndicatorArrow'");
        target.llApplyInfo = (LinearLayout) finder.<LinearLayout>findRequiredView(source, R.id.ll_apply_info, "field 'llApplyInfo'");
        target.llExpandSpace = (LinearLayout) finder.<LinearLayout>findRequiredView(source, R.id.ll_expand_space, "field 'llExpandSpace'");
        // The field tvApplyTime is looked up under R.id.tv_sign_up_time. Renaming either side
        // means changing this mapping and the @InjectView annotation together.
        target.tvApplyTime = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_sign_up_time, "field 'tvApplyTime'");
    }

    /**
     * Leaves the item with no view references, so reading its fields after this yields null.
     */
    public static void reset(ApprovedItem target) {
        target.ivDoctorPortrait = null;
        target.tvDoctorNameTitle = null;
        target.tvDoctorHospital = null;
        target.tvPersonalExperience = null;
        target.tvReasonContent = null;
        target.ivIndicatorArrow = null;
        target.llApplyInfo = null;
        target.llExpandSpace = null;
        target.tvApplyTime = null;
    }
}
