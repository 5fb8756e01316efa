/*
 * Binds SearchListActivity's three view fields through Butter Knife's Finder and sends clicks on
 * the clear icon and the cancel text to its onClick through debounced listeners. inject must run
 * once the layout exists, because every lookup is required. reset nulls the fields only.
 */
package com.selvotec.android.doctor.patientcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class SearchListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_search_list_no_patient, "field 'noPatient'");
        target.noPatient = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_search_home, "field 'searchEdit'");
        target.searchEdit = (EditText) view;
        // The clear icon is stored and given a listener from this single lookup.
        view = finder.findRequiredView(source, R.id.iv_search_home_clear, "field 'searchClear' and method 'onClick'");
        target.searchClear = (ImageView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The cancel text has no field. It is looked up only to attach a listener, and onClick
        // tells it apart from the clear icon by id.
        view = finder.findRequiredView(source, R.id.tv_search_list_cancel, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    public static void reset(SearchListActivity target) {
        target.noPatient = null;
        target.searchEdit = null;
        target.searchClear = null;
    }
}
