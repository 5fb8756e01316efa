/*
 * Binds ArticleCommentListActivity's two views. inject looks up each required view by id in the
 * source and casts it onto the matching field of the target, and reset sets both fields back to
 * null so the activity no longer holds the views.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.suirui.zhumu.R;

public class ArticleCommentListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ScrollMonitorListView) (view);

        // The swipe layout id comes from a different R class than the list view id above.
        view = finder.findRequiredView(source, com.selvotec.android.doctor.R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) (view);
    }

    public static void reset(com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity target)
    {
        target.listView = null;
        target.swipeRefreshLayout = null;

    }
}
