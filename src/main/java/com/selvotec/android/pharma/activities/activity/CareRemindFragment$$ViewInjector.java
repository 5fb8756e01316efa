/*
 * Connects CareRemindFragment's fields and click handling to the views under source. For each id,
 * inject looks up the required view through the finder and casts it into the matching field.
 * Clicks on the date row, the edit prompt and the patient selector all go to target.onClick(View),
 * which tells them apart by id. Each click is wrapped in a DebouncingOnClickListener, so a second
 * tap arriving right after the first is dropped. reset nulls the same six fields so the fragment
 * stops holding the views.
 */
package com.selvotec.android.pharma.activities.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CareRemindFragment$$ViewInjector {
    /**
     * findRequiredView raises an error when the id is absent from source; the text passed to it
     * names the field and method bound there, for that error message.
     */
    public static void inject(ButterKnife.Finder finder, final CareRemindFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_remind_task_time, "field 'mLlSelectDate' and method 'onClick'");
        target.mLlSelectDate = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_remind_task_warn, "field 'mTvEdit' and method 'onClick'");
        target.mTvEdit = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_remind_task_warn_content, "field 'mTvWarn'");
        target.mTvWarn = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_remind_task_warn_edit, "field 'mEtWarnEdit'");
        target.mEtWarnEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_remind_task_selected_time, "field 'mTvSelectTime'");
        target.mTvSelectTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
        target.tvPatientInfo = (TextView) view;
        // This view is bound only for its click; no field keeps it, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ll_select_patient, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears only the fields that inject assigned; the click listeners remain on the views
     * themselves.
     */
    public static void reset(CareRemindFragment target) {
        target.mLlSelectDate = null;
        target.mTvEdit = null;
        target.mTvWarn = null;
        target.mEtWarnEdit = null;
        target.mTvSelectTime = null;
        target.tvPatientInfo = null;
    }
}
