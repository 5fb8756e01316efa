/*
 * Binds the article detail screen's action-bar and bottom-bar views to its fields by resource id,
 * and later undoes that binding. inject looks each view up through the finder, casts it to the
 * field's type, and gives the back, share and more buttons a debouncing click listener that calls
 * target.onClick. reset nulls the same ten fields.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleDetialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity target, Object source) {
    View view;
    // The third argument names the field, and the method where there is one, bound to this id; the
    // finder puts it in its error when a required view is missing.
    view = finder.findRequiredView(source, R.id.action_title, "field 'mArticalTitle'");
    target.mArticalTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.action_back, "field 'mBackImageViewBtn' and method 'onClick'");
    target.mBackImageViewBtn = (android.widget.ImageView) view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // target.onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_right_one, "field 'mShareImageViewBtn' and method 'onClick'");
    target.mShareImageViewBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_right_two, "field 'mMoreChoseImageViewBtn' and method 'onClick'");
    target.mMoreChoseImageViewBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The bottom-bar views from here on get no listener; the activity only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mArticleDetaildeleteTextView'");
    target.mArticleDetaildeleteTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bottomEmptyView1, "field 'bottomEmptyView1'");
    target.bottomEmptyView1 = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.tv_quote, "field 'mArticleDetailtoquoteTextView'");
    target.mArticleDetailtoquoteTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.bottomEmptyView2, "field 'bottomEmptyView2'");
    target.bottomEmptyView2 = (android.view.View) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mArticleDetailShareToPatientTextView'");
    target.mArticleDetailShareToPatientTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'llBottomView'");
    target.llBottomView = (android.widget.RelativeLayout) view;
  }

  /**
   * Drops the activity's references to its views. The listeners set in inject stay on the views
   * and still point at target.
   */
  public static void reset(com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity target) {
    target.mArticalTitle = null;
    target.mBackImageViewBtn = null;
    target.mShareImageViewBtn = null;
    target.mMoreChoseImageViewBtn = null;
    target.mArticleDetaildeleteTextView = null;
    target.bottomEmptyView1 = null;
    target.mArticleDetailtoquoteTextView = null;
    target.bottomEmptyView2 = null;
    target.mArticleDetailShareToPatientTextView = null;
    target.llBottomView = null;
  }
}
