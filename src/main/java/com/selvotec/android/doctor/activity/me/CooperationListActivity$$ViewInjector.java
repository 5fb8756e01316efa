/*
 * Looks up the view with id rv_cooperation_list and stores it in CooperationListActivity's
 * rvCooperationList field, passing a field description with the lookup. reset sets that field back
 * to null.
 */
package com.selvotec.android.doctor.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CooperationListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.activity.me.CooperationListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_cooperation_list, "field 'rvCooperationList'");
        target.rvCooperationList = (RecyclerView) view;
    }

    public static void reset(com.selvotec.android.doctor.activity.me.CooperationListActivity target) {
        target.rvCooperationList = null;
    }
}
