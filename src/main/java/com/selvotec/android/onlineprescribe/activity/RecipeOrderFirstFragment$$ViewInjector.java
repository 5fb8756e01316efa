/*
 * Binds RecipeOrderFirstFragment's invite button from a layout source and fails at inject time if
 * btn_invite is missing. reset clears that field, so the fragment keeps no reference to the view
 * once its view is gone.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class RecipeOrderFirstFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.onlineprescribe.activity.RecipeOrderFirstFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btn_invite, "field 'mBtnInvite'");
        target.mBtnInvite = (Button) view;
    }

    public static void reset(com.selvotec.android.onlineprescribe.activity.RecipeOrderFirstFragment target)
    {
        target.mBtnInvite = null;
    }
}
