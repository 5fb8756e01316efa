/*
 * Binds the views of the review-check layout into ReviewCheckFragment and wires up its click
 * handling. inject looks up each required view by id inside source, casts it to the field's widget
 * type and stores it on target. Five of the views also get a debouncing listener that forwards to
 * target.onClick, which tells them apart by view id. reset later clears the eleven view fields, so
 * inject must run before any of those fields is read.
 */
package com.selvotec.android.pharma.activities.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ReviewCheckFragment$$ViewInjector {
    /**
     * finder decides where views are searched, and source is the root it searches, here the
     * fragment's content view. Every lookup reuses the one local view variable, so each field is
     * assigned before the next lookup overwrites it.
     */
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.pharma.activities.activity.ReviewCheckFragment target, Object source) {
        View view;
        // The quoted description only feeds the failure message when the id is absent from the
        // layout. The cast on the next line fails if the layout uses a different widget class for
        // this id.
        view = finder.findRequiredView(source, R.id.pre_multi_task_time, "field 'mLlTime' and method 'onClick'");
        target.mLlTime = (LinearLayout) view;
        // The debouncing listener ignores repeat clicks until the current one has been dispatched,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_multi_task_checkitem, "field 'mLlCheckItem'");
        target.mLlCheckItem = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_checkitem_content, "field 'mEtCheckItem'");
        target.mEtCheckItem = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_warn, "field 'mTvWarn' and method 'onClick'");
        target.mTvWarn = (TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_multi_task_warn_content, "field 'mTvWarnText'");
        target.mTvWarnText = (TextView) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_warn_edit, "field 'mEtWarnText'");
        target.mEtWarnText = (EditText) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_image_consulation, "field 'mIvConsulation'");
        target.mIvConsulation = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_multi_task_image_check, "field 'mIvCheck'");
        target.mIvCheck = (ImageView) view;
        view = finder.findRequiredView(source, R.id.pre_further_notification_time, "field 'mTvSelectTime'");
        target.mTvSelectTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_select_patient, "field 'llSelectPatient' and method 'onClick'");
        target.llSelectPatient = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'tvPatientInfo'");
        target.tvPatientInfo = (TextView) view;
        // The two type selectors have no field; they are looked up only to attach the click
        // forwarder.
        view = finder.findRequiredView(source, R.id.pre_multi_task_place_consulation, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.pre_multi_task_place_check, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the field references are cleared, so the fragment stops holding the views. The click
     * listeners stay attached to the views themselves.
     */
    public static void reset(com.selvotec.android.pharma.activities.activity.ReviewCheckFragment target) {
        target.mLlTime = null;
        target.mLlCheckItem = null;
        target.mEtCheckItem = null;
        target.mTvWarn = null;
        target.mTvWarnText = null;
        target.mEtWarnText = null;
        target.mIvConsulation = null;
        target.mIvCheck = null;
        target.mTvSelectTime = null;
        target.llSelectPatient = null;
        target.tvPatientInfo = null;
    }
}
