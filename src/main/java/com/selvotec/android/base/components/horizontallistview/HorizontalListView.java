/*
 * Shows adapter items in one horizontal row, creating child views only for items that reach into
 * the padded area and recycling the others by view type. onLayout and trackMotionScroll share one
 * pipeline. fillGaps adds items at either end, clampEdges pulls the content back against the ends,
 * and removeInvisibleChildren drops what fell outside. mFirstPosition and mFirstLeft record where
 * the row starts, so it can be rebuilt after a data change or setSelection. A GestureDetector
 * turns drags into direct scrolls and flings into a Scroller stepped by a posted runnable,
 * smoothScrollToPosition posts its own stepping runnable, and the scroll listener hears the
 * resulting states.
 */
package com.selvotec.android.base.components.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its adapter's views out from left to right and scrolls horizontally (drag and
 * fling). Only the visible items are children; items scrolled out are recycled per view type and
 * handed back to the adapter as convertView. Item views are as wide as they measure (or their
 * fixed layout width) and as high as the list. An {@link OnScrollStateChangedListener} hears when
 * the list starts being dragged, flings and comes to rest.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * onChanged keeps the children until onLayout, which copies the first child's left into
     * mFirstLeft before recycling them, so the rebuilt row keeps its scroll offset. onInvalidated
     * drops the children at once and goes back to position 0 at the left padding.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            recycleAllChildren();
            mFirstPosition = 0;
            mFirstLeft = getPaddingLeft();
            requestLayout();
            invalidate();
        }
    };
    /**
     * Set by the observer and setAdapter, cleared in onLayout. While true, the smooth-scroll
     * runnable waits instead of stepping over stale children.
     */
    private boolean mDataChanged = false;

    /** Adapter position of the first child. */
    private int mFirstPosition = 0;
    /** Left edge of the first child, kept across data changes. */
    private int mFirstLeft = 0;

    /** Views scrolled out, per view type, for reuse as convertView. */
    private final SparseArray<LinkedList<View>> mRecycler = new SparseArray<>();

    /**
     * Each fling starts the Scroller at x 0. mLastFlingX holds the last x already applied, so each
     * frame scrolls only the difference.
     */
    private Scroller mScroller;
    private int mLastFlingX;
    private GestureDetector mGestureDetector;
    /**
     * A move must be this far from mDownX, horizontally, before the gesture is taken as a drag.
     */
    private int mTouchSlop;
    private float mDownX;
    /**
     * The fraction of a pixel left over from onScroll's float distances, carried into the next
     * scroll so slow drags are not lost to truncation.
     */
    private float mScrollRemainder;
    /**
     * True from startDrag, or from a down that stopped a running fling, until up or cancel. While
     * true, onInterceptTouchEvent takes events from the children and taps and long presses are
     * ignored.
     */
    private boolean mBeingDragged = false;
    /**
     * The item smoothScrollToPosition is heading for, or INVALID_POSITION when there is none. A
     * new down resets it, which ends the stepping runnable at its next run.
     */
    private int mSmoothScrollTarget = INVALID_POSITION;
    private OnScrollStateChangedListener mOnScrollStateChangedListener = null;
    /**
     * The last state given to setCurrentScrollState. The listener hears only changes from it.
     */
    private OnScrollStateChangedListener.ScrollState mCurrentScrollState =
            OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all constructors. mFirstLeft starts at the left padding, where position 0 rests.
     * setWillNotDraw(false) clears the flag that ViewGroup sets by default, so invalidate() after
     * a scroll reaches this view's own drawing.
     */
    private void initView(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mGestureDetector.setIsLongpressEnabled(true);
        mFirstLeft = getPaddingLeft();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Moves the observer from the old adapter to the new one and stops any fling. It also throws
     * away all children and all scrap, since scrap views were made for the old adapter's view
     * types. Layout then rebuilds the row from position 0 at the left padding.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mScroller.forceFinished(true);
        mRecycler.clear();
        removeAllViewsInLayout();
        mFirstPosition = 0;
        mFirstLeft = getPaddingLeft();
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Shows position as the first item (as far as the items after it fill the list).
     */
    @Override
    public void setSelection(int position) {
        // Out-of-range positions and a missing adapter leave the list unchanged.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mScroller.forceFinished(true);
        // With no children left, onLayout starts from this position at the left padding. If too
        // few items follow it to fill the width, clampEdges and fillGaps then pull earlier items
        // in.
        recycleAllChildren();
        mFirstPosition = position;
        mFirstLeft = getPaddingLeft();
        requestLayout();
        invalidate();
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this gives mFirstPosition - 1.
        return mFirstPosition + getChildCount() - 1;
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public int getPositionForView(View view) {
        // Walks up from view to the ancestor whose parent is this list, then looks for it among
        // the children. Reaching a parent that is not a View, which happens when view is not
        // inside this list, throws ClassCastException and ends with INVALID_POSITION.
        View listItem = view;
        try {
            View v;
            while ((v = (View) listItem.getParent()) != null && !v.equals(this)) {
                listItem = v;
            }
        } catch (ClassCastException e) {
            return INVALID_POSITION;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).equals(listItem)) {
                return mFirstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    /**
     * Scrolls step by step until the item at position is wholly visible (or, when wider than the
     * list, starts at its left edge; or the list can scroll no further).
     */
    public void smoothScrollToPosition(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // Stops a fling first. Earlier posts are removed, so only one stepping loop runs.
        mScroller.forceFinished(true);
        mSmoothScrollTarget = position;
        removeCallbacks(mSmoothScrollRunnable);
        post(mSmoothScrollRunnable);
    }

    /**
     * Makes one step per animation frame. While the target lies before or after the children, it
     * scrolls a sixth of the width toward it; once the target is a child, it scrolls at most that
     * much to bring the target's edges inside the padding. Example: width 600 gives step 100. A
     * visible target whose right is 80 past the right padding and whose left is 200 past the left
     * padding moves by min(100, 80, 200) = 80, and the next run finds dx 0 and stops.
     */
    private final Runnable mSmoothScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSmoothScrollTarget == INVALID_POSITION || mAdapter == null) {
                return;
            }
            // Children are stale until the pending layout runs, so the step is retried on the next
            // message.
            if (mDataChanged || isLayoutRequested()) {
                post(this);
                return;
            }
            int count = getChildCount();
            if (count == 0 || mSmoothScrollTarget >= mAdapter.getCount()) {
                mSmoothScrollTarget = INVALID_POSITION;
                return;
            }
            // Math.max keeps the step at least 1 pixel when the width is under 6 or 0.
            final int step = Math.max(getWidth() / 6, 1);
            final int left = getPaddingLeft();
            final int right = getWidth() - getPaddingRight();
            int dx;
            if (mSmoothScrollTarget < mFirstPosition) {
                dx = -step;
            } else if (mSmoothScrollTarget > getLastVisiblePosition()) {
                dx = step;
            } else {
                View child = getChildAt(mSmoothScrollTarget - mFirstPosition);
                // The target is cut off on the left, so move back, but never past the point where
                // its left edge meets the padding.
                if (child.getLeft() < left) {
                    dx = -Math.min(step, left - child.getLeft());
                } else if (child.getRight() > right && child.getLeft() > left) {
                    dx = Math.min(step, Math.min(child.getRight() - right, child.getLeft() - left));
                } else {
                    dx = 0;
                }
            }
            // dx 0 means the target is in place. A false from trackMotionScroll means an end of
            // the list stopped the move, so the target can get no closer.
            if (dx == 0 || !trackMotionScroll(dx)) {
                mSmoothScrollTarget = INVALID_POSITION;
                return;
            }
            postOnAnimation(this);
        }
    };

    /**
     * Advances the Scroller once per frame and scrolls by the x gained since the previous frame.
     * Every finishing path, whether natural or cut off at an end, reports idle.
     */
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.isFinished()) {
                onScrollIdle();
                return;
            }
            boolean more = mScroller.computeScrollOffset();
            int x = mScroller.getCurrX();
            int dx = x - mLastFlingX;
            mLastFlingX = x;
            // Reaching an end cuts the fling off instead of pushing against that end on every
            // remaining frame.
            if (dx != 0 && !trackMotionScroll(dx)) {
                mScroller.forceFinished(true);
            }
            if (more && !mScroller.isFinished()) {
                postOnAnimation(this);
            } else {
                onScrollIdle();
            }
        }
    };

    //-----------------------------------------------------------------------------------------
    // measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childWidth = 0;
        int childHeight = 0;
        // An item's size is needed only for a wrapping height or an unspecified width; otherwise
        // no item is measured.
        if ((heightMode != MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED)
                && mAdapter != null && mAdapter.getCount() > 0) {
            // The first item gives the height of a list that wraps its content.
            View child = obtainView(0);
            // The item is measured without limits and goes straight back to the scrap, so the next
            // obtainView for the same type can reuse it as convertView.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            recycleView(child);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            int wanted = Math.max(childHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
            // AT_MOST caps the wanted height at the given size; UNSPECIFIED takes it as it is.
            // Example: an item 48 high with padding 8 top and bottom, under AT_MOST 200, gives 64.
            heightSize = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, heightSize) : wanted;
        }
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // An unbounded width becomes one item's width plus the horizontal padding.
            widthSize = Math.max(childWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Builds the row from mFirstPosition at mFirstLeft when there are no children, or
        // re-measures the existing children in place. Then it runs the same fill, clamp and trim
        // steps as a scroll and records the new first left.
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        if (mDataChanged) {
            mDataChanged = false;
            // Saves the current row's offset before its children are thrown away, so the rebuilt
            // items start where the old first child stood.
            if (getChildCount() > 0) {
                mFirstLeft = getChildAt(0).getLeft();
            }
            recycleAllChildren();
        }
        final int count = mAdapter.getCount();
        if (count == 0) {
            recycleAllChildren();
            mFirstPosition = 0;
            mFirstLeft = getPaddingLeft();
            return;
        }
        if (getChildCount() == 0) {
            // Items were removed past the old first position. The row starts from the last item,
            // and clampEdges then pulls earlier items in.
            if (mFirstPosition >= count) {
                mFirstPosition = count - 1;
            }
            View child = obtainView(mFirstPosition);
            addAndMeasureChild(child, -1);
            layoutChild(child, mFirstLeft);
        } else {
            // Children may have changed their size: measure them again and lay them side by side.
            int left = getChildAt(0).getLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureItem(child);
                layoutChild(child, left);
                left += child.getMeasuredWidth();
            }
        }
        fillGaps();
        clampEdges();
        removeInvisibleChildren();
        if (getChildCount() > 0) {
            mFirstLeft = getChildAt(0).getLeft();
        }
    }

    /**
     * Takes a scrap view of the item's type, if there is one, as convertView. It also makes sure
     * the returned view carries this class's LayoutParams stamped with that type, so recycleView
     * knows which scrap list it goes back to. Foreign params keep their width and height; missing
     * params become wrap width and full height. Negative types never take views from the scrap.
     */
    private View obtainView(int position) {
        int type = mAdapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0) {
            LinkedList<View> scrap = mRecycler.get(type);
            if (scrap != null) {
                convertView = scrap.poll();
            }
        }
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        LayoutParams lp;
        if (params instanceof LayoutParams) {
            lp = (LayoutParams) params;
        } else if (params != null) {
            lp = new LayoutParams(params);
        } else {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.viewType = type;
        child.setLayoutParams(lp);
        return child;
    }

    /**
     * Views whose type is below 0 are not kept. This does not detach the view; callers remove it
     * from the list themselves.
     */
    private void recycleView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams && ((LayoutParams) params).viewType >= 0) {
            int type = ((LayoutParams) params).viewType;
            LinkedList<View> scrap = mRecycler.get(type);
            if (scrap == null) {
                scrap = new LinkedList<>();
                mRecycler.put(type, scrap);
            }
            scrap.offer(child);
        }
    }

    /**
     * Every child goes to the scrap before all are removed in one call, because the loop reads
     * them by index.
     */
    private void recycleAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            recycleView(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    private void addAndMeasureChild(View child, int index) {
        // addViewInLayout adds the view without requesting another layout, which matters because
        // this runs during onLayout and during scrolling. Index -1 appends and index 0 prepends.
        addViewInLayout(child, index, child.getLayoutParams(), true);
        measureItem(child);
    }

    /**
     * For height, MATCH_PARENT fills the padded height exactly, a fixed height is exact, and
     * anything else may be up to the padded height. For width, a fixed width is exact and anything
     * else is unbounded, so wrap and match widths both take the item's natural width. Example: a
     * list 100 high with padding 10 and 10 gives 80 available.
     */
    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int available = Math.max(getHeight() - getPaddingTop() - getPaddingBottom(), 0);
        int heightSpec;
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        } else if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        int widthSpec;
        if (lp.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    private void layoutChild(View child, int left) {
        // All items hang from the top padding at their measured size, with no vertical centring.
        int top = getPaddingTop();
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    /**
     * Adds items on both sides until the visible width is covered or the adapter has no more.
     */
    private void fillGaps() {
        if (getChildCount() == 0) {
            return;
        }
        final int count = mAdapter.getCount();
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();

        View last = getChildAt(getChildCount() - 1);
        int edge = last.getRight();
        // This is the adapter position just after the last child.
        int position = mFirstPosition + getChildCount();
        while (edge < right && position < count) {
            View child = obtainView(position);
            addAndMeasureChild(child, -1);
            layoutChild(child, edge);
            edge += child.getMeasuredWidth();
            position++;
        }

        View first = getChildAt(0);
        edge = first.getLeft();
        // Each prepended item lowers mFirstPosition by one, so it keeps naming child 0.
        while (edge > left && mFirstPosition > 0) {
            mFirstPosition--;
            View child = obtainView(mFirstPosition);
            addAndMeasureChild(child, 0);
            layoutChild(child, edge - child.getMeasuredWidth());
            edge -= child.getMeasuredWidth();
        }
    }

    /**
     * Keeps the first item from leaving a gap at the left and the last from leaving one at the
     * right (content narrower than the list stays at the left). True when it had to move them.
     */
    private boolean clampEdges() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        View first = getChildAt(0);
        View last = getChildAt(childCount - 1);
        int shift = 0;
        // The content is pushed right only when the last adapter item is a child and ends short of
        // the right padding.
        if (mFirstPosition + childCount >= mAdapter.getCount() && last.getRight() < right) {
            shift = right - last.getRight();
        }
        // Position 0 may not end up right of the left padding, which keeps content narrower than
        // the list at the left. Example: with left 0 and right 500, a last right of 450 gives
        // shift 50. If the first item is position 0 at left 0, then 0 + 50 > 0, so the shift
        // becomes 0 and nothing moves.
        if (mFirstPosition == 0 && first.getLeft() + shift > left) {
            shift = left - first.getLeft();
        }
        if (shift != 0) {
            offsetChildren(shift);
            // Shifting right can open space at the left, and shifting left can open space at the
            // right, so the gaps are filled again.
            fillGaps();
            return true;
        }
        return false;
    }

    private void removeInvisibleChildren() {
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        // A child counts as gone once its right is at or before the left padding, or its left is
        // at or after the right padding. At least one child always stays, so mFirstPosition and
        // mFirstLeft keep an anchor.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= left) {
            View child = getChildAt(0);
            removeViewInLayout(child);
            recycleView(child);
            // Each child dropped from the front advances mFirstPosition, so it still matches child
            // 0.
            mFirstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= right) {
            View child = getChildAt(getChildCount() - 1);
            removeViewInLayout(child);
            recycleView(child);
        }
    }

    private void offsetChildren(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(offset);
        }
    }

    /**
     * Moves the content by dx (positive: towards the end of the list). False when the content did
     * not move the whole way because an end was reached.
     */
    private boolean trackMotionScroll(int dx) {
        if (mAdapter == null || getChildCount() == 0 || dx == 0) {
            return false;
        }
        // Children move opposite to dx: scrolling toward the end slides them to the left.
        offsetChildren(-dx);
        fillGaps();
        boolean clamped = clampEdges();
        removeInvisibleChildren();
        if (getChildCount() > 0) {
            // Keeps mFirstLeft current, so a later data change rebuilds the row at this offset.
            mFirstLeft = getChildAt(0).getLeft();
        }
        invalidate();
        return !clamped;
    }

    private void onScrollIdle() {
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
    }

    private void onFlingStarted() {
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
    }

    private void onTouchScrollStarted() {
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
    }

    private void setCurrentScrollState(OnScrollStateChangedListener.ScrollState newScrollState) {
        // Without a listener the state is still tracked, so a listener set later hears only real
        // changes.
        if (mCurrentScrollState != newScrollState && mOnScrollStateChangedListener != null) {
            mCurrentScrollState = newScrollState;
            mOnScrollStateChangedListener.onScrollStateChanged(newScrollState);
        } else {
            mCurrentScrollState = newScrollState;
        }
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mOnScrollStateChangedListener = listener;
    }

    /**
     * Hears the scroll state of the list change.
     */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            /** The list is not scrolling. */
            SCROLL_STATE_IDLE,
            /** The list is being dragged by the finger. */
            SCROLL_STATE_TOUCH_SCROLL,
            /** The list keeps moving after the finger let go. */
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    //-----------------------------------------------------------------------------------------
    // touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Watches the gesture on behalf of the children. A down that stops a running fling takes
        // the gesture at once, and a move past the slop starts a drag. Once this returns true, the
        // rest of the gesture goes to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = !mScroller.isFinished();
                mScroller.forceFinished(true);
                mSmoothScrollTarget = INVALID_POSITION;
                mDownX = ev.getX();
                mScrollRemainder = 0;
                mGestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                mGestureDetector.onTouchEvent(ev);
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The touch belonged to a child: the gesture is dropped without a tap.
                MotionEvent cancel = MotionEvent.obtain(ev);
                // A cancel copy resets the detector, which saw this gesture's down and moves,
                // without changing the event the child still receives. The copy from obtain must
                // be recycled.
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                mGestureDetector.onTouchEvent(cancel);
                cancel.recycle();
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN has already been given to the detector in onInterceptTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            mGestureDetector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A drag that starts here, with no child having taken the down, needs the same
                // slop check.
                if (!mBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragged = mBeingDragged;
                mBeingDragged = false;
                // The detector ran first, so a fling started by this up already has the Scroller
                // running and will report idle itself. Only a drag that ended without a fling goes
                // back to idle here.
                if (wasDragged && mScroller.isFinished()) {
                    onScrollIdle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        // Asks the ancestors not to intercept, so a scrolling parent does not take the horizontal
        // drag away. The state change is sent once per drag.
        if (!mBeingDragged) {
            mBeingDragged = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            onTouchScrollStarted();
        }
    }

    /**
     * Hit test in this list's coordinates, with left and top inclusive and right and bottom
     * exclusive. It gives -1 over padding or empty space.
     */
    private int getChildIndexAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which is the sign
            // trackMotionScroll uses for moving toward the end. Example: distances of 0.6 and 0.6
            // give dx 0 and then 1, with 0.2 carried forward.
            float total = distanceX + mScrollRemainder;
            int dx = (int) total;
            mScrollRemainder = total - dx;
            if (dx != 0) {
                startDrag();
                trackMotionScroll(dx);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.forceFinished(true);
            mLastFlingX = 0;
            // The fling runs on a virtual axis from 0 with the velocity negated, so a leftward
            // finger scrolls toward the end. Its bounds are half the int range, so in practice
            // only the ends found by trackMotionScroll stop it.
            mScroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
            onFlingStarted();
            postOnAnimation(mFlingRunnable);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A gesture that became a drag does not click an item.
            if (mBeingDragged) {
                return false;
            }
            int index = getChildIndexAt(e.getX(), e.getY());
            if (index >= 0 && mAdapter != null) {
                int position = mFirstPosition + index;
                performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (mBeingDragged) {
                return;
            }
            int index = getChildIndexAt(e.getX(), e.getY());
            if (index >= 0 && mAdapter != null) {
                int position = mFirstPosition + index;
                View child = getChildAt(index);
                OnItemLongClickListener listener = getOnItemLongClickListener();
                // Haptic feedback is given only when the listener reports the long press as
                // consumed.
                if (listener != null && listener.onItemLongClick(HorizontalListView.this, child, position,
                        mAdapter.getItemId(position))) {
                    performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fling and removes both runnables, so no pending frame keeps scrolling the view
        // after it leaves the window.
        super.onDetachedFromWindow();
        mScroller.forceFinished(true);
        removeCallbacks(mFlingRunnable);
        removeCallbacks(mSmoothScrollRunnable);
    }

    //-----------------------------------------------------------------------------------------
    // layout params

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Uses the same default that obtainView gives views without params: wrap width and full
        // height.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass. When a view is added, other params are converted through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    /**
     * Item layout params: the view type the item was made for, for recycling.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Stays -1 until obtainView stores the adapter's type. A negative value keeps the view out
         * of the scrap.
         */
        int viewType = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
