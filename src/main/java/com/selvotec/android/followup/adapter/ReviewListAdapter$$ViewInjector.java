/*
 * Binds and unbinds the eleven view fields of a ReviewListAdapter row. inject finds each view by
 * id in source through the Finder and casts it into the field of matching name. reset returns the
 * same eleven fields to null. ReviewListAdapter.bindData reads tvStatus, llReview and the text
 * fields, so inject must have run on the row first.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;

public class ReviewListAdapter$$ViewInjector {

    /**
     * findRequiredView fails when an id is absent, and it names the quoted field in its message.
     * The casts need eight TextViews, a PatientInfoLayout at p_info, and LinearLayouts at
     * ll_status and ll_review. Any other view type throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.ReviewListAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tvPatientSex'");
        target.tvPatientSex = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'tvPatientAge'");
        target.tvPatientAge = (TextView) view;

        view = finder.findRequiredView(source, R.id.p_info, "field 'pInfo'");
        target.pInfo = (PatientInfoLayout) view;

        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_review, "field 'tvReview'");
        target.tvReview = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_recommend_time, "field 'tvRecommendTime'");
        target.tvRecommendTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
        target.llStatus = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.ll_review, "field 'llReview'");
        target.llReview = (LinearLayout) view;
    }

    /**
     * Mirrors inject field for field. After it runs, any bindData call throws NullPointerException
     * until inject runs again.
     */
    public static void reset(com.selvotec.android.followup.adapter.ReviewListAdapter target) {
        target.tvPatientName = null;
        target.tvPatientSex = null;
        target.tvPatientAge = null;
        target.pInfo = null;
        target.tvDisease = null;
        target.tvReview = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvRecommendTime = null;
        target.llStatus = null;
        target.llReview = null;
    }
}
