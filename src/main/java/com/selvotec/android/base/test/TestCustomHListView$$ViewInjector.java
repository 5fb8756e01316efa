/*
 * Binds TestCustomHListView's list view: inject looks up the view with id list through the finder
 * and casts it, and reset sets the field back to null.
 */
package com.selvotec.android.base.test;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;

public class TestCustomHListView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, TestCustomHListView target, Object source) {
        View view;
        // findRequiredView fails with this field description if the layout has no view with that
        // id.
        view = finder.findRequiredView(source, R.id.list, "field 'mCustomHListView'");
        target.mCustomHListView = (CustomHListView) view;
    }

    public static void reset(TestCustomHListView target) {
        target.mCustomHListView = null;
    }
}
