/*
 * Moves a header bar, a content view and a footer bar as one vertical layout, all driven by the
 * header's top margin. A margin of 0 shows the header, minus the header height hides it, and minus
 * the header plus footer height shifts everything up so the footer shows. onInterceptTouchEvent
 * takes over a vertical move past the touch slop when isRefreshViewScroll finds the content at its
 * top or bottom, and sets mPullState. onTouchEvent then moves the margin by half the finger's
 * travel; on release it either starts refreshing and calls the listener, or springs back. While
 * either side is refreshing every touch is consumed until the matching complete method runs. The
 * footer and content view are set up in onFinishInflate, which runs when the view is inflated from
 * XML.
 */
package com.selvotec.android.biz.vipConsultation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * <p>Description: 上下拉刷新容器. Wraps one scrolling child (a list, grid or scroll view) between a
 * header and a footer. Pulling the child down at its top shows the header and, once pulled past
 * the header's height, asks OnHeaderRefreshListener to refresh; pulling up at its bottom does the
 * same with the footer and OnFooterRefreshListener. The caller ends either state with
 * onHeaderRefreshComplete or onFooterRefreshComplete.</p>
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * States kept separately for the header in mHeaderState and for the footer in mFooterState.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;

    /**
     * Which bar the current pull moves; isRefreshViewScroll sets it when a pull starts.
     */
    private static final int PULL_UP_STATE = 0;
    private static final int PULL_DOWN_STATE = 1;

    /** 拉动距离与视图移动距离之比 */
    private static final float PULL_RATIO = 0.5f;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    /**
     * Bar heights in pixels, 60dp each; both refresh thresholds are built from them.
     */
    private int mHeaderViewHeight;
    private int mFooterViewHeight;

    /** 被包裹的滚动视图 */
    private View mContentView;

    /**
     * Raw screen Y of the last touch. Screen coordinates keep moves steady while the margin shifts
     * this view's content.
     */
    private int mLastMotionY;
    /**
     * Moves shorter than this are left to the child, so taps and small jitters don't start a pull.
     */
    private int mTouchSlop;
    private int mHeaderState = PULL_TO_REFRESH;
    private int mFooterState = PULL_TO_REFRESH;
    private int mPullState;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 60dp in pixels for this screen; for example, at a density of 3.0 both bars are 180
        // pixels.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeaderViewHeight = barHeight;
        mFooterViewHeight = barHeight;

        mHeaderProgressBar = newProgressBar();
        mHeaderTextView = newTextView("下拉刷新");
        mHeaderView = newBar(mHeaderProgressBar, mHeaderTextView);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
        // A negative top margin equal to its height puts the header just above the view's top, out
        // of sight, which is the resting position.
        headerParams.topMargin = -mHeaderViewHeight;
        addView(mHeaderView, headerParams);
    }

    private ProgressBar newProgressBar() {
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        progressBar.setLayoutParams(new LayoutParams(size, size));
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    private TextView newTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        textView.setLayoutParams(params);
        return textView;
    }

    private View newBar(ProgressBar progressBar, TextView textView) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.addView(progressBar);
        bar.addView(textView);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the XML children, so the footer comes last in the vertical layout, below the
        // content.
        addFooterView();
        // Runs after the footer is added, so both bars can be skipped when looking for the
        // content.
        initContentView();
    }

    private void addFooterView() {
        mFooterProgressBar = newProgressBar();
        mFooterTextView = newTextView("上拉加载更多");
        mFooterView = newBar(mFooterProgressBar, mFooterTextView);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
    }

    /**
     * The content is the first child besides the header and footer.
     */
    private void initContentView() {
        // Only the first other child counts. With no such child, mContentView stays null and no
        // pull ever starts.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY;
                // A move is taken only past the slop, in a direction the content can't scroll any
                // further. Once this returns true the child gets a cancel and onTouchEvent
                // receives the rest of the gesture.
                if (Math.abs(deltaY) > mTouchSlop && isRefreshViewScroll(deltaY)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, every touch is consumed and ignored so the bar stays in place.
        if (isRefreshing()) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is the move since the previous event, and mLastMotionY is updated after
                // it, so the margin follows the finger step by step.
                int deltaY = y - mLastMotionY;
                if (mPullState == PULL_DOWN_STATE) {
                    headerPrepareToRefresh(deltaY);
                } else if (mPullState == PULL_UP_STATE) {
                    footerPrepareToRefresh(deltaY);
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, a margin of 0 or more starts the header refresh. The footer needs
                // the margin to reach minus both heights, for example -360 with two 180-pixel
                // bars. Anything less springs back to the resting margin of minus the header
                // height.
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE) {
                    if (topMargin >= 0) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
                        footerRefreshing();
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight);
                    }
                }
                break;
            default:
                break;
        }
        // Events are claimed while a pull direction is set, so later move and up events keep
        // coming here.
        return super.onTouchEvent(event) || mPullState == PULL_DOWN_STATE || mPullState == PULL_UP_STATE;
    }

    private boolean isRefreshing() {
        // A refresh on either side blocks pulls on both sides.
        return mHeaderState == REFRESHING || mFooterState == REFRESHING;
    }

    /**
     * Whether a move of deltaY starts a pull: down at the content's top, or up at its bottom.
     */
    private boolean isRefreshViewScroll(int deltaY) {
        if (isRefreshing() || mContentView == null) {
            return false;
        }
        if (mContentView instanceof AdapterView<?>) {
            AdapterView<?> adapterView = (AdapterView<?>) mContentView;
            if (deltaY > 0) {
                View child = adapterView.getChildAt(0);
                // An empty list counts as being at its top.
                if (child == null) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
                // The list is at its top when position 0 is the first visible row and it sits no
                // higher than the list's top padding.
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() >= adapterView.getPaddingTop()) {
                    mPullState = PULL_DOWN_STATE;
                    return true;
                }
            } else if (deltaY < 0) {
                // A pull-up needs the last row's bottom within the list and the adapter's last
                // position visible; an empty list never starts a pull-up.
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                if (lastChild.getBottom() <= adapterView.getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        } else if (mContentView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) mContentView;
            View child = scrollView.getChildAt(0);
            // A ScrollView is at its top at scroll 0, and at its bottom when its child fits within
            // the height plus the scroll: child 1000, height 600, scroll 400.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && child != null
                    && child.getMeasuredHeight() <= scrollView.getHeight() + scrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        } else {
            // Any other view is asked directly whether it can still scroll up (-1) or down (1).
            if (deltaY > 0 && !mContentView.canScrollVertically(-1)) {
                mPullState = PULL_DOWN_STATE;
                return true;
            } else if (deltaY < 0 && !mContentView.canScrollVertically(1)) {
                mPullState = PULL_UP_STATE;
                return true;
            }
        }
        return false;
    }

    private void headerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // Reaching a margin of 0 switches to release-to-refresh, and the state check keeps the
        // text from being set again on every move. A margin between 0 and minus the header height
        // returns to pull-to-refresh.
        if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
            mHeaderTextView.setText("松开刷新");
            mHeaderState = RELEASE_TO_REFRESH;
        } else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
            mHeaderTextView.setText("下拉刷新");
            mHeaderState = PULL_TO_REFRESH;
        }
    }

    private void footerPrepareToRefresh(int deltaY) {
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // The footer works the same way, with its threshold at the sum of both bar heights,
        // measured on the header's margin.
        if (Math.abs(newTopMargin) >= (mHeaderViewHeight + mFooterViewHeight) && mFooterState != RELEASE_TO_REFRESH) {
            mFooterTextView.setText("松开加载");
            mFooterState = RELEASE_TO_REFRESH;
        } else if (Math.abs(newTopMargin) < (mHeaderViewHeight + mFooterViewHeight)) {
            mFooterTextView.setText("上拉加载更多");
            mFooterState = PULL_TO_REFRESH;
        }
    }

    /**
     * Moves the header by a share of deltaY and returns its new top margin.
     */
    private int changingHeaderViewTopMargin(int deltaY) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        // With a margin of -180 and a 20-pixel move down the new margin is -170. The int cast
        // drops any fraction toward zero.
        float newTopMargin = params.topMargin + deltaY * PULL_RATIO;
        // 下拉时不超过一个头部高度的回弹范围外, 上拉时不超过头部加尾部的高度
        if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
            return params.topMargin;
        }
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
            return params.topMargin;
        }
        // Writing the params back requests a new layout, which moves the header and everything
        // below it.
        params.topMargin = (int) newTopMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    private void headerRefreshing() {
        // The listener is called last, so a call to onHeaderRefreshComplete from inside it undoes
        // everything set here.
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderTextView.setText("正在刷新...");
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // Holds the footer fully in view while loading.
        setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterTextView.setText("正在加载...");
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * Hides the header after a refresh ended.
     */
    public void onHeaderRefreshComplete() {
        // Returns to the resting margin, and the next pull starts from pull-to-refresh.
        setHeaderTopMargin(-mHeaderViewHeight);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderTextView.setText("下拉刷新");
        mHeaderState = PULL_TO_REFRESH;
    }

    /**
     * Hides the footer after loading more ended.
     */
    public void onFooterRefreshComplete() {
        // The footer is hidden by returning the shared header margin to its resting value.
        setHeaderTopMargin(-mHeaderViewHeight);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterTextView.setText("上拉加载更多");
        mFooterState = PULL_TO_REFRESH;
    }

    /**
     * Each side has one listener; setting another replaces it, and null turns the callback off.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        mOnHeaderRefreshListener = headerRefreshListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * Called on a pull-up release past the threshold; the footer keeps its loading state until
     * onFooterRefreshComplete.
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * Called on a pull-down release past the threshold; the header keeps its refreshing state
     * until onHeaderRefreshComplete.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }
}
