/*
 * Binds and unbinds the eight view fields of a NoticeRemindAdapter row. inject looks up each view
 * by id in source through the Finder and casts it into the field of the same name. reset sets
 * those same fields back to null. inject has to run before NoticeRemindAdapter.bindData, since
 * bindData dereferences these fields.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.PatientInfoLayout;

public class NoticeRemindAdapter$$ViewInjector {

    /**
     * findRequiredView fails when source has no view with the given id, and the quoted field name
     * appears in its error, so the row layout must contain all eight ids. A cast throws
     * ClassCastException if a view has another type; for example, p_info must be a
     * PatientInfoLayout.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.NoticeRemindAdapter target, Object source) {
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

        view = finder.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice'");
        target.tvAdvice = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
        target.tvFeedback = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
        target.tvSendTime = (TextView) view;
    }

    /**
     * Clears exactly the fields inject sets, so a field added to one method must be added to the
     * other. After this runs, bindData would throw NullPointerException until inject runs again.
     */
    public static void reset(com.selvotec.android.followup.adapter.NoticeRemindAdapter target) {
        target.tvPatientName = null;
        target.tvPatientSex = null;
        target.tvPatientAge = null;
        target.pInfo = null;
        target.tvDisease = null;
        target.tvAdvice = null;
        target.tvFeedback = null;
        target.tvSendTime = null;
    }
}
