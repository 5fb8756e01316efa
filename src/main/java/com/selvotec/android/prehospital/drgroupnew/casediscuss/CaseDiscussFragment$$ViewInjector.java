/*
 * Binds the case-discussion fragment's nine widgets from an inflated layout and clears them again.
 * inject looks each view up by resource id through the ButterKnife finder, casts it to the field's
 * widget type and stores it on the target. reset sets the same fields back to null, so the
 * fragment keeps no views after teardown.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CaseDiscussFragment$$ViewInjector {
    /**
     * Each lookup is required: the finder fails when the id is missing, and the quoted field name
     * is the description used in that failure. Each cast assumes the layout declares a matching
     * widget type; otherwise a ClassCastException is raised.
     */
    public static void inject(ButterKnife.Finder finder, CaseDiscussFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pre_tv_add_case, "field 'mTvAddcase'");
        target.mTvAddcase = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_tv_case_p_name, "field 'mTvName'");
        target.mTvName = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_tv_case_p_gender, "field 'mTvGender'");
        target.mTvGender = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_tv_case_p_age, "field 'mTvAge'");
        target.mTvAge = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_tv_case_p_confirm, "field 'mTvConfirm'");
        target.mTvConfirm = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_tv_change_case, "field 'mTvChangeCase'");
        target.mTvChangeCase = (TextView) view;

        view = finder.findRequiredView(source, R.id.pre_ll_case_discuss_select, "field 'mLlCaseDiscussSelect'");
        target.mLlCaseDiscussSelect = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.pre_gv_discuss_case, "field 'mGvDiscussCase'");
        target.mGvDiscussCase = (GridView) view;

        view = finder.findRequiredView(source, R.id.pre_btn_start_discuss, "field 'mBtnStartDiscuss'");
        target.mBtnStartDiscuss = (Button) view;
    }

    /**
     * Clears exactly the fields that inject assigns, in the same order.
     */
    public static void reset(CaseDiscussFragment target) {
        target.mTvAddcase = null;
        target.mTvName = null;
        target.mTvGender = null;
        target.mTvAge = null;
        target.mTvConfirm = null;
        target.mTvChangeCase = null;
        target.mLlCaseDiscussSelect = null;
        target.mGvDiscussCase = null;
        target.mBtnStartDiscuss = null;
    }
}
