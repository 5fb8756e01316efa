/*
 * Adds pull-to-refresh to the list fragment. When the content view is a PullToRefreshListView,
 * init sets its mode and wires pull-down to onFresh and pull-up to onNextPage. Subclasses call
 * pullDone when loading finishes. Calling setModeType(2) before init forces pull-up only.
 */
package com.selvotec.android.base.activity;

import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;

/**
 * 支持下拉和上拉刷新
 *
 */
public abstract class AbsBaseDragListFragment extends AbsBaseListFragment {

	public final static int MODE_PULL_DOWN_TO_REFRESH = 0X01; // 只有下拉
	public final static int MODE_PULL_UP_TO_REFRESH = 0X02; //只有上拉
	public final static int MODE_BOTH = 0X03; // 都支持
	public final static int MODE_NONE = 0X04; // 都不支持

	protected PullToRefreshListView mPullListView;

	@Override
	protected int getContentLayout() {
		return R.layout.a_drag_list;
	}

	/**
	 * 下拉和上拉完成
	 */
	protected void pullDone() {
		if (null != mPullListView) {
			mPullListView.onRefreshComplete();
		}
	}

	/**
	 * 刷新
	 */
	protected void setRefreshing() {
		if (null != mPullListView) {
			mPullListView.setRefreshing();
		}
	}

	protected int getMode() {
		return MODE_BOTH;
	}

	/**
	 * -1 means getMode() decides; only the value 2 is checked, and only during
	 * initPullToRefreshListView, so it must be set before init.
	 */
	private int type=-1;//2:只能上拉

	public void setModeType(int type){
		this.type=type;
	}
	/**刷新**/
	protected abstract void onFresh();

	/**下一页**/
	protected abstract void onNextPage();

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		super.init(savedInstanceState, contentView);



		contentView.setBackgroundResource(R.color.bg_gray);

		// With any other content view, mPullListView stays null: pullDone and setRefreshing do
		// nothing, and refreshMode needs it set.
		if (contentView instanceof PullToRefreshListView) {
			initPullToRefreshListView((PullToRefreshListView) contentView);
		}
	}

	/**
	 * 在继承该基类后可重写改方法做相应得修改
	 *
	 * @param view 下拉刷新列表
	 */
	protected void initPullToRefreshListView(PullToRefreshListView view) {
		this.mPullListView = view;

		if(type==2){
			mPullListView.setMode(MODE_PULL_UP_TO_REFRESH);
		}else {
			mPullListView.setMode(getMode());
		}


		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onPullDownRefresh() {
				onFresh();
			}

			@Override
			public void onPullUpRefresh() {
				onNextPage();
			}
		});
	}

	/**
	 * Reapplies getMode() without the type override from setModeType.
	 */
	protected void refreshMode() {
		mPullListView.setMode(getMode());
	}

	protected PullToRefreshListView getPullListView() {
		return mPullListView;
	}
}
