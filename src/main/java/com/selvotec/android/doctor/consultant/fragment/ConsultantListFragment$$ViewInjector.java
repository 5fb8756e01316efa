/*
 * Copies the view with id list_view from source into ConsultantListFragment.mListView through
 * ButterKnife's Finder, and reset sets that field back to null; findRequiredView fails if the
 * layout lacks that id.
 */
package com.selvotec.android.doctor.consultant.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

public class ConsultantListFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, final ConsultantListFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (PullToRefreshListView)view;
    }

    public static void reset(ConsultantListFragment target)
    {
        target.mListView = null;
    }
}
