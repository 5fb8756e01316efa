/*
 * Shows the list of articles a doctor has published, with an ArticleListFragment and an
 * ArticleTitleView in its layout. init binds the views first, then wires the title bar: the right
 * button opens ArticleEditActivity for a result with request code 8011, and the left button closes
 * the screen. Results returned to this activity are passed on to the fragment.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.article.fragment.ArticleListFragment;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 医生发文章后的文章列表界面
 */
public class ArticleListActivity extends AbsBaseActivity {

	private ArticleListFragment mArticleListFragment;
	@InjectView(R.id.artical_list_actionbar)
	ArticleTitleView mArticleTitleView;

	protected int getLayoutID() {
		return R.layout.activity_article_list;
	}

	@Override
	protected void init() {
		// Must run before initListener, which dereferences mArticleTitleView, the field this
		// injection sets.
		ButterKnife.inject(this);
		initListener();
		// findFragmentById returns null if the layout holds no such fragment, which is why
		// onActivityResult checks before forwarding.
		mArticleListFragment = (ArticleListFragment) getSupportFragmentManager()
				.findFragmentById(R.id.articleListFragment);
	}

	/* 将返回结果传递给fragment */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mArticleListFragment != null)
			mArticleListFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initListener() {
		mArticleTitleView.setRightOnClickListeners(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				UmengUtil.umengClick(ArticleListActivity.this,
						"createarticlebuttonclick");
				// Sends null and 0 as the second and third arguments and 8011 as the request code,
				// so the result comes back through onActivityResult and on to the fragment.
				ArticleEditActivity.startArticleEditActivityForResult(
						ArticleListActivity.this, null,
						0,
						8011, false);
			}
		});
		mArticleTitleView.setLeftOnClickListeners(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				finish();
			}
		});
	}

	/**
	 * Plain start with no extras and no request code.
	 */
	public static void startArticleListActivity(Activity activity) {
		Intent i = new Intent(activity, ArticleListActivity.class);
		activity.startActivity(i);
	}
}
