/*
 * Turns vertical drags on a content view into a scroll of this whole vertical container, which
 * reveals a loading layout hidden by negative padding above or below the content.
 * onInterceptTouchEvent decides when a drag belongs to this container, using the subclass edge
 * checks and the touch slop. onTouchEvent then feeds each move to pullEvent, which moves the
 * container and switches state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release the
 * state picks either a refresh, which keeps the layout showing and calls the listener, or a smooth
 * scroll back to 0. state, currentMode, isBeingDragged and the motion coordinates are shared
 * across these calls, and the container stays scrolled until onRefreshComplete() resets it.
 */
package com.selvotec.android.base.components.pullview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.pullview.internal.PullViewHeaderLoadingLayout;

/**
 * 下拉刷新/上拉加载的容器: a header loading layout, the refreshable view (createRefreshableView)
 * and a footer loading layout, stacked vertically; both loading layouts sit outside the visible
 * area until the content is pulled past its edge. Releasing far enough calls
 * OnRefreshListener.onPullDownRefresh / onPullUpRefresh; onRefreshComplete() hides them again.
 * The same pulling logic as HomePullRefreshScrollView, for any kind of content view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger travel is divided by this to get the container scroll, so the layout moves at half
     * the finger's speed.
     */
    static final float FRICTION = 2.0f;

    /**
     * Values of mode: MODE_BOTH is the two single bits combined, and MODE_NONE turns pulling off
     * because isReadyForPull returns false for it.
     */
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    public static final int MODE_BOTH = 0x3;
    public static final int MODE_NONE = 0x4;

    /**
     * Values of state. REFRESHING follows a release past the threshold and MANUAL_REFRESHING
     * follows setRefreshing(); isRefreshing() treats both alike.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int MANUAL_REFRESHING = 3;

    private int touchSlop;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Kept apart from initialMotionY because it is used only by onJudgeTouchEvent, which runs on
     * every event whether or not a pull is going on.
     */
    private float mDownY;
    private boolean isBeingDragged = false;

    private int state = PULL_TO_REFRESH;
    private int mode = MODE_PULL_DOWN_TO_REFRESH;
    /**
     * The direction of the current or last pull. With MODE_BOTH it is chosen per drag in
     * onInterceptTouchEvent, and it decides which layout refreshes and which way pullEvent
     * scrolls.
     */
    private int currentMode = MODE_PULL_DOWN_TO_REFRESH;
    private boolean disableScrollingWhileRefreshing = true;
    private boolean isPullToRefreshEnabled = true;

    protected T refreshableView;
    private PullViewHeaderLoadingLayout headerLayout;
    private PullViewHeaderLoadingLayout footerLayout;
    private int headerHeight;
    private int footerHeight;

    /**
     * Bound to the constructing thread's looper, normally the UI thread, so animation frames run
     * where view changes are allowed.
     */
    private final Handler handler = new Handler();
    private SmoothScrollRunnable currentSmoothScrollRunnable;

    private OnRefreshListener onRefreshListener;
    private OnUpDownListener onUpDownListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 创建可刷新的View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容已在顶部,可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 内容已在底部,可以上拉
     */
    protected abstract boolean isReadyForPullUp();

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The header is measured right away, before any layout pass, because its height sets the
        // negative top padding and the refresh threshold.
        headerLayout = new PullViewHeaderLoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH,
                "松手更新", "下拉更新", "更新中...");
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        measureView(headerLayout);
        headerHeight = headerLayout.getMeasuredHeight();

        // This runs during the base constructor, before a subclass's own field initializers, so
        // implementations may rely only on their arguments. Adding it between header and footer
        // stacks the three as header, content, footer.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);

        footerLayout = new PullViewHeaderLoadingLayout(context, MODE_PULL_UP_TO_REFRESH,
                "松手加载", "上拉加载更多", "加载中...");
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        measureView(footerLayout);
        footerHeight = footerLayout.getMeasuredHeight();

        updateUIForMode();
    }

    protected void addRefreshableView(Context context, T refreshableView) {
        // A height of 0 with weight 1 gives the content all the height left over after the header
        // and footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * Only the loading layouts of the enabled directions take part; both stay hidden outside the
     * padding.
     */
    private void updateUIForMode() {
        // Negative padding places the header above and the footer below the visible area. For
        // example, a headerHeight of 80 means scrolling to -80 shows the whole header. Both
        // layouts are hidden this way whatever the mode.
        setPadding(0, -headerHeight, 0, -footerHeight);
        headerLayout.setVisibility(mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH ? View.VISIBLE : View.INVISIBLE);
        footerLayout.setVisibility(mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH ? View.VISIBLE : View.INVISIBLE);
        // For MODE_BOTH, currentMode is left as it is, to be chosen by the next drag.
        if (mode != MODE_BOTH) {
            currentMode = mode;
        }
    }

    /**
     * MODE_PULL_DOWN_TO_REFRESH, MODE_PULL_UP_TO_REFRESH, MODE_BOTH or MODE_NONE.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // MODE_BOTH starts as pull-down, so setRefreshing() before any drag shows the header.
        this.currentMode = mode == MODE_BOTH ? MODE_PULL_DOWN_TO_REFRESH : mode;
        updateUIForMode();
    }

    public final int getMode() {
        return mode;
    }

    protected final int getCurrentMode() {
        return currentMode;
    }

    public final int getHeaderHeight() {
        return headerHeight;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final T getAdapterView() {
        return refreshableView;
    }

    public final boolean isPullToRefreshEnabled() {
        return isPullToRefreshEnabled;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        isPullToRefreshEnabled = enable;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    public final boolean isRefreshing() {
        return state == REFRESHING || state == MANUAL_REFRESHING;
    }

    /**
     * 刷新完成,收起加载布局
     */
    public final void onRefreshComplete() {
        // The idle PULL_TO_REFRESH state is left alone, so repeated calls do nothing more. Every
        // other state, including a pending RELEASE_TO_REFRESH, is reset and scrolled back to 0.
        if (state != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public final void setOnUpDownListener(OnUpDownListener onUpDownListener) {
        this.onUpDownListener = onUpDownListener;
    }

    /**
     * Shows the header as refreshing, without calling the listener.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // Ignored while already refreshing. setRefreshingInternal sets REFRESHING, which is then
        // overwritten with MANUAL_REFRESHING; the listener is never called on this path.
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            state = MANUAL_REFRESHING;
        }
    }

    public final boolean hasPullFromTop() {
        // True for pull-down, MODE_BOTH and MODE_NONE alike; only a last pull upward makes it
        // false.
        return currentMode != MODE_PULL_UP_TO_REFRESH;
    }

    /**
     * 底部加载布局可见/隐藏
     */
    public void makeBottomLoadingLayoutVisible() {
        // Restores the negative bottom padding, so the visible footer stays just below the edge
        // until it is pulled.
        footerLayout.setVisibility(View.VISIBLE);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), -footerHeight);
    }

    public void makeBottomLoadingLayoutGone() {
        // GONE takes the footer out of the layout, and zero bottom padding lets the content reach
        // the bottom edge; the top padding is kept.
        footerLayout.setVisibility(View.GONE);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
    }

    /**
     * Labels of the pull-down header.
     */
    public void setPullLabel(String label) {
        // Unlike setPullDownLabel, this also resets the header layout after changing the label.
        headerLayout.setPullLabel(label);
        headerLayout.reset();
    }

    public void setReleaseLabel(String label) {
        headerLayout.setReleaseLabel(label);
    }

    public void setRefreshingLabel(String label) {
        headerLayout.setRefreshingLabel(label);
    }

    public void setPullDownLabel(String label) {
        headerLayout.setPullLabel(label);
    }

    public void setPullUpLabel(String label) {
        footerLayout.setPullLabel(label);
    }

    public void setDownRefreshingLabel(String label) {
        headerLayout.setRefreshingLabel(label);
    }

    public void setUpRefreshingLabel(String label) {
        footerLayout.setRefreshingLabel(label);
    }

    public void setDownReleaseLabel(String label) {
        headerLayout.setReleaseLabel(label);
    }

    public void setUpReleaseLabel(String label) {
        footerLayout.setReleaseLabel(label);
    }

    public void setTextColor(int color) {
        headerLayout.setTextColor(color);
        footerLayout.setTextColor(color);
    }

    /**
     * Reports the direction of a finger move of more than 100px to the OnUpDownListener.
     */
    public void onJudgeTouchEvent(MotionEvent event) {
        // Distance is measured from the last report, not from the down point. For a down at y=300,
        // a move reaching 410 reports onPullDown and sets mDownY to 410, so the next report needs
        // y above 510.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float num = event.getY() - mDownY;
                if (num > 100.0f) {
                    mDownY = event.getY();
                    if (onUpDownListener != null) {
                        onUpDownListener.onPullDown();
                    }
                } else if (num < -100.0f) {
                    mDownY = event.getY();
                    if (onUpDownListener != null) {
                        onUpDownListener.onPullUp();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the children see the event, so direction reports arrive even for touches the
        // content consumes.
        onJudgeTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled) {
            return false;
        }
        // While refreshing with scrolling disabled, every touch is taken from the content, and
        // onTouchEvent swallows it.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        // The end of a gesture always clears the drag flag, so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, the rest of the gesture stays with this container.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // The down point is kept only when a pull could start. pullEvent later
                    // measures the whole offset from initialMotionY, so the slop distance counts
                    // toward the pull.
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - lastMotionY;
                    float absDiff = Math.abs(diff);
                    float absOppositeDiff = Math.abs(event.getX() - lastMotionX);
                    // A drag starts only after moving more than the touch slop, and more
                    // vertically than horizontally. For example, with a slop of 8, dy 12 and dx 5
                    // starts one, but dy 12 and dx 20 does not.
                    if (absDiff > touchSlop && absDiff > absOppositeDiff) {
                        // A positive diff is a downward finger move, which pulls the header. Under
                        // MODE_BOTH the direction is picked here and recorded in currentMode.
                        if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) && diff >= 1.0E-4f
                                && isReadyForPullDown()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = MODE_PULL_DOWN_TO_REFRESH;
                        } else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == MODE_BOTH) && diff <= 1.0E-4f
                                && isReadyForPullUp()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = MODE_PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        // A down touch flagged as on a screen edge is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for a down that no child took asks for the rest of the gesture to
                // come here.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Moves are handled only after onInterceptTouchEvent has set isBeingDragged.
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Past the threshold, and only with a listener set, the layout stays open and
                    // the listener for the pull's direction is called. Otherwise the container
                    // scrolls back to 0 without a refresh.
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setRefreshingInternal(true);
                        if (currentMode == MODE_PULL_DOWN_TO_REFRESH) {
                            onRefreshListener.onPullDownRefresh();
                        } else if (currentMode == MODE_PULL_UP_TO_REFRESH) {
                            onRefreshListener.onPullUpRefresh();
                        }
                    } else {
                        smoothScrollTo(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    public final void smoothScrollTo(int scrollValue) {
        // Any running animation is stopped first, so two runnables never scroll the container at
        // once. No new one starts if the container is already at the target.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }
        if (getScrollY() != scrollValue) {
            currentSmoothScrollRunnable = new SmoothScrollRunnable(handler, getScrollY(), scrollValue);
            handler.post(currentSmoothScrollRunnable);
        }
    }

    protected void resetHeader() {
        // Both layouts are reset, since which one was in use is not checked.
        state = PULL_TO_REFRESH;
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    protected void setRefreshingInternal(boolean doScroll) {
        state = REFRESHING;
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            footerLayout.refreshing();
        } else {
            headerLayout.refreshing();
        }
        if (doScroll) {
            // Scrolls so that exactly one loading layout shows, -headerHeight at the top or
            // +footerHeight at the bottom, matching the negative padding.
            smoothScrollTo(currentMode == MODE_PULL_UP_TO_REFRESH ? footerHeight : -headerHeight);
        }
    }

    private boolean pullEvent() {
        int newScrollValue;
        int itemDimension;
        PullViewHeaderLoadingLayout layout;
        int oldScrollY = getScrollY();
        if (currentMode == MODE_PULL_UP_TO_REFRESH) {
            // The scroll is the finger offset from the down point, halved by FRICTION and clamped
            // to the pull's direction. Pulling up from 700 to 500 gives round(200 / 2) = 100;
            // pulling down from 500 to 700 gives -100; a finger that moves back past its start
            // gives 0.
            newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0.0f) / FRICTION);
            itemDimension = footerHeight;
            layout = footerLayout;
        } else {
            newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0.0f) / FRICTION);
            itemDimension = headerHeight;
            layout = headerLayout;
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0) {
            // The threshold is the layout's own height. With a headerHeight of 80, a scroll of
            // -100 switches to RELEASE_TO_REFRESH, and it switches back once the size is 80 or
            // less. The layout is told only when the state changes.
            if (state == PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                state = RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
                return true;
            } else if (state == RELEASE_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                state = PULL_TO_REFRESH;
                layout.pullToRefresh();
                return true;
            }
        }
        // Tells whether anything moved; onTouchEvent ignores the result.
        return oldScrollY != newScrollValue;
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullUp();
            case MODE_BOTH:
                // In MODE_BOTH a pull may start if either edge is reached; the direction of the
                // move then decides which one.
                return isReadyForPullUp() || isReadyForPullDown();
            default:
                return false;
        }
    }

    /**
     * Gives a child its natural height before the first layout pass. A fixed positive height is
     * used exactly; otherwise the height is unconstrained.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec = p.height > 0
                ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // Passes the flag to the content view and never sets it on this container.
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Animates getScrollY() from scrollFromY to scrollToY over ANIMATION_DURATION_MS, posting
     * itself on the handler each frame until it lands or stop() is called.
     */
    final class SmoothScrollRunnable implements Runnable {
        static final int ANIMATION_DURATION_MS = 190;
        /**
         * Used as the delay in milliseconds between frames, about 60 frames a second.
         */
        static final int ANIMATION_FPS = 16;

        private final Handler handler;
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final int scrollFromY;
        private final int scrollToY;
        private boolean continueRunning = true;
        private long startTime = -1;
        private int currentY = -1;

        SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.handler = handler;
            this.scrollFromY = fromY;
            this.scrollToY = toY;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // The first run only records the start time; scrolling begins on the next frame.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time is taken as thousandths of the duration and clamped to 0..1000.
                // After 95ms that is 500, the interpolator gives 0.5, and a move from -160 to 0
                // sets currentY = -160 - round(-160 * 0.5) = -80. At 190ms or later the factor is
                // 1 and currentY equals scrollToY, which ends the loop.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / ANIMATION_DURATION_MS;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0);
                currentY = scrollFromY - Math.round((scrollFromY - scrollToY)
                        * interpolator.getInterpolation(normalizedTime / 1000.0f));
                setHeaderScroll(currentY);
            }
            if (continueRunning && scrollToY != currentY) {
                handler.postDelayed(this, ANIMATION_FPS);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

        void stop() {
            // Also drops any frame already posted, so a stopped animation cannot move the view
            // again.
            continueRunning = false;
            handler.removeCallbacks(this);
        }
    }

    /**
     * 手指上下滑动(超过100px)
     */
    public interface OnUpDownListener {
        void onPullDown();

        void onPullUp();
    }

    /**
     * Called on a release past the threshold; the loading layout stays open until
     * onRefreshComplete() is called.
     */
    public interface OnRefreshListener {
        void onPullDownRefresh();

        void onPullUpRefresh();
    }
}
