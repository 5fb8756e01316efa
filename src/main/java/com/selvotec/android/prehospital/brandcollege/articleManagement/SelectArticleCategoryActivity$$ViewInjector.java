/*
 * Binds SelectArticleCategoryActivity's views from a layout source: inject looks up the publish
 * container, the publish button and the title bar by id, casts each into the target's fields and
 * sends button clicks to target.onClick, while reset nulls those same three fields.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;

public class SelectArticleCategoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectArticleCategoryActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so a layout missing
    // any of these ids stops injection.
    view = finder.findRequiredView(source, R.id.ll_publish_article, "field 'llPublishArticle'");
    target.llPublishArticle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleView'");
    target.mTitleView = (ArticleTitleView) view;
  }

  public static void reset(SelectArticleCategoryActivity target) {
    target.llPublishArticle = null;
    target.btnPublish = null;
    target.mTitleView = null;
  }
}
