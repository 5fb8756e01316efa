package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class PersonalCenterFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mDoctorHead'");
        target.mDoctorHead = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDoctorName'");
        target.mDoctorName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_hospital_office, "field 'mHospitalOffice'");
        target.mHospitalOffice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_my_patient_distribution_line, "field 'tvMyPatientDistributionLine'");
        target.tvMyPatientDistributionLine = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_my_patient_distribution, "field 'rlMyPatientDistribution' and method 'onClick'");
        target.rlMyPatientDistribution = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_study_history, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_my_collection, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_my_college, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_my_school, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_my_down_up, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_advise_back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterFragment target) {
        target.mDoctorHead = null;
        target.mDoctorName = null;
        target.mHospitalOffice = null;
        target.tvMyPatientDistributionLine = null;
        target.rlMyPatientDistribution = null;
    }
}
