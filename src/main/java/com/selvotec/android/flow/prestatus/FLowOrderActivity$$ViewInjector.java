/*
 * Binds the view fields of FLowOrderActivity to views found under a source and later clears them.
 * inject looks up one layout id per field through the finder, casts the result to the field's
 * declared type and assigns it directly, so those fields must stay non-private. reset sets the
 * same fields back to null. The activity's ButterKnife.inject call in onViewCreated is what leads
 * here, so every field the activity touches in its request callbacks is set before those callbacks
 * run.
 */
package com.selvotec.android.flow.prestatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FLowOrderActivity$$ViewInjector {
    /**
     * Runs the lookups in the order the fields are declared in the activity. Each lookup is
     * required, so a layout without one of these ids makes the lookup fail and stops injection
     * instead of leaving a null field. Each cast assumes the layout declares that id with a
     * matching widget type; otherwise the cast throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.prestatus.FLowOrderActivity target, Object source) {
        View view;
        // The quoted description names the target field, so a failed lookup can report which field
        // had no view.
        view = finder.findRequiredView(source, R.id.tv_service_detail, "field 'tvServiceDetail'");
        target.tvServiceDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'");
        target.tvInsuranceTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_help_detail, "field 'tvHelpDetail'");
        target.tvHelpDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_menzhen_patient, "field 'tvMenZhenPatient'");
        target.tvMenZhenPatient = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_detail, "field 'tvPatientDetail'");
        target.tvPatientDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_disease, "field 'llDisease'");
        target.llDisease = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_disease, "field 'tvDisease'");
        target.tvDisease = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_disease_desc, "field 'llDiseaseDesc'");
        target.llDiseaseDesc = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_disease_desc, "field 'tvDiseaseDesc'");
        target.tvDiseaseDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_disease_time, "field 'llDiseaseTime'");
        target.llDiseaseTime = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_disease_time, "field 'tvDiseaseTime'");
        target.tvDiseaseTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_pregnant_detail, "field 'llPregnantDetail'");
        target.llPregnantDetail = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_pregnant_detail, "field 'tvPregnantDetail'");
        target.tvPregnantDetail = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_section_info, "field 'llSectionInfo'");
        target.llSectionInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_medicine_info, "field 'llMedicineInfo'");
        target.llMedicineInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_guoming_history, "field 'llGuomingHistory'");
        target.llGuomingHistory = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_disease_history, "field 'llDiseaseHistory'");
        target.llDiseaseHistory = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_attachment, "field 'llAttachment'");
        target.llAttachment = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_attachment, "field 'tvAttachment'");
        target.tvAttachment = (TextView) view;
        // The three RecyclerView fields are cast to the support-library RecyclerView, so the
        // layout must use that class for these ids.
        view = finder.findRequiredView(source, R.id.rv_attachment, "field 'rvAttachment'");
        target.rvAttachment = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll_writereport, "field 'llWriteReport'");
        target.llWriteReport = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_writereport, "field 'tvWriteReport'");
        target.tvWriteReport = (TextView) view;
        view = finder.findRequiredView(source, R.id.rv_writereport, "field 'rvWriteReport'");
        target.rvWriteReport = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.ll_insurance, "field 'llInsurance'");
        target.llInsurance = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.rv_medicine_attachment, "field 'rvMedicineAttachment'");
        target.rvMedicineAttachment = (RecyclerView) view;
        // The generic id R.id.layout is bound to llLayout; the activity uses it only as the parent
        // for inflating the popup content.
        view = finder.findRequiredView(source, R.id.layout, "field 'llLayout'");
        target.llLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_no_reply_problem, "field 'tvNoReply'");
        target.tvNoReply = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_reply_problem, "field 'tvReplyProblem'");
        target.tvReplyProblem = (TextView) view;
    }

    /**
     * Clears the same fields inject sets, and keeps the same order. It does no view lookups, so it
     * can run after the layout is gone. Any field added to inject needs a matching line here.
     */
    public static void reset(com.selvotec.android.flow.prestatus.FLowOrderActivity target) {
        target.tvServiceDetail = null;
        target.tvInsuranceTip = null;
        target.tvHelpDetail = null;
        target.tvMenZhenPatient = null;
        target.tvPatientDetail = null;
        target.llDisease = null;
        target.tvDisease = null;
        target.llDiseaseDesc = null;
        target.tvDiseaseDesc = null;
        target.llDiseaseTime = null;
        target.tvDiseaseTime = null;
        target.llPregnantDetail = null;
        target.tvPregnantDetail = null;
        target.llSectionInfo = null;
        target.llMedicineInfo = null;
        target.llGuomingHistory = null;
        target.llDiseaseHistory = null;
        target.llAttachment = null;
        target.tvAttachment = null;
        target.rvAttachment = null;
        target.llWriteReport = null;
        target.tvWriteReport = null;
        target.rvWriteReport = null;
        target.llInsurance = null;
        target.rvMedicineAttachment = null;
        target.llLayout = null;
        target.tvNoReply = null;
        target.tvReplyProblem = null;
    }
}
