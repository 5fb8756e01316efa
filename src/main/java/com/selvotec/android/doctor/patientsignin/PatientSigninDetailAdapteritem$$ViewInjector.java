/*
 * Binds and unbinds the eight view fields of the patient sign-in row. inject looks up each id in
 * the source and casts it to the field's type; reset sets every field back to null.
 */
package com.selvotec.android.doctor.patientsignin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PatientSigninDetailAdapteritem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.patientsignin.PatientSigninDetailAdapteritem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'mNameView'");
        target.mNameView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.sex, "field 'mSexView'");
        target.mSexView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.age, "field 'mAgeView'");
        target.mAgeView = (android.widget.TextView) view;
        // status and status_icon are kept as plain Views with no cast; the row only sets their
        // visibility and background on them.
        view = finder.findRequiredView(source, R.id.status, "field 'mStatusView'");
        target.mStatusView = view;
        view = finder.findRequiredView(source, R.id.status_icon, "field 'mStatusIcon'");
        target.mStatusIcon = view;
        view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusText'");
        target.mStatusText = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentView'");
        target.mContentView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.image_next, "field 'mImageView'");
        target.mImageView = (android.widget.ImageView) view;
    }

    /**
     * Nulls every injected field, so the item no longer holds the views of a released row.
     */
    public static void reset(com.selvotec.android.doctor.patientsignin.PatientSigninDetailAdapteritem target) {
        target.mNameView = null;
        target.mSexView = null;
        target.mAgeView = null;
        target.mStatusView = null;
        target.mStatusIcon = null;
        target.mStatusText = null;
        target.mContentView = null;
        target.mImageView = null;
    }
}
