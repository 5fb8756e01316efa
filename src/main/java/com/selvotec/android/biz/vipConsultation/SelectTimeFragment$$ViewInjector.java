/*
 * Binds the three views SelectTimeFragment uses for its location list and empty state by looking
 * each one up by id in the given source and casting it to the field's widget type; reset sets
 * those fields back to null.
 */
package com.selvotec.android.biz.vipConsultation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class SelectTimeFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectTimeFragment target, Object source) {
        View view;
        // The quoted field name is the description the finder reports when a required id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.location_list, "field 'locationList'");
        target.locationList = (ListView) view;
        view = finder.findRequiredView(source, R.id.empty_notice, "field 'emptyNotice'");
        target.emptyNotice = (TextView) view;
        view = finder.findRequiredView(source, R.id.empty_ll, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) view;
    }

    public static void reset(SelectTimeFragment target) {
        target.locationList = null;
        target.emptyNotice = null;
        target.llEmpty = null;
    }
}
