/*
 * Binds the eight views of a shared-patient list row to the fields of a SharePatientCaseListItem,
 * and clears them again. inject looks up each view by id under the given source through
 * ButterKnife's Finder and casts it to the field's widget type. reset sets the same fields back to
 * null, so a field added to one method must be added to the other.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SharePatientCaseListItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.casefolder.sharepatientcase.SharePatientCaseListItem target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is absent under source, so
        // every id here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'mName'");
        target.mName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_sex, "field 'mSex'");
        target.mSex = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_age, "field 'mAge'");
        target.mAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_attention, "field 'mAttention'");
        target.mAttention = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_diagnose, "field 'mDiagnose'");
        target.mDiagnose = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_ct, "field 'mTvCt'");
        target.mTvCt = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_share_from, "field 'mTvShareFrom'");
        target.mTvShareFrom = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_is_join, "field 'mTvIsJoin'");
        target.mTvIsJoin = (TextView) view;
    }

    /**
     * Drops every view reference that inject set, so the item no longer holds the row's views.
     */
    public static void reset(com.selvotec.android.posttreatment.casefolder.sharepatientcase.SharePatientCaseListItem target) {
        target.mName = null;
        target.mSex = null;
        target.mAge = null;
        target.mAttention = null;
        target.mDiagnose = null;
        target.mTvCt = null;
        target.mTvShareFrom = null;
        target.mTvIsJoin = null;
    }
}
