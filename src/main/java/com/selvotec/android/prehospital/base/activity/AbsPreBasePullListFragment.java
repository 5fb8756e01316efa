/*
 * Turns the content page into a PadListView with pull-down refresh and pull-up load-more, chosen
 * by getMode. init first lets the parent class set up, then applies the over-scroll setting, the
 * subclass's list parameters and the mode. It routes the list's refresh and load-more callbacks to
 * onFresh and onNextPage. Subclasses call pullDone when loading finishes to stop both indicators.
 */
package com.selvotec.android.prehospital.base.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.pulllistview.PadListView;

/**
 * fragment 内部包含的数据如果是 listview （ 非扩展listview,例如map list view ），则继承该fragment
 */
public abstract class AbsPreBasePullListFragment extends AbsPreBaseListFragment {

	/**
	 * 只能下拉(刷新)
	 **/
	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	/**
	 * 只能上拉(在原有基础上添加数据 )
	 **/
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	/**
	 * 同时都可以
	 **/
	public static final int MODE_BOTH = 3;
	/**
	 * 不能下拉 上拉
	 **/
	public static final int MODE_NONE = 4;

	/**
	 * Assigned in init; setListDividerHeight, refreshMode and scrollTop assume init has already
	 * run.
	 */
	private PadListView mListView;

	@Override
	protected int getContentLayout() {
		return R.layout.pre_pull_list;
	}

	/**
	 * 加载完成后调用，停止下拉刷新与上拉加载
	 */
	protected void pullDone() {
		if (mListView != null) {
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	}

	public void setListDividerHeight(int paramInt) {
		mListView.setDividerHeight(paramInt);
	}

	protected int getMode() {
		return AbsPreBasePullListFragment.MODE_BOTH;
	}

	/**
	 * 关闭列表的 over scroll 效果
	 */
	@SuppressWarnings("deprecation")
	private void setListScorllMode() {
		// Parses the API level from the deprecated string field; level 9 and above get
		// OVER_SCROLL_NEVER.
		if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
			// 滚动到顶部 不显示蓝光
			mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);
		mListView = (PadListView) contentView;

		setListScorllMode();
		setmListViewParams(mListView);

		// The single-direction modes only enable one side and leave the other at the list view's
		// own setting, whereas refreshMode sets both sides explicitly.
		switch (getMode()) {
			case MODE_BOTH:
				mListView.setPullRefreshEnable(true);
				mListView.setPullLoadEnable(true);
				break;
			case MODE_NONE:
				mListView.setPullRefreshEnable(false);
				mListView.setPullLoadEnable(false);
				break;
			case MODE_PULL_DOWN_TO_REFRESH:
				mListView.setPullRefreshEnable(true);
				break;
			case MODE_PULL_UP_TO_REFRESH:
				mListView.setPullLoadEnable(true);
				break;
		}

		// Pull-down maps to onFresh and pull-up to onNextPage.
		mListView.setPadListViewListener(new PadListView.IPadListViewListener() {
			@Override
			public void onRefresh() {
				AbsPreBasePullListFragment.this.onFresh();
			}

			@Override
			public void onLoadMore() {
				AbsPreBasePullListFragment.this.onNextPage();
			}
		});
	}

	/**
	 * 在 init 中设置 mListView 的参数
	 *
	 * @param mListView
	 */
	protected void setmListViewParams(PadListView mListView) {

	}

	protected void refreshMode() {
		// Reads getMode again, so a subclass whose getMode result changes can call this to apply
		// it; an unknown mode disables both directions.
		switch (getMode()) {
			case MODE_BOTH:
				mListView.setPullRefreshEnable(true);
				mListView.setPullLoadEnable(true);
				break;
			case MODE_NONE:
				mListView.setPullRefreshEnable(false);
				mListView.setPullLoadEnable(false);
				break;
			case MODE_PULL_DOWN_TO_REFRESH:
				mListView.setPullRefreshEnable(true);
				mListView.setPullLoadEnable(false);
				break;
			case MODE_PULL_UP_TO_REFRESH:
				mListView.setPullRefreshEnable(false);
				mListView.setPullLoadEnable(true);
				break;
			default:
				mListView.setPullRefreshEnable(false);
				mListView.setPullLoadEnable(false);
				break;
		}

	}

	/**
	 * 滚动到列表顶部
	 */
	public void scrollTop() {
		// Posted to the list's message queue, so it runs on the UI thread after any pending
		// layout.
		mListView.post(new Runnable() {

			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				mListView.requestFocus();
				mListView.smoothScrollToPosition(0);
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
	}

	protected abstract void onNextPage();

	protected abstract void onFresh();
}
