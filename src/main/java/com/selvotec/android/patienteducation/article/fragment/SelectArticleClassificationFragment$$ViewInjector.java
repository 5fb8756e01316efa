/*
 * Binds the fragment's views once its layout exists. inject looks up each required view by id in
 * source through the finder, stores it in the matching field of target, and routes taps on the
 * publish view to target.onClick through a debouncing listener. reset nulls the same six fields,
 * so inject must run before any of them is read.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ArticleClassificationFlowLayout;

public class SelectArticleClassificationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectArticleClassificationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'mFlowLayout'");
    target.mFlowLayout = (ArticleClassificationFlowLayout) view;
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this view.
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'onClick'");
    target.mTvPublish = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick, which hands the tapped view p0 to the fragment.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.article_source_flow_layout, "field 'mSourceFlowLayout'");
    target.mSourceFlowLayout = (ArticleClassificationFlowLayout) view;
    view = finder.findRequiredView(source, R.id.flow_price, "field 'mFlowPrice'");
    target.mFlowPrice = (ArticleClassificationFlowLayout) view;
    view = finder.findRequiredView(source, R.id.tv_no_set_price, "field 'mTvNoSetPrice'");
    target.mTvNoSetPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_article_price_tips, "field 'tvArticlePriceTips'");
    target.tvArticlePriceTips = (TextView) view;
  }

  public static void reset(SelectArticleClassificationFragment target) {
    target.mFlowLayout = null;
    target.mTvPublish = null;
    target.mSourceFlowLayout = null;
    target.mFlowPrice = null;
    target.mTvNoSetPrice = null;
    target.tvArticlePriceTips = null;
  }
}
