/*
 * Binds and releases RecordPlayActivity's two views: inject looks each one up by id in source and
 * casts it into its field, and reset sets both fields back to null.
 */
package com.selvotec.android.onecase;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecordPlayActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final RecordPlayActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_player, "field 'layout_player'");
        target.layout_player = (ViewGroup) view;

        view = finder.findRequiredView(source, R.id.lv_record, "field 'lv_record'");
        target.lv_record = (ScrollViewWithListView) view;

    }

    public static void reset(RecordPlayActivity target) {
        target.layout_player = null;


        target.lv_record = null;
    }

}
