/*
 * Fills UpdateItem's tvTime from the tv_time view, failing when that id is absent; reset nulls the
 * field again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class UpdateItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdateItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) view;
    }

    public static void reset(UpdateItem target) {
        target.tvTime = null;
    }
}
