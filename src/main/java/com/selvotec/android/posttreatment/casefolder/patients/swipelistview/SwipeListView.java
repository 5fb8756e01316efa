/*
 * Lets list rows be dragged sideways. On ACTION_DOWN, startTouch records the touched row's front
 * view, back view and current offset. checkStartSwipe then decides on a later move whether the
 * gesture is a swipe. While swiping, moveFront clamps the offset and finishSwipe snaps the row
 * open or shut on release. Open rows live only in openedTranslations, keyed by position.
 * layoutChildren re-applies these offsets to recycled row views on every layout, and data changes
 * or a new adapter clear them. Each touch sequence has to start with a down, because all later
 * steps read the state that startTouch set.
 */
package com.selvotec.android.posttreatment.casefolder.patients.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可侧滑的ListView: a row whose layout holds a front view (id swipelist_frontview) over a back
 * view (id swipelist_backview) can be swiped sideways to uncover the back view, which holds the
 * row's actions. A swipe past half of the back view's width opens the row, a shorter one springs
 * back. Taps on the front view of such a row go to the listener's onClickFrontView (or close the
 * row when it is open), taps on the back view to onClickBackView; rows without these views behave
 * as in a plain ListView. Positions are list positions, header views included.
 */
public class SwipeListView extends ListView {

    /**
     * Every mode other than NONE, LEFT and RIGHT, this one included, allows swipes in both
     * directions: checkStartSwipe and moveFront test only for LEFT and RIGHT.
     */
    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /**
     * This is the only action value that is passed to onStartOpen.
     */
    public static final int SWIPE_ACTION_REVEAL = 0;

    /**
     * Both ids are looked up by name at runtime. If the app defines no such id resource, the
     * lookup gives 0, which turns off swiping and the click wiring.
     */
    private static final String FRONT_VIEW_ID_NAME = "swipelist_frontview";
    private static final String BACK_VIEW_ID_NAME = "swipelist_backview";
    /**
     * Duration in milliseconds for every open and close animation.
     */
    private static final long ANIMATION_TIME = 200;

    private int swipeMode = SWIPE_MODE_BOTH;
    /**
     * May be null; every call on it is guarded.
     */
    private SwipeListViewListener swipeListViewListener;

    /**
     * 0 when no id resource has this name. The touch, layout and lookup paths each check for 0
     * before using it.
     */
    private final int frontViewId;
    private final int backViewId;
    /**
     * Sideways distance in pixels that the finger must pass before a drag counts as a swipe.
     */
    private final int touchSlop;

    /** translation of the front view of each open row, by list position */
    private final SparseArray<Float> openedTranslations = new SparseArray<Float>();

    /**
     * Raw screen coordinates of the down, compared later with raw coordinates of the moves.
     */
    private float downX;
    private float downY;
    /**
     * INVALID_POSITION when the down lands outside any row, for example below the last item.
     */
    private int downPosition = INVALID_POSITION;
    private View downFrontView;
    private View downBackView;
    /**
     * The offset of the front view at the down. A drag on an open row continues from where the row
     * rests: open at -120 plus a drag of +50 gives -70.
     */
    private float downTranslation;
    /**
     * Set once checkStartSwipe accepts the gesture and cleared on up or cancel. While it is set,
     * the list intercepts the touch events and the drag goes to the front view.
     */
    private boolean swiping;

    /**
     * Both a data change and an invalidation close all rows, because stored positions may now
     * point at other items.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onListChanged();
        }

        @Override
        public void onInvalidated() {
            onListChanged();
        }
    };
    /**
     * Kept so that setAdapter can unregister from the previous adapter; otherwise changes to an
     * old adapter would still reset this list.
     */
    private ListAdapter observedAdapter;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        // Uses the theme's default list style, as a plain ListView built from code would.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frontViewId = getResources().getIdentifier(FRONT_VIEW_ID_NAME, "id", context.getPackageName());
        backViewId = getResources().getIdentifier(BACK_VIEW_ID_NAME, "id", context.getPackageName());
        // Scaled for screen density, so the threshold covers the same physical distance on any
        // device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.swipeListViewListener = listener;
    }

    /**
     * SWIPE_MODE_NONE turns swiping off (and closes open rows); SWIPE_MODE_LEFT / RIGHT allow one
     * direction only, SWIPE_MODE_BOTH both.
     */
    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
        // Open rows are closed, because with swiping off they could not be dragged shut.
        if (swipeMode == SWIPE_MODE_NONE) {
            closeOpenedItems();
        }
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops observing the old adapter before switching.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Offsets stored for the old adapter's positions mean nothing for the new data.
        openedTranslations.clear();
    }

    private void onListChanged() {
        // Positions may now belong to other items, so no row stays open.
        openedTranslations.clear();
        // Sets the visible front views to 0 at once, with no animation.
        resetRowTranslations();
        if (swipeListViewListener != null) {
            swipeListViewListener.onListChanged();
        }
    }

    /**
     * Closes every open row.
     */
    public void closeOpenedItems() {
        // Walks backwards because removeAt shifts the entries after the removed index; going from
        // the end keeps the remaining indices valid.
        for (int i = openedTranslations.size() - 1; i >= 0; i--) {
            int position = openedTranslations.keyAt(i);
            // A positive offset means the front view was moved to the right.
            boolean fromRight = openedTranslations.valueAt(i) > 0;
            openedTranslations.removeAt(i);
            // Null for rows that are scrolled off screen. Their entry is already removed, so
            // layoutChildren gives them 0 when they are bound again.
            View front = findFrontView(position);
            if (front != null) {
                animateFront(front, 0);
            }
            if (swipeListViewListener != null) {
                // Both callbacks fire at once, while the close animation still has its 200 ms to
                // run.
                swipeListViewListener.onStartClose(position, fromRight);
                swipeListViewListener.onClosed(position, fromRight);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        // Rows are recycled, so a view may still carry another row's offset. Each visible front
        // view therefore gets the offset stored for its current position, or 0.
        super.layoutChildren();
        if (frontViewId == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            final View row = getChildAt(i);
            // Child index i shows list position first + i.
            final int position = first + i;
            View front = row.findViewById(frontViewId);
            if (front != null) {
                Float translation = openedTranslations.get(position);
                front.setTranslationX(translation == null ? 0 : translation);
                // The listeners are set again on every layout. They ask getPositionForView(row) at
                // click time instead of keeping position, because the view may be showing another
                // item by then.
                front.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFrontClick(getPositionForView(row));
                    }
                });
            }
            View back = backViewId == 0 ? null : row.findViewById(backViewId);
            if (back != null) {
                back.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getPositionForView(row);
                        // getPositionForView gives INVALID_POSITION when the row is no longer
                        // attached to the list.
                        if (swipeListViewListener != null && pos != INVALID_POSITION) {
                            swipeListViewListener.onClickBackView(pos);
                        }
                    }
                });
            }
        }
    }

    private void onFrontClick(int position) {
        if (position == INVALID_POSITION) {
            return;
        }
        // A tap on an open row only closes it; onClickFrontView fires only for rows that are
        // closed.
        if (openedTranslations.get(position) != null) {
            closeItem(position);
        } else if (swipeListViewListener != null) {
            swipeListViewListener.onClickFrontView(position);
        }
    }

    private void closeItem(int position) {
        Float translation = openedTranslations.get(position);
        // Nothing happens for a closed row, so no close callbacks fire for it.
        if (translation == null) {
            return;
        }
        openedTranslations.remove(position);
        View front = findFrontView(position);
        if (front != null) {
            animateFront(front, 0);
        }
        if (swipeListViewListener != null) {
            swipeListViewListener.onStartClose(position, translation > 0);
            swipeListViewListener.onClosed(position, translation > 0);
        }
    }

    private View findFrontView(int position) {
        // Converts the position into a child index. The result is null when the row is off screen
        // or the list has no front id.
        int index = position - getFirstVisiblePosition();
        if (frontViewId == 0 || index < 0 || index >= getChildCount()) {
            return null;
        }
        return getChildAt(index).findViewById(frontViewId);
    }

    private void resetRowTranslations() {
        if (frontViewId == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(frontViewId);
            if (front != null) {
                front.setTranslationX(0);
            }
        }
    }

    private void animateFront(View front, float translationX) {
        // Animates from the current offset, so a row released halfway glides the rest of the way.
        front.animate().translationX(translationX).setDuration(ANIMATION_TIME).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Falls back to plain ListView handling when swiping is off, no front id exists, or the
        // list is disabled.
        if (swipeMode == SWIPE_MODE_NONE || frontViewId == 0 || !isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The intercept sees the down even when a child, such as a clickable front view,
                // will consume it. onTouchEvent records the down again only when no child takes
                // it, and the values are the same.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture away from the child, so the following moves go
                // to onTouchEvent.
                if (!swiping && checkStartSwipe(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                break;
            default:
                break;
        }
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeMode == SWIPE_MODE_NONE || frontViewId == 0 || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping) {
                    // A swipe can also start here, when no child consumed the down and the list
                    // got it directly.
                    checkStartSwipe(ev);
                }
                if (swiping) {
                    // The offset is measured from the down point, not from where the swipe began,
                    // so the front view also covers the touch-slop pixels.
                    moveFront(ev.getRawX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    finishSwipe();
                    swiping = false;
                    // The up is consumed here and does not reach ListView's own handling.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        swiping = false;
        downX = ev.getRawX();
        downY = ev.getRawY();
        // pointToPosition uses list-local coordinates, while downX and downY store raw ones.
        downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        downFrontView = null;
        downBackView = null;
        if (downPosition != INVALID_POSITION) {
            View row = getChildAt(downPosition - getFirstVisiblePosition());
            if (row != null) {
                downFrontView = row.findViewById(frontViewId);
                downBackView = backViewId == 0 ? null : row.findViewById(backViewId);
            }
        }
        // 0 for rows that have no front view.
        downTranslation = downFrontView == null ? 0 : downFrontView.getTranslationX();
    }

    /**
     * Starts a swipe when the finger moved sideways more than the touch slop and more than it
     * moved up or down, in a direction the swipe mode allows.
     */
    private boolean checkStartSwipe(MotionEvent ev) {
        // Rows without a front view, such as headers, never swipe.
        if (downFrontView == null) {
            return false;
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        // The sideways movement must beat both the slop and the vertical movement. With a slop of
        // 16, dx 20 and dy 25, vertical wins: no swipe starts and the list keeps scrolling.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // The mode's direction check applies only to closed rows; an open row can be dragged
        // either way.
        boolean opened = openedTranslations.get(downPosition) != null;
        boolean toRight = dx > 0;
        if (!opened) {
            if ((swipeMode == SWIPE_MODE_LEFT && toRight) || (swipeMode == SWIPE_MODE_RIGHT && !toRight)) {
                return false;
            }
            if (swipeListViewListener != null) {
                swipeListViewListener.onStartOpen(downPosition, SWIPE_ACTION_REVEAL, toRight);
            }
        } else if (swipeListViewListener != null) {
            // Fires as soon as an open row is dragged, whichever way the row settles afterwards.
            swipeListViewListener.onStartClose(downPosition, downTranslation > 0);
        }
        swiping = true;
        // Other rows close when a new one starts to move.
        for (int i = openedTranslations.size() - 1; i >= 0; i--) {
            if (openedTranslations.keyAt(i) != downPosition) {
                // Closes every other open row. The loop runs backwards because closeItem removes
                // entries.
                closeItem(openedTranslations.keyAt(i));
            }
        }
        // Stops ancestors from taking the gesture while the row is being dragged.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /**
     * Uses the back view's width when it is measured. Otherwise it uses a third of the front's
     * width, so a 900 px front with no measured back gives 300.
     */
    private float getRevealWidth() {
        if (downBackView != null && downBackView.getWidth() > 0) {
            return downBackView.getWidth();
        }
        return downFrontView.getWidth() / 3f;
    }

    private void moveFront(float dx) {
        float max = getRevealWidth();
        float translation = downTranslation + dx;
        // Limits by mode: LEFT allows [-max, 0], RIGHT allows [0, max], and other modes allow
        // [-max, max]. With max 200, an open offset of -200 plus dx +350 gives 150 in BOTH, but 0
        // in LEFT.
        float min = swipeMode == SWIPE_MODE_RIGHT ? 0 : -max;
        float upper = swipeMode == SWIPE_MODE_LEFT ? 0 : max;
        translation = Math.max(min, Math.min(upper, translation));
        downFrontView.setTranslationX(translation);
        if (swipeListViewListener != null) {
            swipeListViewListener.onMove(downPosition, translation);
        }
    }

    private void finishSwipe() {
        float translation = downFrontView.getTranslationX();
        float max = getRevealWidth();
        boolean wasOpened = openedTranslations.get(downPosition) != null;
        // Half of the reveal width decides the result. With max 200, an offset of 120 snaps open
        // to ±200, while 80 springs back to 0.
        if (Math.abs(translation) > max / 2) {
            float target = translation > 0 ? max : -max;
            // Stores the snapped target so that layoutChildren re-applies it when the row is laid
            // out again.
            openedTranslations.put(downPosition, target);
            animateFront(downFrontView, target);
            // onOpened fires only for a row that was closed when the drag began.
            if (!wasOpened && swipeListViewListener != null) {
                swipeListViewListener.onOpened(downPosition, target > 0);
            }
        } else {
            openedTranslations.remove(downPosition);
            animateFront(downFrontView, 0);
            if (wasOpened && swipeListViewListener != null) {
                // The side is taken from where the row rested at the down.
                swipeListViewListener.onClosed(downPosition, downTranslation > 0);
            }
        }
    }
}
