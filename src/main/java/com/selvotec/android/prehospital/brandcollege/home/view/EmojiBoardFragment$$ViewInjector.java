/*
 * Binds and unbinds the emoji list view of EmojiBoardFragment. inject looks up R.id.emoji_list in
 * the given source and stores it in mRecyclerView, and reset drops that reference again.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class EmojiBoardFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, EmojiBoardFragment target, Object source)
    {
        // The description string names the target field in the error raised when the view is
        // missing.
        View view = finder.findRequiredView(source, R.id.emoji_list, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView)view;
    }

    public static void reset(EmojiBoardFragment target)
    {
        target.mRecyclerView = null;
    }
}
