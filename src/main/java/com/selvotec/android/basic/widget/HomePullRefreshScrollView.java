/*
 * Wraps a vertical ScrollView in a LinearLayout with a loading header above it, kept out of sight
 * by negative top padding, and turns a downward drag at the top of the scroll view into
 * pull-to-refresh. onInterceptTouchEvent decides when a drag begins and fixes currentMode.
 * onTouchEvent then scrolls the whole layout through pullEvent and moves state between
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. On release the view either starts a refresh
 * and calls OnRefreshListener, or animates back to 0 with SmoothScrollRunnable on the shared
 * Handler. Separately, dispatchTouchEvent reports every 100-pixel vertical swing to
 * OnUpDownListener, and callers must call onRefreshComplete to hide the header after a refresh.
 */
package com.selvotec.android.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import android.widget.ScrollView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.pullview.internal.PullViewHeaderLoadingLayout;
import com.selvotec.android.doctor.R;

public class HomePullRefreshScrollView extends LinearLayout {
    /**
     * Divides finger travel so the header moves half as far as the finger; pullEvent applies it.
     */
    static final float FRICTION = 2.0f;
    /**
     * A state meaning refreshing was started from code. Its value 3 equals MODE_BOTH.
     */
    static final int MANUAL_REFRESHING = 3;
    /**
     * Values 1 and 2 each allow one direction and 3 allows both; 4 allows none, because
     * isReadyForPull returns false for it.
     */
    public static final int MODE_BOTH = 0x3;
    public static final int MODE_NONE = 0x4;
    public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
    public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
    /**
     * These three, together with MANUAL_REFRESHING, are values of state, not of mode; pullEvent
     * switches between the first two by comparing the pull distance with headerHeight.
     */
    static final int PULL_TO_REFRESH = 0;
    static final int REFRESHING = 2;
    static final int RELEASE_TO_REFRESH = 1;
    /**
     * Direction of the current or last drag. It is set at construction only for single-direction
     * modes, so under MODE_BOTH it is 0 until the first drag, which hasPullFromTop counts as
     * pull-down.
     */
    private int currentMode;
    private SmoothScrollRunnable currentSmoothScrollRunnable;
    private boolean disableScrollingWhileRefreshing;
    private final Handler handler;
    private int headerHeight;
    private PullViewHeaderLoadingLayout headerLayout;
    /**
     * Y of the down event that the total pull distance is measured from; pullEvent compares it
     * with lastMotionY.
     */
    private float initialMotionY;
    private boolean isBeingDragged;
    private boolean isPullToRefreshEnabled;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Reference Y for the 100-pixel up/down detection in onJudgeTouchEvent, kept apart from the
     * pull-to-refresh tracking.
     */
    private float mDownY;
    /**
     * When both directions are allowed, mode stays MODE_BOTH and currentMode is picked per drag
     * from its direction.
     */
    private int mode;
    private OnRefreshListener onRefreshListener;
    private OnUpDownListener onUpDownListener;
    ScrollView refreshableView;
    private int state;
    private int touchSlop;

    public HomePullRefreshScrollView(Context context) {
        super(context);
        this.isBeingDragged = false;
        this.state = PULL_TO_REFRESH;
        this.mode = MODE_BOTH;
        this.disableScrollingWhileRefreshing = true;
        this.isPullToRefreshEnabled = true;
        this.handler = new Handler();
        init(context, null);
    }

    /**
     * mode is assigned before init runs, so init builds the header and padding for this mode
     * unless a styled attribute replaces it.
     */
    public HomePullRefreshScrollView(Context context, int mode) {
        super(context);
        this.isBeingDragged = false;
        this.state = PULL_TO_REFRESH;
        this.mode = MODE_BOTH;
        this.disableScrollingWhileRefreshing = true;
        this.isPullToRefreshEnabled = true;
        this.handler = new Handler();
        this.mode = mode;
        init(context, null);
    }

    public HomePullRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isBeingDragged = false;
        this.state = PULL_TO_REFRESH;
        this.mode = MODE_BOTH;
        this.disableScrollingWhileRefreshing = true;
        this.isPullToRefreshEnabled = true;
        this.handler = new Handler();
        init(context, attrs);
    }

    /**
     * Must run once from a constructor. It reads styled attributes, adds the scroll view, then
     * inserts the header at index 0 above it and measures it so headerHeight is known before any
     * layout. The negative padding shifts the header out of view; in MODE_PULL_UP_TO_REFRESH no
     * header is created, so headerHeight stays 0 and the padding is zero.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // A value found at this styleable index replaces the mode passed to the constructor.
        if (a.hasValue(MANUAL_REFRESHING)) {
            mode = a.getInteger(MANUAL_REFRESHING, MODE_PULL_DOWN_TO_REFRESH);
        }
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
        String pullLabel = "下拉更新";
        String refreshingLabel = "更新中...";
        String releaseLabel = "松手更新";
        if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == MODE_BOTH) {
            headerLayout = new PullViewHeaderLoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
            addView(headerLayout, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }
        if (a.hasValue(MODE_NONE)) {
            int textColor = a.getColor(MODE_NONE, Color.BLACK);
            if (headerLayout != null) {
                headerLayout.setTextColor(textColor);
            }
        }
        if (a.hasValue(MODE_PULL_DOWN_TO_REFRESH)) {
            setBackgroundResource(a.getResourceId(MODE_PULL_DOWN_TO_REFRESH, -1));
        }
        if (a.hasValue(PULL_TO_REFRESH)) {
            refreshableView.setBackgroundResource(a.getResourceId(PULL_TO_REFRESH, -1));
        }
        a.recycle();
        switch (this.mode) {
            case MODE_PULL_UP_TO_REFRESH /*2*/:
                setPadding(0, 0, 0, -this.headerHeight);
                break;
            case MODE_BOTH:
                setPadding(0, -this.headerHeight, 0, 0);
                break;
            default:
                setPadding(0, -this.headerHeight, 0, 0);
                break;
        }
        // Under MODE_BOTH, currentMode is left for onInterceptTouchEvent to choose on each drag.
        if (this.mode != MODE_BOTH) {
            this.currentMode = this.mode;
        }
    }

    /**
     * Updates both mode fields at once; the header and padding built in init are left as they
     * were.
     */
    public void setMode(int mode) {
        this.mode = mode;
        currentMode = mode;
    }

    /**
     * Subclass hook; the attributes of this layout are passed on to the ScrollView as well.
     */
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(R.id.scrollView_layout);
        return scrollView;
    }

    protected void addRefreshableView(Context context, ScrollView refreshableView) {
        addView(refreshableView, new LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f));
    }

    protected final int getCurrentMode() {
        return this.currentMode;
    }

    public final int getHeaderHeight() {
        return this.headerHeight;
    }

    protected final int getMode() {
        return this.mode;
    }

    /**
     * Returns the same ScrollView as getRefreshableView.
     */
    public final ScrollView getAdapterView() {
        return this.refreshableView;
    }

    public final ScrollView getRefreshableView() {
        return this.refreshableView;
    }

    public final boolean isPullToRefreshEnabled() {
        return this.isPullToRefreshEnabled;
    }

    public final boolean isDisableScrollingWhileRefreshing() {
        return this.disableScrollingWhileRefreshing;
    }

    /**
     * True both after a release past the threshold (REFRESHING) and after setRefreshing
     * (MANUAL_REFRESHING).
     */
    public final boolean isRefreshing() {
        return this.state == REFRESHING || this.state == MANUAL_REFRESHING;
    }

    public final void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    /**
     * Resets the header and animates back to scroll 0, and does nothing when idle. Until this is
     * called after a refresh, state stays refreshing; if scrolling is disabled while refreshing,
     * all touches are swallowed.
     */
    public final void onRefreshComplete() {
        if (this.state != PULL_TO_REFRESH) {
            resetHeader();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public final void setOnUpDownListener(OnUpDownListener onUpDownListener) {
        this.onUpDownListener = onUpDownListener;
    }

    public final void setPullToRefreshEnabled(boolean enable) {
        this.isPullToRefreshEnabled = enable;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Does nothing while already refreshing. state ends as MANUAL_REFRESHING, replacing the
     * REFRESHING set inside setRefreshingInternal, and no OnRefreshListener method is called on
     * this path.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setRefreshingInternal(doScroll);
            this.state = MANUAL_REFRESHING;
        }
    }

    /**
     * True for every currentMode except pull-up, including 0 before any drag in MODE_BOTH.
     */
    public final boolean hasPullFromTop() {
        return this.currentMode != MODE_PULL_UP_TO_REFRESH;
    }

    /**
     * Fires pullDown or pushUp each time the finger has moved more than 100 pixels from the
     * reference point, then moves the reference there, so a long drag fires repeatedly. Example:
     * down at y=200 and a move to y=310 give a difference of 110, one pullDown, and a new
     * reference of 310.
     */
    public void onJudgeTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                this.mDownY = event.getY();
                return;
            case MotionEvent.ACTION_MOVE:
                float num = event.getY() - this.mDownY;
                if (num > 100.0f) {
                    this.mDownY = event.getY();
                    pullDown();
                    return;
                } else if (num < -100.0f) {
                    this.mDownY = event.getY();
                    pushUp();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    public void pullDown() {
        if (this.onUpDownListener != null) {
            this.onUpDownListener.onPullDown();
        }
    }

    public void pushUp() {
        if (this.onUpDownListener != null) {
            this.onUpDownListener.onPullUp();
        }
    }

    /**
     * Runs the up/down detection on every event before normal dispatch, so it sees touches even
     * when a child consumes them or pull-to-refresh is disabled.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        onJudgeTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Takes the gesture away from the ScrollView only once a drag counts as a pull; until then it
     * returns false and the ScrollView scrolls normally.
     */
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.isPullToRefreshEnabled) {
            return false;
        }
        // While refreshing with scrolling disabled, every event is intercepted, so the inner
        // ScrollView gets no touches.
        if (isRefreshing() && this.disableScrollingWhileRefreshing) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.isBeingDragged = false;
            return false;
        } else if (action != MotionEvent.ACTION_DOWN && this.isBeingDragged) {
            return true;
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Records the start point only when the scroll view can be pulled, and clears
                    // the drag flag so each gesture starts fresh.
                    if (isReadyForPull()) {
                        float y = event.getY();
                        this.lastMotionY = y;
                        this.initialMotionY = y;
                        this.lastMotionX = event.getX();
                        this.isBeingDragged = false;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isReadyForPull()) {
                        float y2 = event.getY();
                        float diff = y2 - this.lastMotionY;
                        float oppositeDiff = event.getX() - this.lastMotionX;
                        float absDiff = Math.abs(diff);
                        float absOppositeDiff = Math.abs(oppositeDiff);
                        // A drag starts only after vertical travel exceeds the touch slop and
                        // outweighs horizontal travel. lastMotionY is not updated until then, so
                        // the travel adds up from the down point.
                        if (absDiff > ((float) this.touchSlop) && absDiff > absOppositeDiff) {
                            // Pull-down wins when the mode allows it, the finger moved down and
                            // the ScrollView is at its top. Otherwise pull-up is tried, which
                            // never starts here because isReadyForPullUp returns false unless
                            // overridden.
                            if ((this.mode != MODE_PULL_DOWN_TO_REFRESH && this.mode != MODE_BOTH) || !(diff >= 1.0E-4f) || !isReadyForPullDown()) {
                                if ((this.mode == MODE_PULL_UP_TO_REFRESH || this.mode == MODE_BOTH) && diff <= 1.0E-4f && isReadyForPullUp()) {
                                    this.lastMotionY = y2;
                                    this.isBeingDragged = true;
                                    if (this.mode == MODE_BOTH) {
                                        this.currentMode = MODE_PULL_UP_TO_REFRESH;
                                    }
                                }
                                break;
                            }
                            this.lastMotionY = y2;
                            this.isBeingDragged = true;
                            if (this.mode == MODE_BOTH) {
                                this.currentMode = MODE_PULL_DOWN_TO_REFRESH;
                                break;
                            }
                        }
                    }
                    break;
            }
            return this.isBeingDragged;
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (!this.isPullToRefreshEnabled) {
            return false;
        }
        if (isRefreshing() && this.disableScrollingWhileRefreshing) {
            return true;
        }
        // A down event that touches a screen edge is refused.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownY = event.getY();
                if (isReadyForPull()) {
                    float y = event.getY();
                    this.lastMotionY = y;
                    this.initialMotionY = y;
                    break;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release past the threshold with a listener set, the header is held open and
                // the listener method matching currentMode is called; otherwise the layout
                // animates back to 0.
                if (this.isBeingDragged) {
                    this.isBeingDragged = false;
                    if (this.state == RELEASE_TO_REFRESH && this.onRefreshListener != null) {
                        setRefreshingInternal(true);
                        switch (this.currentMode) {
                            case MODE_PULL_DOWN_TO_REFRESH:
                                this.onRefreshListener.onPullDownRefresh();
                                break;
                            case MODE_PULL_UP_TO_REFRESH /*2*/:
                                this.onRefreshListener.onPullUpRefresh();
                                break;
                            default:
                                break;
                        }
                    } else {
                        smoothScrollTo(0);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isBeingDragged) {
                    // Only the latest Y is stored; pullEvent measures from initialMotionY, so the
                    // header follows the total travel since the down event.
                    this.lastMotionY = event.getY();
                    pullEvent();
                    break;
                }
                return false;
            default:
                return false;
        }
        return true;
    }

    /**
     * Scrolls the whole layout, header included; a negative y brings the header into view above
     * the ScrollView.
     */
    protected final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /**
     * Stops any running animation first so two runnables never compete for the scroll position. If
     * the view is already at the target, nothing new is posted.
     */
    protected final void smoothScrollTo(int scrollValue) {
        if (this.currentSmoothScrollRunnable != null) {
            this.currentSmoothScrollRunnable.stop();
        }
        if (getScrollY() != scrollValue) {
            this.currentSmoothScrollRunnable = new SmoothScrollRunnable(this.handler, getScrollY(), scrollValue);
            this.handler.post(this.currentSmoothScrollRunnable);
        }
    }

    /**
     * Returns to the idle state before animating, so isRefreshing is false as soon as this is
     * called.
     */
    protected void resetHeader() {
        this.state = PULL_TO_REFRESH;
        this.isBeingDragged = false;
        if (this.headerLayout != null) {
            this.headerLayout.reset();
        }
        smoothScrollTo(0);
    }

    /**
     * For pull-down (any currentMode other than pull-up) it scrolls to -headerHeight, so the header
     * stays fully shown during the refresh.
     */
    protected void setRefreshingInternal(boolean doScroll) {
        this.state = REFRESHING;
        if (this.headerLayout != null) {
            this.headerLayout.refreshing();
        }
        if (doScroll) {
            // Pull-up targets +headerHeight instead of -headerHeight.
            smoothScrollTo(this.currentMode != MODE_PULL_UP_TO_REFRESH ? -this.headerHeight : this.headerHeight);
        }
    }

    /**
     * Maps total finger travel to a scroll offset halved by FRICTION and limited to one direction,
     * then changes state when the offset crosses headerHeight. Example, pulling down: down at
     * y=500 and now at y=700 give min(-200, 0) / 2 = -100, so the layout scrolls to -100; with
     * headerHeight 80, 100 > 80 moves state to RELEASE_TO_REFRESH. onTouchEvent ignores the
     * returned flag.
     */
    private boolean pullEvent() {
        int newScrollValue;
        int itemDimension;
        int oldScrollY = getScrollY();
        switch (this.currentMode) {
            case MODE_PULL_UP_TO_REFRESH /*2*/:
                newScrollValue = Math.round(Math.max(this.initialMotionY - this.lastMotionY, 0.0f) / FRICTION);
                itemDimension = this.headerHeight;
                break;
            default:
                // min clamps upward finger motion to 0, so a pull-down never scrolls the layout
                // past its resting place.
                newScrollValue = Math.round(Math.min(this.initialMotionY - this.lastMotionY, 0.0f) / FRICTION);
                itemDimension = this.headerHeight;
                break;
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0) {
            // Header text changes only for pull-down; other directions just change state.
            if (this.state == PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                this.state = RELEASE_TO_REFRESH;
                switch (this.currentMode) {
                    case MODE_PULL_DOWN_TO_REFRESH:
                        if (this.headerLayout != null) {
                            this.headerLayout.releaseToRefresh();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            } else if (this.state == RELEASE_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                this.state = PULL_TO_REFRESH;
                switch (this.currentMode) {
                    case MODE_PULL_DOWN_TO_REFRESH:
                        if (this.headerLayout != null) {
                            this.headerLayout.pullToRefresh();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
        return oldScrollY != newScrollValue;
    }

    /**
     * A pull may begin only while the inner ScrollView is scrolled to its very top.
     */
    protected boolean isReadyForPullDown() {
        return this.refreshableView.getScrollY() == 0;
    }

    /**
     * Always false here, so pull-up never starts unless a subclass overrides this.
     */
    protected boolean isReadyForPullUp() {
        return false;
    }

    /**
     * MODE_NONE and any unknown mode return false, which blocks every pull.
     */
    private boolean isReadyForPull() {
        switch (this.mode) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullDown();
            case MODE_PULL_UP_TO_REFRESH /*2*/:
                return isReadyForPullUp();
            case MODE_BOTH:
                return isReadyForPullUp() || isReadyForPullDown();
            default:
                return false;
        }
    }

    /**
     * Measures the header before it is laid out, leaving the height unconstrained unless its
     * params give a fixed positive height, so init can read its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        child.measure(ViewGroup.getChildMeasureSpec(0, 0, p.width), p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Forwards to the inner ScrollView instead of setting the flag on this layout.
     */
    public void setLongClickable(boolean longClickable) {
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Animates the layout's scroll from scrollFromY to scrollToY over 190 ms with ease-in and
     * ease-out, reposting itself on the handler every 16 ms. The first run only records the start
     * time.
     */
    final class SmoothScrollRunnable implements Runnable {
        static final int ANIMATION_DURATION_MS = 190;
        static final int ANIMATION_FPS = 16;
        private boolean continueRunning;
        private final Handler handler;
        private final Interpolator interpolator;
        private int currentY;
        private final int scrollFromY;
        private final int scrollToY;
        private long startTime;

        public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
            this.continueRunning = true;
            this.startTime = -1;
            this.currentY = -1;
            this.handler = handler;
            this.scrollFromY = fromY;
            this.scrollToY = toY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if (this.startTime == -1) {
                this.startTime = System.currentTimeMillis();
            } else {
                // Elapsed time scaled to 0..1000 of the duration and clamped, so late frames land
                // exactly on the target. Example: from -100 to 0, 95 ms in gives 500,
                // interpolation 0.5, and currentY = -100 - round(-100 * 0.5) = -50.
                long normalizedTime = (1000 * (System.currentTimeMillis() - this.startTime)) / 190;
                long normalizedTime2 = Math.max(Math.min(normalizedTime, 1000L), 0);
                this.currentY = this.scrollFromY - Math.round((this.scrollFromY - this.scrollToY) * this.interpolator.getInterpolation(((float) normalizedTime2) / 1000.0f));
                setHeaderScroll(this.currentY);
            }
            // Keeps reposting until the target is reached or stop has been called.
            if (this.continueRunning && this.scrollToY != this.currentY) {
                this.handler.postDelayed(this, ANIMATION_FPS);
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }

        /**
         * Clears the flag as well as removing queued callbacks, so a run already in progress will
         * not post itself again.
         */
        public void stop() {
            this.continueRunning = false;
            this.handler.removeCallbacks(this);
        }
    }

    /**
     * Receives the 100-pixel swing notifications from onJudgeTouchEvent, whatever the refresh
     * state.
     */
    public interface OnUpDownListener {
        void onPullDown();

        void onPullUp();
    }

    /**
     * Called once per release past the threshold, with the method matching currentMode;
     * setRefreshing does not call it.
     */
    public interface OnRefreshListener {
        void onPullDownRefresh();

        void onPullUpRefresh();
    }
}
