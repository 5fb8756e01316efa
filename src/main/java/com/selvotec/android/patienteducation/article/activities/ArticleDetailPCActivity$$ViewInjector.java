/*
 * Binds the article detail screen's views to its fields and wires its click handlers. inject looks
 * up each view by resource id on the given source and stores it in the matching field of the
 * ArticleDetailPCActivity. The three action bar icons also get a click listener that forwards to
 * target.onClick. reset later clears every field that inject filled, so inject must run before the
 * activity touches any of these fields.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class ArticleDetailPCActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. The description string passed with each id names the field and method,
   * for ButterKnife's error message.
   */
  public static void inject(ButterKnife.Finder finder, final ArticleDetailPCActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar_right_two, "field 'mDeleteImageView' and method 'onClick'");
    target.mDeleteImageView = (ImageView) view;
    // DebouncingOnClickListener filters rapid repeated taps, so one tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.action_bar_right_one, "field 'mShareImageView' and method 'onClick'");
    target.mShareImageView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.action_back, "field 'mActionBack' and method 'onClick'");
    target.mActionBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    target.mActionTitle = (TextView) finder.findRequiredView(source, R.id.action_title, "field 'mActionTitle'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'llBottomView'");
    target.llBottomView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_send, "field 'mArticleDetailShareToPatientTextView'");
    target.mArticleDetailShareToPatientTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottomEmptyView1, "field 'bottomEmptyView1'");
    target.bottomEmptyView1 = view;
    target.mArticleDetailtoquoteTextView = (TextView) finder.findRequiredView(source, R.id.tv_quote, "field 'mArticleDetailtoquoteTextView'");
    view = finder.findRequiredView(source, R.id.bottomEmptyView2, "field 'bottomEmptyView2'");
    target.bottomEmptyView2 = view;
    target.mArticleDetaildeleteTextView = (TextView) finder.findRequiredView(source, R.id.tv_delete, "field 'mArticleDetaildeleteTextView'");
  }

  /**
   * Nulls all ten fields that inject assigned, so the activity no longer holds these views.
   */
  public static void reset(ArticleDetailPCActivity target) {
    target.mDeleteImageView = null;
    target.mShareImageView = null;
    target.mActionBack = null;
    target.mActionTitle = null;
    target.llBottomView = null;
    target.mArticleDetailShareToPatientTextView = null;
    target.bottomEmptyView1 = null;
    target.mArticleDetailtoquoteTextView = null;
    target.bottomEmptyView2 = null;
    target.mArticleDetaildeleteTextView = null;
  }
}
