/*
 * Binds the views and click handlers of ArticleCreateActivity from a source located through the
 * ButterKnife finder. inject looks up each id as a required view and casts it into the target's
 * field. Clicks are wrapped in a debouncing listener that forwards the clicked view to
 * target.onClick, so one handler serves all four ids. Two ids are bound only for clicks and keep
 * no field. reset nulls the four fields but leaves the listeners attached.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleCreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArticleCreateActivity target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the layout,
    // so a renamed id fails here rather than later.
    view = finder.findRequiredView(source, R.id.rl_article_delete, "field 'rlArticleDelete'");
    target.rlArticleDelete = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.article_delete, "field 'mArticleDelete' and method 'onClick'");
    target.mArticleDelete = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view has no click handler, so it is cast straight into the field without passing
    // through view.
    target.tvTitleName = (TextView) finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tv_title_right_action, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.artical_pre_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ArticleCreateActivity target) {
    target.rlArticleDelete = null;
    target.mArticleDelete = null;
    target.tvTitleName = null;
    target.tvTitleRight = null;
  }
}
