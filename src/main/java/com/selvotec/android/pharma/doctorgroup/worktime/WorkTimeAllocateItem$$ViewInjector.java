/*
 * Connects WorkTimeAllocateItem's four TextView fields to views found by id in the given source,
 * and reset sets them back to null. inject has to run before the item touches those fields. Each
 * lookup is required, so a layout that lacks one of the ids fails at that lookup, and the failure
 * message names the field.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WorkTimeAllocateItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeAllocateItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.add, "field 'tvAdd'");
        target.tvAdd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_percent_show, "field 'tvPercentShow'");
        target.tvPercentShow = (TextView) view;
        view = finder.findRequiredView(source, R.id.sub, "field 'tvSub'");
        target.tvSub = (TextView) view;
    }
    /**
     * Nulls the same four fields that inject sets, so the item no longer holds any of these views.
     */
    public static void reset(com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeAllocateItem target) {
        target.tvName = null;
        target.tvAdd = null;
        target.tvPercentShow = null;
        target.tvSub = null;
    }
}
