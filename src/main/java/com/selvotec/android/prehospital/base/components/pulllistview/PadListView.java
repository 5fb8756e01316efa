/*
 * Grows its top padding while the user drags down from the first item, draws a status text in that
 * gap, and fires onRefresh when released past mRefreshHeight. A footer, added once in setAdapter,
 * shows a load-more text and fires onLoadMore when clicked or when scrolling stops on the last
 * row. mPullRefreshing and mPullLoading block repeated callbacks until stopRefresh or stopLoadMore
 * clears them, and a load cannot start during a refresh. The list keeps scroll events for itself
 * and forwards them to any listener the caller sets.
 */
package com.selvotec.android.prehospital.base.components.pulllistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉加载更多的 ListView。
 * <p/>
 * 在顶部下拉时列表上方出现随手指变高的提示区，松手时超过刷新高度则回调 onRefresh；
 * 打开上拉加载后，底部显示“加载更多”，滚动到底或点击时回调 onLoadMore。
 * 加载结束后需调用 stopRefresh()/stopLoadMore()。
 */
public class PadListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉/上拉的回调
     */
    public interface IPadListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 手指移动距离与头部增高的比例
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IPadListViewListener mListener;
    /**
     * Holds the caller's listener, because the list registers itself as the real scroll listener.
     */
    private OnScrollListener mScrollListener;

    /**
     * 下拉提示不作为 ListView 的 header（那样会使 onItemClick 的 position 偏移），
     * 而是加大列表的上内边距，并在这段空白里画出提示文字。
     */
    private Paint mHeaderPaint;
    private int mHeaderHeight;
    /**
     * The top padding from XML, restored when the header collapses; the header height is added on
     * top of it.
     */
    private int mBaseTopPadding;
    /**
     * 60 dp, which is 120 px on a density-2 screen and is reached after about 216 px of dragging.
     */
    private int mRefreshHeight;

    private LinearLayout mFooterView;
    private TextView mFooterText;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mFooterAdded = false;

    /**
     * -1 means no touch is being tracked.
     */
    private float mLastY = -1;
    /**
     * The last total reported by onScroll, used to tell when the last row is visible.
     */
    private int mTotalItemCount;

    public PadListView(Context context) {
        super(context);
        initView(context);
    }

    public PadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Registers with super so that the setOnScrollListener override below cannot replace this
        // listener.
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (60 * density);

        mHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeaderPaint.setColor(Color.GRAY);
        mHeaderPaint.setTextSize(14 * density);
        mHeaderPaint.setTextAlign(Paint.Align.CENTER);
        mBaseTopPadding = getPaddingTop();

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("加载更多");
        mFooterView.addView(mFooterText);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部在 setAdapter 前加入，以便旧版 ListView 也能显示
        if (!mFooterAdded) {
            mFooterAdded = true;
            // Added as a non-selectable row, so taps reach the footer's own click listener instead
            // of item clicks.
            super.addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
        // Reapplies the current load state, so the footer stays hidden until
        // setPullLoadEnable(true) is called.
        setPullLoadEnable(mEnablePullLoad);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setPadListViewListener(IPadListViewListener listener) {
        mListener = listener;
    }

    /**
     * 开启或关闭下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * 开启或关闭上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Clears the loading flag so that a later re-enable can start a load.
            mPullLoading = false;
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterText.setVisibility(View.GONE);
            mFooterView.setVisibility(View.GONE);
        } else {
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mFooterView.setPadding(0, padding, 0, padding);
            mFooterText.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            mFooterText.setText("加载更多");
        }
    }

    /**
     * 结束下拉刷新
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Always collapses the header, even when no refresh was running, so this also cancels a
        // partial pull.
        setHeaderHeight(0);
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText("加载更多");
        }
    }

    private void setHeaderHeight(int height) {
        if (height < 0) {
            // Upward drags can give negative heights; clamping them to 0 keeps the padding from
            // going below the XML value.
            height = 0;
        }
        if (mHeaderPaint == null) {
            // called from a super constructor before initView
            return;
        }
        mHeaderHeight = height;
        // The header is only extra top padding: children shift down while item positions stay
        // unchanged.
        setPadding(getPaddingLeft(), mBaseTopPadding + height, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private int getHeaderHeight() {
        return mHeaderHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderHeight > 0) {
            String text;
            // The text depends on state: refreshing is checked first, then whether the pull has
            // reached the refresh height.
            if (mPullRefreshing) {
                text = "正在刷新...";
            } else if (mHeaderHeight >= mRefreshHeight) {
                text = "松开刷新";
            } else {
                text = "下拉刷新";
            }
            // Centres the text vertically in the gap below the XML padding, because ascent is
            // negative and descent is positive.
            float y = mBaseTopPadding + mHeaderHeight / 2f - (mHeaderPaint.ascent() + mHeaderPaint.descent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, mHeaderPaint);
        }
    }

    private void startLoadMore() {
        // Ignored when loading is off, already running or blocked by a refresh, so onLoadMore
        // fires only once until stopLoadMore.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a sequence in which no ACTION_DOWN reached this view, so the first delta is not
        // measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows only at the top of the list and only once pulling down has started; once a
                // header shows, upward moves shrink it.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    // Keeps the first item pinned while the header grows, so the drag does not
                    // also scroll the list.
                    setSelection(0);
                }
                break;
            // Any action other than down and move, including up and cancel, ends the drag and
            // either starts a refresh or collapses the header.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    if (getHeaderHeight() >= mRefreshHeight) {
                        mPullRefreshing = true;
                        // While refreshing, snaps the header to exactly the refresh height,
                        // whatever the pull length was.
                        setHeaderHeight(mRefreshHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Always passes the event on, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停止在最后一项时加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mTotalItemCount > 0
                && getLastVisiblePosition() == mTotalItemCount - 1) {
            // In a ListView, the total from onScroll includes the footer row, so this fires when
            // the list comes to rest with the footer as the last visible row.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding so that onScrollStateChanged can compare against it.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
