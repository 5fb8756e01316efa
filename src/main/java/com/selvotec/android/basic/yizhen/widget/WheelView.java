/*
 * Draws adapter items in rows of itemHeight around the vertical center, with currentItem in the
 * middle and scrollingOffset shifting every row while the wheel moves. Drags reach doScroll
 * through the GestureDetector. Flings and scroll() drive the Scroller, and scrollRunnable turns
 * its positions into deltas for doScroll, which converts whole rows of offset into currentItem
 * changes. When motion ends, justify settles on the nearer row, clears the offset and ends the
 * scroll state that startScrolling began.
 */
package com.selvotec.android.basic.yizhen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示visibleItems行，中间一行为当前项；上下拖动或快速滑动后停在最近的一项。
 * 当前项改变时回调OnWheelChangedListener，滚动开始与结束时回调OnWheelScrollListener。
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int ITEM_TEXT_SIZE_SP = 18;
	private static final int ITEM_PADDING_DP = 12;
	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	private static final int ITEMS_TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic;
	/**
	 * Set once in initData, and used by measuring, drawing and all scroll math.
	 */
	private int itemHeight;

	private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * True from startScrolling until finishScrolling. It also changes how doScroll clamps at the
	 * list ends.
	 */
	private boolean isScrollingPerformed;
	/**
	 * 当前项之外的拖动偏移（像素），正数表示内容向下移动
	 */
	private int scrollingOffset;
	/**
	 * The last Scroller y already applied, so each run of scrollRunnable passes on only the change
	 * since the previous run.
	 */
	private int lastScrollY;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ITEM_TEXT_SIZE_SP,
				context.getResources().getDisplayMetrics());
		itemsPaint.setTextSize(textSize);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(LINE_COLOR);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
				context.getResources().getDisplayMetrics());
		Paint.FontMetricsInt fm = valuePaint.getFontMetricsInt();
		// For example, a 48 px font height with 36 px of padding gives rows 84 px tall.
		itemHeight = fm.bottom - fm.top + padding;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// Pulls currentItem back into range for a shorter list, so index 9 with 5 items becomes 4.
		// An empty list gives 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 当前项的文字；没有适配器或数据时返回null
	 */
	public String getCurrentItemValue() {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		return adapter.getItem(currentItem);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置当前项；超出范围时循环模式取模，否则忽略
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// A true modulo: with 12 items, index -1 becomes 11 and 13 becomes 1.
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		if (index == currentItem) {
			return;
		}
		if (animated) {
			// An animated move goes through scroll(), so listeners are notified row by row from
			// doScroll rather than once.
			scroll(index - currentItem);
		} else {
			// Clears the offset. doScroll saves its offset before reaching this path and restores
			// the remainder afterwards.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 滚动itemsToScroll项
	 */
	public void scroll(int itemsToScroll) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// Runs from 0 to itemsToScroll rows of pixels in 400 ms. scrollRunnable passes lastScrollY
		// minus currY to doScroll, so a positive count yields a negative offset and moves to later
		// items.
		scroller.startScroll(0, 0, 0, itemsToScroll * itemHeight, 400);
		startScrolling();
		post(scrollRunnable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			int maxLen = adapter == null ? 0 : adapter.getMaximumLength();
			// Without an exact width, it asks for one text size per character of the longest item
			// (at least four), plus padding. AT_MOST caps this at the given size.
			int desired = (int) (Math.max(maxLen, 4) * valuePaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(desired, width) : desired;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			int desired = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(desired, height) : desired;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// Shifts the baseline so the text is centered vertically on its row's y.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// One extra row is drawn past each edge so rows partly scrolled into view are not blank;
		// with 5 visible items, rows -3 to 3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			// Only the centered row at rest uses the value color. While the wheel moves, every row
			// uses the item color.
			canvas.drawText(text, centerX, y, i == 0 && scrollingOffset == 0 ? valuePaint : itemsPaint);
		}
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// When the detector does not consume an up event as a fling, the wheel settles at once.
		// After a fling, it settles when scrollRunnable ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * 把拖动偏移折算为当前项的变化，剩余偏移保留在scrollingOffset中
	 */
	private void doScroll(int delta) {
		// With itemHeight 60 and currentItem 5, an offset reaching 130 gives itemsMoved 2, so the
		// current item becomes 3 and 10 px stays in the offset.
		scrollingOffset += delta;
		int count = adapter.getItemsCount();
		int itemsMoved = scrollingOffset / itemHeight;
		int pos = currentItem - itemsMoved;
		if (isCyclic && count > 0) {
			pos = ((pos % count) + count) % count;
		} else if (isScrollingPerformed) {
			if (pos < 0) {
				itemsMoved = currentItem;
				pos = 0;
			} else if (pos >= count) {
				itemsMoved = currentItem - count + 1;
				pos = count - 1;
			}
		} else {
			pos = Math.max(pos, 0);
			pos = Math.min(pos, count - 1);
		}
		// Saved because setCurrentItem(pos, false) resets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}
		scrollingOffset = offset - itemsMoved * itemHeight;
		if (scrollingOffset > getHeight()) {
			// Keeps a large positive offset under two view heights; with height 300, an offset of
			// 700 becomes 400.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling starts from the absolute pixel position shown, so the scroller can bound
			// it to between 0 and count rows, or nearly unbounded in cyclic mode. The velocity is
			// halved and negated to match the content's direction.
			lastScrollY = currentItem * itemHeight - scrollingOffset;
			int maxY = isCyclic ? Integer.MAX_VALUE : adapter.getItemsCount() * itemHeight;
			int minY = isCyclic ? -maxY : 0;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			startScrolling();
			post(scrollRunnable);
			return true;
		}
	};

	private final Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int currY = scroller.getCurrY();
				int delta = lastScrollY - currY;
				lastScrollY = currY;
				if (delta != 0) {
					doScroll(delta);
				}
				// Ending within a pixel of the target lets the next run take the else branch and
				// call justify.
				if (Math.abs(currY - scroller.getFinalY()) < 1) {
					scroller.forceFinished(true);
				}
				post(this);
			} else {
				justify();
			}
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 停在最近的一项上
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		removeCallbacks(scrollRunnable);
		// Moves one row when the offset passes half a row. With itemHeight 60, an offset of 35
		// selects the previous item, -35 selects the next, and 25 stays. At the ends of a
		// non-cyclic list the item is kept.
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			int items = scrollingOffset > 0 ? -1 : 1;
			int target = currentItem + items;
			if (isCyclic || (target >= 0 && target < adapter.getItemsCount())) {
				int old = currentItem;
				int count = adapter.getItemsCount();
				currentItem = isCyclic ? ((target % count) + count) % count : target;
				notifyChangingListeners(old, currentItem);
			}
		}
		// Always cleared so the chosen row draws centered before the scroll state ends.
		scrollingOffset = 0;
		finishScrolling();
		invalidate();
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
