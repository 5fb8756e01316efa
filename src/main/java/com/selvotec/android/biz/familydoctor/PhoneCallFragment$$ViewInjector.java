/*
 * Binds the views of PhoneCallFragment's layout to its package-visible fields, wires its call
 * button, and clears those fields again. inject finds each view by id inside source through the
 * Finder, casts it to the field's type and assigns it. reset nulls the same seven fields so the
 * fragment keeps no view references after its view is destroyed. The two methods must stay in
 * step: a field bound in inject should also be nulled in reset.
 */
package com.selvotec.android.biz.familydoctor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;

public class PhoneCallFragment$$ViewInjector {
    /**
     * findRequiredView is used for every id, so each id must exist in the layout. The description
     * string names the field (and method), so a failed lookup can report which binding had no
     * view.
     */
    public static void inject(ButterKnife.Finder finder, final PhoneCallFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_call_tip, "field 'tvCallTip'");
        target.tvCallTip = (TextView) view;
        view = finder.findRequiredView(source, R.id.cv_doctor_head, "field 'cvDoctorHead'");
        target.cvDoctorHead = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.cv_patient_head, "field 'cvPatientHead'");
        target.cvPatientHead = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'call'");
        target.btnCall = (Button) view;
        // The DebouncingOnClickListener forwards a click to doClick, which calls the fragment's
        // call(). Repeat clicks that arrive before the previous one has been handled are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.call();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_doctor_phone, "field 'tvDoctorPhone'");
        target.tvDoctorPhone = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_call_tip, "field 'llCallTip'");
        target.llCallTip = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;
    }

    /**
     * The fragment's onDestroyView calls this through ButterKnife.reset. After it runs, any use of
     * these fields before the next inject finds null.
     */
    public static void reset(PhoneCallFragment target) {
        target.tvCallTip = null;
        target.cvDoctorHead = null;
        target.cvPatientHead = null;
        target.btnCall = null;
        target.tvDoctorPhone = null;
        target.llCallTip = null;
        target.tvPatientName = null;
    }
}
