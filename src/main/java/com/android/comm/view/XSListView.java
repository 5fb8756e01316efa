/*
 * Adds pull-to-refresh to a ListView through a header row whose layout height follows the finger.
 * onTouchEvent drives a three-state machine: NORMAL while the header is no taller than
 * mHeaderHeight, READY once it is pulled past that, and REFRESHING after a release in READY. While
 * REFRESHING the header is held open and the listener's onRefresh runs. The caller ends the cycle
 * with stopRefresh, and updateHint rewrites the hint text and the last update time after each
 * state change.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的 ListView：列表在顶部时下拉超过阈值并松开即回调 {@link IXListViewListener#onRefresh()}，
 * 刷新结束后调用 {@link #stopRefresh()} 收起头部。
 */
public class XSListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        /** 头部显示的上次更新时间 */
        String lastUpdateTime();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    /** 手指移动距离与头部拉开距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private LinearLayout mHeaderView;
    private TextView mHintView;
    private TextView mTimeView;
    /**
     * Threshold in pixels, converted from 60dp in init; it is also the height the header is held
     * at while refreshing.
     */
    private int mHeaderHeight;
    private int mState = STATE_NORMAL;
    private boolean mEnablePullRefresh = true;
    /**
     * Raw Y of the last touch event handled, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;

    public XSListView(Context context) {
        super(context);
        init(context);
    }

    public XSListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XSListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mTimeView = new TextView(context);
        mTimeView.setGravity(Gravity.CENTER);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderView.addView(mHintView);
        mHeaderView.addView(mTimeView);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header starts at height 0, so it stays hidden until pulled. It is added as a
        // non-selectable header in the constructor, before any adapter can be set.
        addHeaderView(mHeaderView, null, false);
        updateHint();
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
        // Refreshes the time line at once, since lastUpdateTime is read only inside updateHint.
        updateHint();
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapsing the header also drops REFRESHING, so a later stopRefresh has nothing to
            // do.
            setVisibleHeight(0);
            mState = STATE_NORMAL;
        }
    }

    /**
     * 刷新结束，收起头部
     */
    public void stopRefresh() {
        // Calls made outside a refresh are ignored.
        if (mState == STATE_REFRESHING) {
            mState = STATE_NORMAL;
            setVisibleHeight(0);
            updateHint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnablePullRefresh) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No DOWN was seen for this gesture, so this move only sets the baseline and its
                // delta is 0.
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull applies only at the top of the list and never during a refresh. Once
                // the header is open, upward moves shrink it before the list itself may scroll.
                if (mState != STATE_REFRESHING && getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    // The finger distance is divided by 1.8 and clamped at 0. A 90px move down
                    // opens the header by 50px.
                    setVisibleHeight(Math.max(0, (int) (getVisibleHeight() + deltaY / OFFSET_RADIO)));
                    mState = getVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL;
                    updateHint();
                    // Consuming the move keeps the list from scrolling while the header changes
                    // height.
                    return true;
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture. READY starts a
                // refresh, NORMAL collapses the header, and REFRESHING leaves it open.
                mLastY = -1;
                if (mState == STATE_READY) {
                    mState = STATE_REFRESHING;
                    setVisibleHeight(mHeaderHeight);
                    updateHint();
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (mState != STATE_REFRESHING) {
                    setVisibleHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getVisibleHeight() {
        // Returns the requested layout height, not the measured one, so it reflects
        // setVisibleHeight at once.
        return mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHint() {
        switch (mState) {
            case STATE_READY:
                mHintView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintView.setText("正在加载...");
                break;
            default:
                mHintView.setText("下拉刷新");
                break;
        }
        // With no listener, or a null time, the second line is left empty.
        String time = mListener == null ? null : mListener.lastUpdateTime();
        mTimeView.setText(time == null ? "" : "上次更新：" + time);
    }
}
