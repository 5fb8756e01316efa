/*
 * Binds the seven views that RefundReasonV2Activity reads and writes to its package-visible
 * fields, and clears them again. ButterKnife calls inject when the activity calls
 * ButterKnife.inject(this), before any field is used. It calls reset when the bindings are
 * released, so the activity no longer refers to those views.
 */
package com.selvotec.android.flow.business;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RefundReasonV2Activity$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which fails rather than returning null when the
     * id is missing from the layout. The description string names the field in that error. Each
     * cast assumes the layout declares a view of that widget type.
     */
    public static void inject(ButterKnife.Finder finder, final RefundReasonV2Activity target, Object source) {
        View view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'");
        target.ivSettings = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_reimburse, "field 'll_reimburse'");
        target.ll_reimburse = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_reimburse, "field 'et_reimburse'");
        target.et_reimburse = (EditText) view;
        view = finder.findRequiredView(source, R.id.rl_edit_submitchange, "field 'rl_edit_submitchange'");
        target.rl_edit_submitchange = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = (Button) view;
    }

    /**
     * Sets every field that inject assigned back to null, so the activity keeps no reference to
     * its old view hierarchy.
     */
    public static void reset(RefundReasonV2Activity target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.ivSettings = null;
        target.ll_reimburse = null;
        target.et_reimburse = null;
        target.rl_edit_submitchange = null;
        target.btn_commit = null;
    }
}
