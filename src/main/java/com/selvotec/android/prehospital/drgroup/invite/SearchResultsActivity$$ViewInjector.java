/*
 * Connects the search activity's views to its fields: inject looks up six views by ID and casts
 * each to the declared field type, and reset sets the same fields back to null.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroup.components.ClearEditText;

public class SearchResultsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SearchResultsActivity target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with the quoted field description when the ID is
        // not found, so every view here must exist in the layout.
        view = finder.findRequiredView(source, R.id.pre_search_tab_dorctor, "field 'pre_search_tab_dorctor'");
        target.pre_search_tab_dorctor = (Button) view;
        view = finder.findRequiredView(source, R.id.pre_search_tab_hospital, "field 'pre_search_tab_hospital'");
        target.pre_search_tab_hospital = (Button) view;
        view = finder.findRequiredView(source, R.id.pre_search_tab_layout, "field 'pre_search_tab_layout'");
        target.pre_search_tab_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_search_result_fl, "field 'pre_search_result_fl'");
        target.pre_search_result_fl = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.pre_search_imb, "field 'pre_search_imb'");
        target.pre_search_imb = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.pre_search_ed, "field 'pre_search_ed'");
        target.pre_search_ed = (ClearEditText) view;
    }

    /**
     * Clears every field that inject set, so no view references are kept after this call.
     */
    public static void reset(SearchResultsActivity target) {
        target.pre_search_tab_dorctor = null;
        target.pre_search_tab_hospital = null;
        target.pre_search_tab_layout = null;
        target.pre_search_result_fl = null;
        target.pre_search_imb = null;
        target.pre_search_ed = null;
    }
}
