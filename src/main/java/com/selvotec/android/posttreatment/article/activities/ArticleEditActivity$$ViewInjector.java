/*
 * Connects ArticleEditActivity to its layout. inject finds the title view and the delete label in
 * source and stores them in the target's public fields. Clicks on the delete and preview views go
 * to the target's single onClick through debouncing listeners. reset sets both fields back to null
 * so the views are no longer held.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;

public class ArticleEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.article.activities.ArticleEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'mArticleTitleView'");
    target.mArticleTitleView = (ArticleTitleView) view;
    view = finder.findRequiredView(source, R.id.artical_delete, "field 'mArticalDelete' and method 'onClick'");
    target.mArticalDelete = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Preview is looked up only to attach the listener and has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.artical_pre_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.selvotec.android.posttreatment.article.activities.ArticleEditActivity target) {
    target.mArticleTitleView = null;
    target.mArticalDelete = null;
  }
}
