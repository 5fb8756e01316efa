/*
 * Binds an OnlineDefaultExampleAdapter's four views from an item view and routes taps on the
 * delete-example text to onDeleteExampleTextClicked. reset nulls the same four fields.
 */
package com.selvotec.android.prehospital.drgroupnew.onlinepatientcase;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class OnlineDefaultExampleAdapter$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OnlineDefaultExampleAdapter target, Object source) {
        View view;
        // The delete text is the only view that gets a listener, and the listener is debounced so
        // rapid repeat taps call the handler once.
        view = finder.findRequiredView(source, R.id.pre_drgroup_patient_delete_example_text, "field 'textView' and method 'onDeleteExampleTextClicked'");
        target.textView = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteExampleTextClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pre_local_patient_example_grid_view, "field 'gridView'");
        target.gridView = (GridView) view;
        // These two containers are the alternatives that bindData shows or hides.
        view = finder.findRequiredView(source, R.id.pre_no_cases, "field 'llPreNoCases'");
        target.llPreNoCases = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pre_defalut_cases, "field 'llPreDefalutCases'");
        target.llPreDefalutCases = (LinearLayout) view;
    }

    /**
     * Clears every field set by inject.
     */
    public static void reset(OnlineDefaultExampleAdapter target) {
        target.textView = null;
        target.gridView = null;
        target.llPreNoCases = null;
        target.llPreDefalutCases = null;
    }
}
