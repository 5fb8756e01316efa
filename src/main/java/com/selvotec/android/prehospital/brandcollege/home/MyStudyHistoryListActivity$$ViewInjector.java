/*
 * Binds the study-history screen's tab views to MyStudyHistoryListActivity. inject looks up each
 * required view by resource ID in source through the finder and casts it into the matching field
 * on target. It also routes clicks on the three tab row containers to target.onClick, each through
 * a debouncing listener. reset nulls the same nine fields so the activity no longer holds the
 * views after unbinding. The description string passed with each lookup names the field and method
 * involved, and the finder reports it if that ID is missing from the layout.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;

public class MyStudyHistoryListActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.selvotec.android.prehospital.brandcollege.home.MyStudyHistoryListActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_tab_all, "field 'tvTabAll'");
		target.tvTabAll = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_line_in_history1, "field 'tvLineInHistory1'");
		target.tvLineInHistory1 = (TextView) view;
		// This row fills a field and also carries the click handler, so its description names both
		// llTabAll and onClick.
		view = finder.findRequiredView(source, R.id.ll_tab_all, "field 'llTabAll' and method 'onClick'");
		target.llTabAll = (LinearLayout) view;
		// The debouncing wrapper ignores a click that arrives before the previous click has
		// finished being handled, so one quick double tap reloads the list only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
			  android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tab_article, "field 'tvTabArticle'");
		target.tvTabArticle = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_line_in_history2, "field 'tvLineInHistory2'");
		target.tvLineInHistory2 = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_tab_article, "field 'llTabArticle' and method 'onClick'");
		target.llTabArticle = (LinearLayout) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
			  android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tab_video, "field 'tvTabVideo'");
		target.tvTabVideo = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_line_in_history3, "field 'tvLineInHistory3'");
		target.tvLineInHistory3 = (TextView) view;
		view = finder.findRequiredView(source, R.id.ll_tab_video, "field 'llTabVideo' and method 'onClick'");
		target.llTabVideo = (LinearLayout) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
			  android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Clears exactly the fields that inject assigned; the click listeners stay attached to the
	 * views themselves.
	 */
	public static void reset(com.selvotec.android.prehospital.brandcollege.home.MyStudyHistoryListActivity target) {
		target.tvTabAll = null;
		target.tvLineInHistory1 = null;
		target.llTabAll = null;
		target.tvTabArticle = null;
		target.tvLineInHistory2 = null;
		target.llTabArticle = null;
		target.tvTabVideo = null;
		target.tvLineInHistory3 = null;
		target.llTabVideo = null;
	}
}
