/*
 * Binds the article picker's six title-bar and counter views from the given source, and nulls them
 * again in reset. inject fails on any id missing from source. No click listeners are set here; the
 * activity sets them itself in init.
 */
package com.selvotec.android.flow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TeamLiuArticleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvotec.android.flow.activity.TeamLiuArticleActivity target, Object source) {
    target.ivLeft = (ImageView) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.leftTitle = (TextView) finder.findRequiredView(source, R.id.tv_left, "field 'leftTitle'");
    target.articleNum = (TextView) finder.findRequiredView(source, R.id.tv_article_num, "field 'articleNum'");
    target.rightTitle = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'rightTitle'");
    target.occupying = (TextView) finder.findRequiredView(source, R.id.tv_occupying, "field 'occupying'");
  }

  public static void reset(com.selvotec.android.flow.activity.TeamLiuArticleActivity target) {
    target.ivLeft = null;
    target.title = null;
    target.leftTitle = null;
    target.articleNum = null;
    target.rightTitle = null;
    target.occupying = null;
  }
}
