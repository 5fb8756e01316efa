/*
 * Binds the view with id title_bar in the activity's layout to its mTitle field when inject runs,
 * and reset clears that reference; findRequiredView fails with the "field 'mTitle'" description if
 * the view is absent.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;

public class SelectArticleClassificationActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final SelectArticleClassificationActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitle'");
		target.mTitle = (ArticleTitleView) view;
	}

	public static void reset(SelectArticleClassificationActivity target) {
		target.mTitle = null;
	}
}
