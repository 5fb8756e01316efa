/*
 * Binds the title bar view with id artical_list_actionbar into
 * ArticleListActivity.mArticleTitleView, and reset sets that field back to null.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;

public class ArticleListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.article.activities.ArticleListActivity target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.artical_list_actionbar, "field 'mArticleTitleView'");
    target.mArticleTitleView = (ArticleTitleView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.article.activities.ArticleListActivity target) {
    target.mArticleTitleView = null;
  }
}
