/*
 * Extends PadListView with touch and scroll tracking that drives three optional listeners.
 * onTouchEvent turns each raw touch point into a delta from the previous one. A downward drag
 * while the list sits at its very top enters over-scroll mode, and from then on moves and the
 * release go to OnOverScrollTopListener. Two things call OnLoadMoreListener and show a footer
 * spinner: an upward drag on the last row, and a downward scroll that reaches a configured row.
 * Callers must call setLoadingMoreFinished after every load, or no later load fires.
 */
package com.selvotec.android.prehospital.brandcollege.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.pulllistview.PadListView;

public class ScrollMonitorListView extends PadListView
{
	private OnScrollChangedListener onScrollChangedListener;
	private OnLoadMoreListener onLoadMoreListener;
	private OnOverScrollTopListener onOverScrollTopListener;
	
	private View footerLoadingView;

	/**
	 * Estimated offset from the previous onScrollChanged call, used to tell the scroll direction.
	 */
	private int lastScrollY;
	/**
	 * Height of row 0, cached by getScrollV whenever row 0 is the first child; it stays 0 until
	 * then.
	 */
	private int headerHeight;
	/**
	 * Rows counted back from the adapter's end where the scroll trigger fires; 1 means the last
	 * row.
	 */
	private int settingLoadMorePosition = 1;

	private boolean isLoadingMore;
	private boolean isNoMoreData;
	
	/**
	 * True while a downward drag that began at the list top is being handed to the over-scroll
	 * listener.
	 */
	private boolean isOverScrollTopEnable;
	private float lastX;
	private float lastY;
	/**
	 * Sum of consecutive downward deltas; any move that is not downward resets it.
	 */
	private float moveDownY = 0;
	
	public ScrollMonitorListView (Context context)
	{
		super(context);
		init(context);
	}

	public ScrollMonitorListView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public ScrollMonitorListView (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init (Context context)
	{
		// Inflated once with no parent; the same view is added and removed on every load.
		footerLoadingView = View.inflate(context, R.layout.biz_footer_loading_more, null);
	}
	
	/**
	 * 滚动有关的事件处理接口
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		float x = ev.getRawX();
		float y = ev.getRawY();
		float dx = 0;
		float dy = 0;

		// If either saved coordinate is 0, it counts as no previous sample and the deltas stay 0,
		// even for a real touch at exactly 0.
		if (lastX != 0 && lastY != 0) {
			dx = x - lastX;
			dy = y - lastY;
		}

		lastX = x;
		lastY = y;

		// Example: moves of dy 20, 20 and 15 give 20, 40 and 55, which passes the 50 threshold; a
		// dy of 0 or less sets it back to 0.
		moveDownY = dy > 0 ? (moveDownY + dy) : 0;
		
		UtilLog.i("onTouchEvent", "x = " + x + "; y = " + y + "; isOverScroll = " + isOverScrollTopEnable + "; action = " + ev.getAction());
		
		switch (ev.getAction()) {
		// In over-scroll mode with a listener set, its release result is returned and the list
		// never sees the up event; either way the mode and saved point are cleared.
		case MotionEvent.ACTION_UP:
			if (isOverScrollTopEnable) {
				UtilLog.i("onTouchEvent", "onOverScrollRelease");
				isOverScrollTopEnable = false;
				resetSavedTouchInfo();
				if (onOverScrollTopListener != null) {
					return onOverScrollTopListener.onOverScrollRelease();
				}
			}
			isOverScrollTopEnable = false;
			resetSavedTouchInfo();
			UtilLog.i("onTouchEvent", "actionUP");
			break;
		case MotionEvent.ACTION_MOVE:
			
			UtilLog.i("onTouchEvent", "ACTION_MOVE : dx = " + dx + "; dy = " + dy + "; moveDownY = " + moveDownY);
			
			// One move of more than 10 px down, or more than 50 px of continued downward drag,
			// checks once whether the list is at its top.
			if (dy > 10 || moveDownY > 50) {
				if (!isOverScrollTopEnable) {
					isOverScrollTopEnable = isOverScrollTop();
					
					UtilLog.i("onTouchEvent", "isOverScrollTop");
					
					// The move that switches the mode on still goes to the list; the listener
					// first gets the next move.
					return super.onTouchEvent(ev);
				}
			}
			
			// While the mode is on, the listener's result replaces list handling, so the list does
			// not scroll.
			if (isOverScrollTopEnable && onOverScrollTopListener != null) {
				UtilLog.i("onTouchEvent", "onOverScrollTop");
				return onOverScrollTopListener.onOverScrollTop(ev, dx, dy);
			}
			
			int lastVisiblePosition = getLastVisiblePosition();
			ListAdapter listAdapter = getAdapter();
			boolean lastPosition = lastVisiblePosition == (listAdapter == null ? 0 : listAdapter.getCount() - 1);
			
			UtilLog.i("onTouchEvent", "最后item继续上拉，准备判断");
			
			// An upward drag of more than 10 px while the final row is visible starts a load,
			// separately from the scroll trigger.
			if (lastPosition && dy < -10 && !isNoMoreData && !isLoadingMore) {
				
				UtilLog.i("onTouchEvent", "最后item继续上拉，判断通过");
				
				if (onLoadMoreListener != null) {
					
					UtilLog.i("onTouchEvent", "最后item继续上拉，开始加载");
					
					showLoadMoreView();
					onLoadMoreListener.loadMore();
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	private void resetSavedTouchInfo() {
		lastX = 0;
		lastY = 0;
		moveDownY = 0;
	}
	
	/**
	 * True only when row 0 is the first child and its top is at or below the list top; false when
	 * there are no children.
	 */
	private boolean isOverScrollTop() {
		boolean isOverScroll = false;
		
		int firstVisiblePosition = getFirstVisiblePosition();
		if (firstVisiblePosition == 0) {
			View firstVisibleView = getChildAt(0);
			if (firstVisibleView != null) {
				int firstVisibleTop = firstVisibleView.getTop();
				isOverScroll = firstVisibleTop >= 0 ? true : false;
			}
		}
		
		return isOverScroll;
	}
	
	public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener)
	{
		this.onScrollChangedListener = onScrollChangedListener;
	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) 
	{
		this.onLoadMoreListener = onLoadMoreListener;
	}
	
	public void setOverScrollTopListener(OnOverScrollTopListener onOverScrollTopListener) {
		this.onOverScrollTopListener = onOverScrollTopListener;
	}
	
	public void setLoadMorePosition(int loadMorePosition)
	{
		this.settingLoadMorePosition = loadMorePosition;
	}

	/**
	 * Headers and footers added with one argument are registered as not selectable.
	 */
	@Override
	public void addHeaderView(View v)
	{
		addHeaderView(v, null, false);
	}

	@Override
	public void addFooterView(View v)
	{
		addFooterView(v, null, false);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		int scrollY = getScrollV();
		
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScroll(scrollY);
		}
		
		if (onLoadMoreListener != null) {
			boolean isScrollDown = (scrollY - lastScrollY) > 0 ? true : false;
			int lastVisiblePosition = getLastVisiblePosition();	
			ListAdapter listAdapter = getAdapter();
			int loadMorePosition;
			
			// These early returns skip the lastScrollY update, so the next comparison uses an
			// older value.
			if (listAdapter == null) {
				return;
			}
			
			if (isNoMoreData) {
				return;
			}
			
			loadMorePosition = listAdapter.getCount() - settingLoadMorePosition;
			
			UtilLog.i("ScrollMonitorListView", "lastVisiblePosition = " + lastVisiblePosition + "; loadMorePosition = " + loadMorePosition);
			// This needs an exact match: with 20 rows and setLoadMorePosition(3), loading fires
			// only when the last visible position equals 17 during a downward scroll.
			if (lastVisiblePosition == loadMorePosition && isScrollDown && !isLoadingMore) {
				UtilLog.i("ScrollMonitorListView", "LoadMore");
				showLoadMoreView();
				onLoadMoreListener.loadMore();
			}
		}
		
		lastScrollY = scrollY;
	}
	
	/**
	 * The flag is set before loadMore runs, so any trigger during the callback is ignored.
	 */
	private void showLoadMoreView()
	{
		isLoadingMore = true;
		footerLoadingView.setVisibility(View.VISIBLE);
		addFooterView(footerLoadingView);
	}
	
	public void setLoadingMoreFinished() {
		isLoadingMore = false;
		footerLoadingView.setVisibility(View.GONE);
		removeFooterView(footerLoadingView);
	}
	
	public void setIsNoMoreData(boolean isNoMoreData)
	{
		this.isNoMoreData = isNoMoreData;
	}
	
	/**
	 * Assumes every row after row 0 has the current first child's height. Example: first visible
	 * 3, top -20, height 100 and headerHeight 150 give 20 + 2*100 + 150 = 370.
	 */
	public int getScrollV() {
		int scrollY = 0;
		View c = getChildAt(0);
		if (c != null)
		{
			int firstVisiblePosition = getFirstVisiblePosition();
			int top = c.getTop();
			int height = c.getHeight();

			if (firstVisiblePosition == 0) {
				headerHeight = height;
				scrollY = -top;
			} else {
				scrollY = -top + (firstVisiblePosition - 1) * height + headerHeight;
			}
			
			UtilLog.i("ScrollMonitorListView", "firstVisiblePosition = " + firstVisiblePosition + "; top = " + top + "; height = " + height + "; scrollY = " + scrollY);
		}
		
		return scrollY;
	}
	
	public interface OnLoadMoreListener
	{
		public void loadMore();
	}
	
	public interface OnScrollChangedListener {
		public void onScroll(int scrollY);
	}
	
	/**
	 * Each return value becomes onTouchEvent's result for that event.
	 */
	public interface OnOverScrollTopListener {
		public boolean onOverScrollTop(MotionEvent ev, float dx, float dy);
		public boolean onOverScrollRelease();
	}
}
