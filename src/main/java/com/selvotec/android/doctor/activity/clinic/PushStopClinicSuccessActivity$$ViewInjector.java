/*
 * Fills and clears the view fields of PushStopClinicSuccessActivity for ButterKnife. inject looks
 * up each view by resource id in the given source and casts it into the matching package-visible
 * field, and reset sets the same six fields back to null.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class PushStopClinicSuccessActivity$$ViewInjector
{
    /**
     * Each findRequiredView call gets the field name as its last argument so that the failure
     * raised for a missing id can name the field. The cast has to match the declared field type,
     * so a layout that changes one of these views to a different widget class breaks here.
     */
    public static void inject(ButterKnife.Finder finder, PushStopClinicSuccessActivity target, Object source)
    {
        target.llSuggestionParent = ((LinearLayout)finder.findRequiredView(source, R.id.rl_suggestion_parent, "field 'llSuggestionParent'"));
        target.llSuggestionContent = ((LinearLayout)finder.findRequiredView(source, R.id.ll_suggestion_content, "field 'llSuggestionContent'"));
        target.tvThinkAboutBtn = ((TextView)finder.findRequiredView(source, R.id.tv_think_about_btn, "field 'tvThinkAboutBtn'"));
        target.tvTryItBtn = ((TextView)finder.findRequiredView(source, R.id.tv_try_it_btn, "field 'tvTryItBtn'"));
        target.tvRemarkColorStr = ((TextView)finder.findRequiredView(source, R.id.tv_remark_color_str, "field 'tvRemarkColorStr'"));
        target.llRemarkColorStr = ((LinearLayout)finder.findRequiredView(source, R.id.lay_remark_color_str, "field 'llRemarkColorStr'"));
    }

    /**
     * Clears the same six fields that inject sets, so the activity no longer holds its views.
     */
    public static void reset(PushStopClinicSuccessActivity target)
    {
        target.llSuggestionParent = null;
        target.llSuggestionContent = null;
        target.tvThinkAboutBtn = null;
        target.tvTryItBtn = null;
        target.tvRemarkColorStr = null;
        target.llRemarkColorStr = null;
    }
}
