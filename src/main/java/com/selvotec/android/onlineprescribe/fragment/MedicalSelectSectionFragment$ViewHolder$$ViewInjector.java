/*
 * Binds the five views of a MedicalSelectSectionFragment.ViewHolder from an inflated row, and
 * unbinds them. inject looks up each id through the ButterKnife finder, which fails with the
 * quoted field description when a view is missing. It casts a view only where the field type needs
 * it. reset nulls the same five fields, so the holder no longer holds references to the row's
 * views.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.media.R;

public class MedicalSelectSectionFragment$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MedicalSelectSectionFragment.ViewHolder target, Object source) {
        View view;
        // line1 and line3 use com.selvotec.media.R ids while the others use the doctor R; both must
        // resolve in the inflated layout.
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = view;
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.line2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
        target.line3 = view;
        // The cast throws ClassCastException if the view found under tv_section is not a TextView.
        target.tv_section = (TextView) finder.findRequiredView(source, com.selvotec.android.doctor.R.id.tv_section, "field 'tv_section'");
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.ll_content, "field 'll_content'");
        target.ll_content = (LinearLayout) view;
    }

    /**
     * Clears every field that inject assigned.
     */
    public static void reset(MedicalSelectSectionFragment.ViewHolder target) {
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.tv_section = null;
        target.ll_content = null;
    }
}
