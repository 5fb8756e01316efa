/*
 * Binds the view with id title_bar into SelectArticleClassificationActivity.mTitle, and reset sets
 * that field back to null.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;

public class SelectArticleClassificationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.article.activities.SelectArticleClassificationActivity target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id; the quoted text names the field
    // in that failure.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitle'");
    target.mTitle = (ArticleTitleView) view;
  }

  public static void reset(com.selvotec.android.posttreatment.article.activities.SelectArticleClassificationActivity target) {
    target.mTitle = null;
  }
}
