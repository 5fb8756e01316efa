/*
 * Binds the six views of WriteSuggestFragment's layout into its fields and sends clicks on the
 * add-record image and the send row to the fragment's single onClick. reset nulls the same six
 * fields. inject must run before the fragment touches any of these fields. findRequiredView fails
 * when an id is missing from the source view, and its message string names the missing field, not
 * the id.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class WriteSuggestFragment$$ViewInjector {

    /**
     * target is final because the anonymous click listeners below capture it and call its onClick.
     */
    public static void inject(ButterKnife.Finder finder, final WriteSuggestFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_supply_data, "field 'et_supply_data'");
        target.et_supply_data = (EditText) view;

        view = finder.findRequiredView(source, R.id.iv_add_patientcourse_record, "field 'iv_add_patientcourse_record' and method 'onClick'");
        target.iv_add_patientcourse_record = (ImageView) view;
        // The debouncing listener drops a repeated click that arrives before the previous one is
        // handled, so a fast double tap produces one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_suggest_send, "field 'rl_suggest_send' and method 'onClick'");
        target.rl_suggest_send = (RelativeLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_p_name, "field 'tv_p_name'");
        target.tv_p_name = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_p_illness, "field 'tv_p_illness'");
        target.tv_p_illness = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_calling_time, "field 'tv_calling_time'");
        target.tv_calling_time = (TextView) view;
    }

    /**
     * Drops the view references so the fragment no longer holds views from a layout that has gone.
     */
    public static void reset(WriteSuggestFragment target) {
        target.et_supply_data = null;
        target.iv_add_patientcourse_record = null;
        target.rl_suggest_send = null;
        target.tv_p_name = null;
        target.tv_p_illness = null;
        target.tv_calling_time = null;
    }
}
