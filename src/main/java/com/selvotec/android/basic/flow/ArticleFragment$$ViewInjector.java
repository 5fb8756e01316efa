/*
 * Binds the six header views that ArticleFragment declares with @InjectView.
 * ButterKnife.inject(this, convertView) in onInitHeader runs inject, which finds each view by id
 * inside the header view, casts it and stores it in the fragment's package-private field. reset
 * nulls the same fields. A missing id is reported by findRequiredView with the quoted field
 * description.
 */
package com.selvotec.android.basic.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ArticleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.basic.flow.ArticleFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left, "field 'leftTitle'");
    target.leftTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_article_num, "field 'articleNum'");
    target.articleNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightTitle'");
    target.rightTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_occupying, "field 'occupying'");
    target.occupying = (TextView) view;
  }

  public static void reset(com.selvotec.android.basic.flow.ArticleFragment target) {
    target.ivLeft = null;
    target.title = null;
    target.leftTitle = null;
    target.articleNum = null;
    target.rightTitle = null;
    target.occupying = null;
  }
}
