/*
 * Binds the views of a WorkSpaceMenuView to its annotated fields through ButterKnife. inject looks
 * up each id in the source and casts the result to TextView, so every id must resolve to a
 * TextView. reset clears the same six fields so the target stops holding the views.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class WorkSpaceMenuView$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final WorkSpaceMenuView target, Object source)
    {
        View view;
        // The description string names the field in the error ButterKnife raises when a required
        // view is missing.
        view = finder.findRequiredView(source, R.id.tv_Recipe, "field 'tvRecipe'");
        target.tvRecipe = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice'");
        target.tvAdvice = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_finish_wenzhen, "field 'tvFinishWenzhen'");
        target.tvFinishWenzhen = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
        target.tvNext = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_finish_netconsult, "field 'tvFinishNetConsult'");
        target.tvFinishNetConsult = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_workspace_menu_youjiang, "field 'tv_workspace_menu_youjiang'");
        target.tv_workspace_menu_youjiang = (TextView) view;
    }

    public static void reset(WorkSpaceMenuView target)
    {
        target.tvRecipe = null;
        target.tvAdvice = null;
        target.tvFinishWenzhen = null;
        target.tvNext = null;
        target.tvFinishNetConsult = null;
        target.tv_workspace_menu_youjiang = null;
    }
}
