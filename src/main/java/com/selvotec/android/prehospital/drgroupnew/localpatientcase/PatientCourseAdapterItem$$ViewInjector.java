/*
 * Binds the views of a PatientCourseAdapterItem layout to that item's fields and wires its click
 * handlers through ButterKnife's Finder. inject looks up eight views by id and casts them into the
 * target's package-visible fields. It then attaches a debounced click listener and a long-click
 * listener to the course layout, and reset nulls the same eight fields. findRequiredView fails
 * with the quoted field description when the layout lacks an id.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class PatientCourseAdapterItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PatientCourseAdapterItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_local_suggestion_create_time, "field 'timeTitle'");
        target.timeTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_local_course_name, "field 'patientName'");
        target.patientName = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_local_course_diagnose, "field 'diagnose'");
        target.diagnose = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_local_course_remark, "field 'remark'");
        target.remark = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_attachment_content, "field 'attachmentContent'");
        target.attachmentContent = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_attachment_size, "field 'attachmentSize'");
        target.attachmentSize = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_local_patient_grid_view, "field 'gridView'");
        target.gridView = (GridView) view;
        // This one view carries both listeners, so its description names the field and both
        // methods.
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_course_layout, "field 'linearLayout', method 'onPatientCourseClicked', and method 'onPatientCourseLongClicked'");
        target.linearLayout = (LinearLayout) view;
        // A debouncing listener ignores repeat clicks that arrive before it re-enables itself, so
        // a quick double tap opens the update screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPatientCourseClicked(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // The view is wrapped in a list and passed, with this listener's class name and
                // method signature, to a monitoring dispatcher before the target handles the long
                // click.
                List<Object> list = new ArrayList<Object>();
                list.add(p0);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroupnew/localpatientcase/PatientCourseAdapterItem$$ViewInjector$2", "onLongClick", "onLongClick(Landroid/view/View;)Z");

                // The target's return value decides whether the long click is consumed.
                return target.onPatientCourseLongClicked(p0);
            }
        });
    }

    /**
     * Nulls every field that inject set; the listeners stay attached to their views.
     */
    public static void reset(PatientCourseAdapterItem target) {
        target.timeTitle = null;
        target.patientName = null;
        target.diagnose = null;
        target.remark = null;
        target.attachmentContent = null;
        target.attachmentSize = null;
        target.gridView = null;
        target.linearLayout = null;
    }
}
