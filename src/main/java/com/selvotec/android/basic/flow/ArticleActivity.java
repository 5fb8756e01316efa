/*
 * Hosts the ArticleFragment that the layout declares under fragment_article_list, and starts its
 * first page load from init; init assumes the fragment is present under that id.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class ArticleActivity extends AbsBaseActivity {

    @Override
    protected int getLayoutID() {
      return R.layout.bas_article_listview;
    }

    @Override
    protected void init() {
      ArticleFragment fragment = (ArticleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_article_list);
      fragment.getArticleList();
    }
}
