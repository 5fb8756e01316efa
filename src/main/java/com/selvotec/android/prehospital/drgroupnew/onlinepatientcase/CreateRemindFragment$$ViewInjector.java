/*
 * Binds the views of CreateRemindFragment's layout to its fields and connects four of them to its
 * click handlers. inject looks up each required view by id in source through the finder, casts it
 * to the field's widget type and stores it on target. For the name selector and the start-time,
 * end-time and remind-time rows it also installs a DebouncingOnClickListener that passes the
 * clicked view to onRemindName, onStartTime, onEndTime or onRemindTime. reset sets the same eleven
 * fields back to null. inject must run before the fragment reads any of these fields, which is why
 * CreateRemindFragment.init calls ButterKnife.inject right after the layout is inflated.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class CreateRemindFragment$$ViewInjector {
    /**
     * findRequiredView throws when an id is missing from source, and the quoted description names
     * the field and method in that error. A layout without one of these ids therefore fails here
     * rather than leaving a null field to fail later.
     */
    public static void inject(ButterKnife.Finder finder, final CreateRemindFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.pre_fragment_remind_name_selcect, "field 'preFragmentRemindNameSelcect' and method 'onRemindName'");
        target.preFragmentRemindNameSelcect = (ImageView) view;
        // The debouncing listener ignores repeat clicks that arrive before the first one has been
        // handled, so a quick double tap starts only one picker or dialog.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onRemindName(p0);
                    }
                });
        // This label and the end-time label are cast straight into their fields without reusing
        // view, because no listener is attached to them.
        target.remind_pation_name = (TextView) finder.findRequiredView(source, R.id.remind_pation_name, "field 'remind_pation_name'");
        view = finder.findRequiredView(source, R.id.pre_fragment_remind_name, "field 'preFragmentRemindName'");
        target.preFragmentRemindName = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_fragment_reimnd_time_start_content, "field 'preFragmentReimndTimeStartContent'");
        target.preFragmentReimndTimeStartContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_fragment_reimnd_time_start, "field 'preFragmentReimndTimeStart' and method 'onStartTime'");
        target.preFragmentReimndTimeStart = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onStartTime(p0);
                    }
                });
        target.preFragmentReimndTimeEndContent = (TextView) finder.findRequiredView(source, R.id.pre_fragment_reimnd_time_end_content, "field 'preFragmentReimndTimeEndContent'");
        view = finder.findRequiredView(source, R.id.pre_fragment_reimnd_time_end, "field 'preFragmentReimndTimeEnd' and method 'onEndTime'");
        target.preFragmentReimndTimeEnd = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onEndTime(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_fragment_remind_loc, "field 'preFragmentRemindLoc'");
        target.preFragmentRemindLoc = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_fragment_remind_remindtiem_content, "field 'preFragmentRemindRemindtiemContent'");
        target.preFragmentRemindRemindtiemContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_fragment_remind_remindtiem, "field 'preFragmentRemindRemindtiem' and method 'onRemindTime'");
        target.preFragmentRemindRemindtiem = (RelativeLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onRemindTime(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_fragment_remind_summary, "field 'preFragmentRemindSummary'");
        target.preFragmentRemindSummary = (EditText) view;
    }

    /**
     * reset only drops the field references and does not detach the click listeners installed by
     * inject.
     */
    public static void reset(CreateRemindFragment target) {
        target.preFragmentRemindNameSelcect = null;
        target.remind_pation_name = null;
        target.preFragmentRemindName = null;
        target.preFragmentReimndTimeStartContent = null;
        target.preFragmentReimndTimeStart = null;
        target.preFragmentReimndTimeEndContent = null;
        target.preFragmentReimndTimeEnd = null;
        target.preFragmentRemindLoc = null;
        target.preFragmentRemindRemindtiemContent = null;
        target.preFragmentRemindRemindtiem = null;
        target.preFragmentRemindSummary = null;
    }
}
