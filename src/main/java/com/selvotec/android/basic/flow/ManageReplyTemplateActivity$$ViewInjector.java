/*
 * Binds ManageReplyTemplateActivity's two TextView fields to views found by id in the given
 * source, and reset clears them to null.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ManageReplyTemplateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.ManageReplyTemplateActivity target, Object source) {
        View view;
        // The description string names the target field that findRequiredView is filling.
        view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
        target.mTvAdd = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = (TextView) view;
    }

    public static void reset(com.selvotec.android.basic.flow.ManageReplyTemplateActivity target) {
        target.mTvAdd = null;
        target.mTvRight = null;
    }
}
