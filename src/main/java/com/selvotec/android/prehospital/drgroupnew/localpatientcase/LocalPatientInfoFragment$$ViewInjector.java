/*
 * Binds the patient-info fragment's thirteen display fields from a source view, attaches one click
 * listener, and reset clears the fields again. Each lookup uses ButterKnife's finder, which throws
 * with the given description when a required id is missing, so every id here must exist in the
 * fragment's layout. The views are cast to TextView or LinearLayout, so changing a view's type in
 * the layout fails at bind time.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class LocalPatientInfoFragment$$ViewInjector {
    /**
     * Runs from the fragment's init with its content view as source. The fields must be bound
     * before the load callback writes patient values into them.
     */
    public static void inject(ButterKnife.Finder finder, final LocalPatientInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_patient_sex, "field 'prePatientSex'");
        target.prePatientSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_age, "field 'prePatientAge'");
        target.prePatientAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_contacts, "field 'prePatientContacts'");
        target.prePatientContacts = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_record_num, "field 'preRecordNum'");
        target.preRecordNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_card_num, "field 'preCardNum'");
        target.preCardNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_name, "field 'prePatientName'");
        target.prePatientName = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_diagnose, "field 'preDiagnose'");
        target.preDiagnose = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_p_info_important, "field 'preIsImportant'");
        target.preIsImportant = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_province, "field 'prePatientProvince'");
        target.prePatientProvince = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_patient_city, "field 'prePatientCity'");
        target.prePatientCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.patient_info_content, "field 'patientInfoContent'");
        target.patientInfoContent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_record_notes, "field 'preRecordNotes'");
        target.preRecordNotes = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_in_group, "field 'preInGroup'");
        target.preInGroup = (TextView) view;
        // The pen view is looked up only for its click and gets no field. The debouncing listener
        // forwards a click to onContentClicked and ignores repeats until the main thread
        // re-enables clicks.
        view = finder.findRequiredView(source, R.id.pre_pen, "method 'onContentClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onContentClicked(p0);
                    }
                });
    }

    /**
     * Only the thirteen fields are nulled; the pen's listener stays attached, and filling views
     * after this would hit null fields.
     */
    public static void reset(LocalPatientInfoFragment target) {
        target.prePatientSex = null;
        target.prePatientAge = null;
        target.prePatientContacts = null;
        target.preRecordNum = null;
        target.preCardNum = null;
        target.prePatientName = null;
        target.preDiagnose = null;
        target.preIsImportant = null;
        target.prePatientProvince = null;
        target.prePatientCity = null;
        target.patientInfoContent = null;
        target.preRecordNotes = null;
        target.preInGroup = null;
    }
}
