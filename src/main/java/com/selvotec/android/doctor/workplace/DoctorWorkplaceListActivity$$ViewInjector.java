/*
 * Binds the activity's tvAddNewPlace field: inject looks up R.id.tv_add_new_place in source
 * through ButterKnife's required lookup, which fails if the view is absent. reset sets the field
 * back to null.
 */
package com.selvotec.android.doctor.workplace;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class DoctorWorkplaceListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.workplace.DoctorWorkplaceListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_add_new_place, "field 'tvAddNewPlace'");
        target.tvAddNewPlace = (TextView) view;
    }

    public static void reset(com.selvotec.android.doctor.workplace.DoctorWorkplaceListActivity target) {
        target.tvAddNewPlace = null;
    }
}
