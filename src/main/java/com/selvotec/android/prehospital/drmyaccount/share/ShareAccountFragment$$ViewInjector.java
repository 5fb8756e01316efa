/*
 * Binds the share fragment's view fields to the views in its content layout, and clears those
 * bindings again. inject looks up each resource id through the ButterKnife.Finder on the given
 * source and casts the result into the matching field of the target. reset nulls the same fields.
 * ButterKnife.inject and ButterKnife.reset dispatch to these two methods, and the fragment calls
 * them in init and onDestroyView. So inject has to run before any of these fields are read, and
 * after reset every binding reads as null.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ShareAccountFragment$$ViewInjector {

    /**
     * findRequiredView throws when the id is absent from the source, and the quoted description
     * names the field in that error. Each cast is unchecked, so the layout's view at an id must
     * match the field's declared type or a ClassCastException follows. Lookups are independent, so
     * their order does not matter, but one failure aborts the rest and leaves later fields null.
     */
    public static void inject(ButterKnife.Finder finder, final ShareAccountFragment target, Object source) {

        View view;
        // The same local is reused for every lookup. Each cast happens right after its own lookup,
        // so no field can receive another id's view.
        view = finder.findRequiredView(source, R.id.pre_doctor_photo, "field 'preDoctorPhoto'");
        target.preDoctorPhoto = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_doctor_name, "field 'preDoctorName'");
        target.preDoctorName = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_doctor_fautle, "field 'preDoctorFautle'");
        target.preDoctorFautle = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_doctor_hospital, "field 'preDoctorHospital'");
        target.preDoctorHospital = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_doctor_hospital1, "field 'preDoctorHospital1'");
        target.preDoctorHospital1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_doctor_hospital2, "field 'preDoctorHospital2'");
        target.preDoctorHospital2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_l1, "field 'preL1'");
        target.preL1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_patient_pingjia, "field 'prePatientPingjia'");
        target.prePatientPingjia = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_pingjia_number, "field 'prePatientPingjiaNumber'");
        target.prePatientPingjiaNumber = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_liaoxiao, "field 'prePatientLiaoxiao'");
        target.prePatientLiaoxiao = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_taidu, "field 'prePatientTaidu'");
        target.prePatientTaidu = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_huanzhe_pingjia_l1, "field 'preHuanzhePingjiaL1'");
        target.preHuanzhePingjiaL1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_patien_piangjia_layout, "field 'prePatienPiangjiaLayout'");
        target.prePatienPiangjiaLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pre_laiyuan, "field 'preLaiyuan'");
        target.preLaiyuan = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_r2, "field 'preR2'");
        target.preR2 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pre_patient_total, "field 'prePatientTotal'");
        target.prePatientTotal = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_jiahao_success, "field 'preJiahaoSuccess'");
        target.preJiahaoSuccess = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_expert_paper, "field 'preExpertPaper'");
        target.preExpertPaper = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_doctorinfo_line, "field 'preDoctorinfoLine'");
        target.preDoctorinfoLine = (LinearLayout) view;
        // The layout must declare the custom ShareDoctorInfoLinearlayout class at this id, not a
        // plain LinearLayout, or the cast fails.
        view = finder.findRequiredView(source, R.id.pre_mylinearlayout, "field 'pre_mylinearlayout'");
        target.pre_mylinearlayout = (ShareDoctorInfoLinearlayout) view;
        // The six views bound from here on are the share buttons; init registers the fragment as
        // their click listener.
        view = finder.findRequiredView(source, R.id.pre_wx, "field 'preWx'");
        target.preWx = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_wx_circle, "field 'preWxCircle'");
        target.preWxCircle = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_sina_blog, "field 'preSinaBlog'");
        target.preSinaBlog = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_qq, "field 'preQq'");
        target.preQq = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_qzone, "field 'preQzone'");
        target.preQzone = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_message, "field 'preMessage'");
        target.preMessage = (TextView) view;
    }

    /**
     * Clears all 26 fields that inject assigns, one for one, so the fragment keeps no reference to
     * a destroyed view hierarchy. Any field added to inject needs a matching line here.
     */
    public static void reset(ShareAccountFragment target) {

        target.preDoctorPhoto = null;
        target.preDoctorName = null;
        target.preDoctorFautle = null;
        target.preDoctorHospital = null;
        target.preDoctorHospital1 = null;
        target.preDoctorHospital2 = null;
        target.preL1 = null;
        target.prePatientPingjia = null;
        target.prePatientPingjiaNumber = null;
        target.prePatientLiaoxiao = null;
        target.prePatientTaidu = null;
        target.preHuanzhePingjiaL1 = null;
        target.prePatienPiangjiaLayout = null;
        target.preLaiyuan = null;
        target.preR2 = null;
        target.prePatientTotal = null;
        target.preJiahaoSuccess = null;
        target.preExpertPaper = null;
        target.preDoctorinfoLine = null;
        target.pre_mylinearlayout = null;
        target.preWx = null;
        target.preWxCircle = null;
        target.preSinaBlog = null;
        target.preQq = null;
        target.preQzone = null;
        target.preMessage = null;
    }
}
