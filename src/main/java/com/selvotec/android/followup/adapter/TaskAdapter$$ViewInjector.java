/*
 * Binds the four text fields of a TaskAdapter row by looking each id up in source through the
 * Finder. reset clears the same four fields.
 */
package com.selvotec.android.followup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TaskAdapter$$ViewInjector {

    /**
     * A missing id makes findRequiredView fail, naming the quoted field. Every view found must be
     * a TextView, or the cast throws.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.followup.adapter.TaskAdapter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
        target.tvPatientName = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) view;

    }

    public static void reset(com.selvotec.android.followup.adapter.TaskAdapter target) {
        target.tvTitle = null;
        target.tvTime = null;
        target.tvPatientName = null;
        target.tvContent = null;
    }
}
