/*
 * Binds the row's checkbox, group-name text and patient-count text for GroupListAdapterItem.
 * inject also routes checkbox clicks to target.onClick(), and reset nulls the three fields.
 */
package com.selvotec.android.posttreatment.table;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

/**
 * Finds views for {@link GroupListAdapterItem}.
 */
public class GroupListAdapterItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.table.GroupListAdapterItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_group_checked, "field 'mChecked' and method 'onClick'");
        target.mChecked = (CheckBox) view;
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mName'");
        target.mName = (TextView) view;

        // tv_patient_count is bound to the field named mSex, which bindData fills with the patient
        // count.
        view = finder.findRequiredView(source, R.id.tv_patient_count, "field 'mSex'");
        target.mSex = (TextView) view;
    }

    public static void reset(com.selvotec.android.posttreatment.table.GroupListAdapterItem target) {
        target.mChecked = null;
        target.mName = null;
        target.mSex = null;
    }
}
