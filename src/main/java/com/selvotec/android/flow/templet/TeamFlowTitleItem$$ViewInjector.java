/*
 * Fills TeamFlowTitleItem's tvTitle from the tv_head_content view, failing when that id is absent;
 * reset clears the field again.
 */
package com.selvotec.android.flow.templet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TeamFlowTitleItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeamFlowTitleItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_head_content, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
    }

    public static void reset(TeamFlowTitleItem target) {
        target.tvTitle = null;
    }
}
