/*
 * Binds the order detail screen's views to the activity's fields by resource id, wires two buttons
 * to its onClick, and clears those fields again. inject looks up each view through the ButterKnife
 * Finder. The Finder is given the source to search and a description to report when a view is
 * absent. Each view is cast to its field's type and stored on the target. reset nulls each view
 * field that inject set, while the two click listeners stay on their views.
 */
package com.selvotec.android.pharma.activities.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MedicineOrderDetailActivity$$ViewInjector {
    /**
     * source is the object the Finder searches, such as the activity itself when
     * ButterKnife.inject(this) is called. findRequiredView fails rather than returning null when
     * an id is missing, so every cast below gets a real view.
     */
    public static void inject(final ButterKnife.Finder finder, final MedicineOrderDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_medicine_list, "field 'mLayoutMedicineList'");
        target.mLayoutMedicineList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_pic_list, "field 'mLayoutPicList'");
        target.mLayoutPicList = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_patient_info, "field 'mTvPatientInfo'");
        target.mTvPatientInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'mTvDiseaseName'");
        target.mTvDiseaseName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_liver_function, "field 'mTvLiverFunction'");
        target.mTvLiverFunction = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_kidney_function, "field 'mTvKidneyFunction'");
        target.mTvKidneyFunction = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_allergy_history, "field 'mTvAllergHistory'");
        target.mTvAllergHistory = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_gestation_status, "field 'mTvGestationStatus'");
        target.mTvGestationStatus = (TextView) view;
        // The view under id recyclerView is cast to GridView, so the layout must declare a
        // GridView there or this cast fails.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (GridView) view;
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = (TextView) view;
        // Both buttons share target.onClick, which tells them apart by view id. The
        // DebouncingOnClickListener wrapper filters repeated taps before calling doClick.
        view = finder.findRequiredView(source, R.id.tv_refuse_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_open_medicine, "method 'onClick'");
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
     * Clears only the view fields that inject assigned. Listeners set on the two buttons are left
     * in place.
     */
    public static void reset(MedicineOrderDetailActivity target) {
        target.mLayoutMedicineList = null;
        target.mLayoutPicList = null;
        target.mTvPatientInfo = null;
        target.mTvDiseaseName = null;
        target.mTvLiverFunction = null;
        target.mTvKidneyFunction = null;
        target.mTvAllergHistory = null;
        target.mTvGestationStatus = null;
        target.mRecyclerView = null;
        target.tv_desc = null;
        target.tv_content = null;
    }
}
