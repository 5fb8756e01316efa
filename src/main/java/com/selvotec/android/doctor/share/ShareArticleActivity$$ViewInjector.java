/*
 * Looks up the article title bar and the add-article row by id in the given source, casts them and
 * stores them in the activity's fields. reset later clears both fields again; findRequiredView
 * fails when either id is missing from the layout.
 */
package com.selvotec.android.doctor.share;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;

public class ShareArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.doctor.share.ShareArticleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.artical_list_actionbar, "field 'mArticleTitleView'");
    target.mArticleTitleView = (ArticleTitleView) view;
    view = finder.findRequiredView(source, R.id.pre_ll_add, "field 'mAddArticle'");
    target.mAddArticle = (RelativeLayout) view;
  }

  /**
   * Nulls both bound views so the activity no longer holds them once unbound.
   */
  public static void reset(com.selvotec.android.doctor.share.ShareArticleActivity target) {
    target.mArticleTitleView = null;
    target.mAddArticle = null;
  }
}
