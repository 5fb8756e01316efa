/*
 * Binds the views of the article home layout to the activity's fields and wires its click
 * handling, then clears those same fields on reset. inject looks up each id through ButterKnife's
 * finder and casts the result to the field's type. The four clickable views share one path into
 * the activity's onViewClicked, which switches on the view id. reset nulls the same thirteen
 * fields that inject fills.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleHomePageActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when an id is absent, and each cast fails if
   * the view has another type, so the layout must contain all thirteen ids with matching view
   * classes.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleHomePageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
    // The list's id comes from another package's R class, unlike every other id bound here.
    view = finder.findRequiredView(source, com.suirui.zhumu.R.id.listView, "field 'listView'");
    target.listView = (com.selvotec.android.patienteducation.article.view.ScrollMonitorListView) view;
    view = finder.findRequiredView(source, R.id.btnSort, "field 'btnSort' and method 'onViewClicked'");
    target.btnSort = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSort, "field 'tvSort'");
    target.tvSort = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvFilter, "field 'tvFilter'");
    target.tvFilter = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btnMyArticleBindTop, "field 'btnMyArticleBindTop' and method 'onViewClicked'");
    target.btnMyArticleBindTop = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnCommentsBindTop, "field 'btnCommentsBindTop' and method 'onViewClicked'");
    target.btnCommentsBindTop = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lineMyArticleBindTop, "field 'lineMyArticleBindTop'");
    target.lineMyArticleBindTop = view;
    view = finder.findRequiredView(source, R.id.lineCommentBindTop, "field 'lineCommentBindTop'");
    target.lineCommentBindTop = view;
    view = finder.findRequiredView(source, R.id.layoutTabBtnBindTop, "field 'layoutTabBtnBindTop'");
    target.layoutTabBtnBindTop = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutBtnBottom, "field 'layoutBtnBottom'");
    target.layoutBtnBottom = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lineAboveBottomMenu, "field 'lineAboveBottomMenu'");
    target.lineAboveBottomMenu = view;
  }
  /**
   * Nulls every field that inject set, so the activity stops holding references to the views.
   */
  public static void reset(ArticleHomePageActivity target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.btnSort = null;
    target.btnFilter = null;
    target.tvSort = null;
    target.tvFilter = null;
    target.btnMyArticleBindTop = null;
    target.btnCommentsBindTop = null;
    target.lineMyArticleBindTop = null;
    target.lineCommentBindTop = null;
    target.layoutTabBtnBindTop = null;
    target.layoutBtnBottom = null;
    target.lineAboveBottomMenu = null;
  }
}
