/*
 * Binds the views of RefundReasonActivity's layout to its fields, and clears them again. inject
 * looks up each required view by id in source and casts it to the field's type. If an id is
 * missing, ButterKnife fails and names the field from the description string. reset sets all seven
 * references to null, so the activity no longer holds its views.
 */
package com.selvotec.android.posttreatment.flow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RefundReasonActivity$$ViewInjector {
    /**
     * The casts must match the widget types in the layout; a different type throws
     * ClassCastException at injection time.
     */
    public static void inject(ButterKnife.Finder finder, final RefundReasonActivity target, Object source){

        View view;

        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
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

    public static void reset(RefundReasonActivity target){
        target.tvBack = null;
        target.tvTitle = null;
        target.ivSettings = null;
        target.ll_reimburse = null;
        target.et_reimburse = null;
        target.rl_edit_submitchange = null;
        target.btn_commit = null;
    }
}
