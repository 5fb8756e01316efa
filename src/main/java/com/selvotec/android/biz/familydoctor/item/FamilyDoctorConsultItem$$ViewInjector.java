/*
 * Wires the eight TextView fields of FamilyDoctorConsultItem to the views of an inflated row, and
 * clears them again. inject looks up each id through the Finder, casts the view it finds to
 * TextView and stores it in the item's package-private field. reset sets the same fields back to
 * null. ButterKnife.inject in the item's init reaches inject, so the fields can only be used after
 * init has run.
 */
package com.selvotec.android.biz.familydoctor.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FamilyDoctorConsultItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.biz.familydoctor.item.FamilyDoctorConsultItem target, Object source) {
        View view;
        // findRequiredView fails when source has no view with this id, and the quoted text names
        // the field in that failure's message. The cast fails if the view found is not a TextView.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
        target.tvCity = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");
        target.tvContent1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
        target.tvContent2 = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_moment, "field 'tvMoment'");
        target.tvMoment = (TextView) view;
    }

    /**
     * Nulls every field that inject filled, so the item no longer holds the row's views.
     */
    public static void reset(com.selvotec.android.biz.familydoctor.item.FamilyDoctorConsultItem target) {
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.tvCity = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
        target.tvStatus = null;
        target.tvMoment = null;
    }
}
