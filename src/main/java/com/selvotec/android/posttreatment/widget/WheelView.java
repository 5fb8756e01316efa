/*
 * Draws the adapter's rows centred on currentItem and shifted by scrollingOffset pixels. Touch
 * goes through a GestureDetector: onScroll moves the rows directly through doScroll, while onFling
 * starts the Scroller, and computeScroll feeds the Scroller's per-frame progress into doScroll.
 * doScroll turns whole rows of offset into a change of currentItem and notifies the change
 * listeners. justify then animates the leftover offset to zero, and once nothing is left it ends
 * scrolling. startScrolling and finishScrolling are paired through isScrollingPerformed, so each
 * start and end is reported once.
 */
package com.selvotec.android.posttreatment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
 * <p>Description: 滚轮选择控件. Shows visibleItems rows of a WheelAdapter with the current item in the
 * middle; dragging or flinging moves the rows, and on release the wheel settles on the nearest item.
 * Listeners hear each change of the current item and the start and end of scrolling.
 * The text size in px comes from TEXT_SIZE when it is set before the wheel is created, else 18sp;
 * setTextSize and setChooseTextColor change one wheel.</p>
 */
public class WheelView extends View {

    /** 默认可见行数 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 行高 dp */
    private static final int ITEM_HEIGHT_DP = 40;
    /** 文字大小 sp */
    private static final int TEXT_SIZE_SP = 18;
    /** 每个字符的宽度系数, used with getMaximumLength for the wrap_content width */
    private static final float CHAR_WIDTH_FACTOR = 1.1f;
    /** 滚动停止后对齐所用的时间 ms */
    private static final int JUSTIFY_DURATION = 400;

    /** 文字大小 px, read when a wheel is created; 0 keeps the default TEXT_SIZE_SP */
    public static int TEXT_SIZE = 0;

    private static final int ITEMS_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    /**
     * ARGB values running from almost opaque white to fully transparent. The top shadow fades
     * downward and the bottom one upward, so rows dim toward both edges.
     */
    private static final int[] SHADOWS_COLORS = new int[]{0xEEFFFFFF, 0x00FFFFFF};

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /**
     * 40dp converted to px once at creation. All offset, scroll and measure arithmetic works in
     * multiples of this value.
     */
    private final int itemHeight;
    private final Paint itemsPaint;
    private final Paint valuePaint;
    private final Paint linePaint;
    private final GradientDrawable topShadow;
    private final GradientDrawable bottomShadow;

    /** 当前行相对中间位置的偏移(像素), positive when the rows moved down */
    private int scrollingOffset;
    /**
     * True between startScrolling and finishScrolling. It prevents duplicate start and end
     * callbacks, and it tells onDown that an animation is running and can be stopped.
     */
    private boolean isScrollingPerformed;
    /** 正在惯性滚动 */
    private boolean isFlinging;
    /**
     * Scroller position seen at the previous computeScroll; the difference from it is the delta
     * given to doScroll. justify and onFling reset it to 0 because their scrolls start at 0, while
     * scroll() sets it to scrollingOffset because that is where its scroll starts.
     */
    private int lastScrollY;

    private final GestureDetector gestureDetector;
    /**
     * Not final, because setInterpolator replaces it.
     */
    private Scroller scroller;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        // TEXT_SIZE is static and read only here, so changing it affects wheels created
        // afterwards, not existing ones.
        float textSize = TEXT_SIZE > 0 ? TEXT_SIZE : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());

        itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        itemsPaint.setTextSize(textSize);
        itemsPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        valuePaint.setTextSize(textSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // The stroke is at least 1px, or one dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));

        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);

        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging still produces onScroll events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        setBackgroundColor(Color.WHITE);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the items; the current item is kept when it still lies in the new range, else it
     * goes back to the first item.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Example: currentItem 20 with a new 12-item adapter resets to 0, while a 31-item adapter
        // keeps 20. The reset sends no change notification.
        if (currentItem >= count) {
            currentItem = 0;
        }
        // Any partial offset is dropped so the new rows draw centred. requestLayout is needed
        // because the wrap_content width depends on the adapter's getMaximumLength.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the interpolator of the fling and justify animations.
     */
    public void setInterpolator(Interpolator interpolator) {
        // The old scroller is stopped first, so an animation in progress halts where it is instead
        // of carrying over to the new one.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Text size in px of all rows.
     */
    public void setTextSize(int textSizePx) {
        itemsPaint.setTextSize(textSizePx);
        valuePaint.setTextSize(textSizePx);
        // Relayout is needed because the wrap_content width scales with text size.
        requestLayout();
        invalidate();
    }

    /**
     * Text colour of the current (middle) row.
     */
    public void setChooseTextColor(int color) {
        valuePaint.setColor(color);
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // The count is not checked. The wrap_content height is count rows, and onDraw draws count
        // / 2 + 1 rows on each side of the middle.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * A cyclic wheel goes on from the last item to the first and back.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * @return the text of the current item, or null without items
     */
    public String getCurrentItemValue() {
        if (getItemsCount() == 0) {
            return null;
        }
        // The adapter may still return null for this index, for example for a null entry in
        // StrericWheelAdapterWithList.
        return adapter.getItem(currentItem);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to index. Out of range indexes wrap on a cyclic wheel and are ignored otherwise.
     *
     * @param animated scrolls to the item instead of jumping
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // With 12 items, -13 becomes -1 and then 11, and 25 % 12 gives 1.
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // The distance is index - currentItem rows even on a cyclic wheel, so going from 11 to
            // 1 scrolls back 10 rows. The listeners hear one change per row passed, not a single
            // jump.
            scroll(index - currentItem, JUSTIFY_DURATION);
        } else {
            // Without animation, any partial offset is dropped and a single change notification
            // goes out.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /**
     * Scrolls the wheel by itemsToScroll rows.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        // lastScrollY starts at the current offset because the scroll starts from scrollingOffset.
        // dy is negative because a positive offset lowers currentItem. So scroll(2, t) with 120px
        // rows moves the rows up 240px, and currentItem rises by 2.
        lastScrollY = scrollingOffset;
        startScrolling();
        scroller.startScroll(0, lastScrollY, 0, -itemsToScroll * itemHeight, time);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // With no adapter or no length, the width falls back to 6 characters. Example: longest
            // item 4 characters at 54px text gives 4 * 54 * 1.1 = 237.6, truncated to 237, plus
            // horizontal padding.
            int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
            if (maxLength <= 0) {
                maxLength = 6;
            }
            width = (int) (maxLength * valuePaint.getTextSize() * CHAR_WIDTH_FACTOR)
                    + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Example: 40dp rows at density 3 are 120px, so 5 visible items need 600px plus
            // vertical padding.
            height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth();
        int height = getHeight();
        int centerY = height / 2;
        float centerX = width / 2f;

        if (count > 0) {
            // One extra row on each side, so a row sliding in from the edge is already drawn. With
            // 5 visible items, i runs from -3 to 3, which is 7 rows.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    // The double modulo maps negatives into range: -1 with 12 items gives ((-1 %
                    // 12) + 12) % 12 = 11.
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                String text = adapter.getItem(index);
                if (text == null) {
                    continue;
                }
                int itemCenterY = centerY + i * itemHeight + scrollingOffset;
                // The middle row uses the chosen-row paint only while it is less than half a row
                // off centre. That is the same threshold justify uses to decide which row settles.
                Paint paint = (i == 0 && Math.abs(scrollingOffset) < itemHeight / 2) ? valuePaint : itemsPaint;
                Paint.FontMetrics fm = paint.getFontMetrics();
                // ascent is negative, so subtracting half of ascent + descent puts the glyphs'
                // vertical middle on itemCenterY.
                float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text, centerX, baseline, paint);
            }
        }

        // 中间选中行的上下分隔线
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, width, top, linePaint);
        canvas.drawLine(0, bottom, width, bottom, linePaint);

        // Each shadow covers from its edge to the line nearest it, leaving the middle row
        // unshaded. The bottom shadow reuses the top height because the middle row is centred on
        // height / 2.
        int shadowHeight = (int) top;
        topShadow.setBounds(0, 0, width, shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, height - shadowHeight, width, height);
        bottomShadow.draw(canvas);
    }

    @Override
    public void computeScroll() {
        // Returns true while a fling, scroll() or justify animation runs; only the change since
        // the last frame is applied.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // A non-cyclic wheel stops flinging at its ends.
            if (isFlinging && !isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                    || (currentItem == getItemsCount() - 1 && scrollingOffset < 0))) {
                // This fires at the first item with the rows pulled down, or at the last item with
                // the rows pushed up. The fling is cut and justify brings the rows back.
                scroller.forceFinished(true);
                justify();
            } else if (scroller.isFinished()) {
                // When any animation ends, justify runs again. If the offset is already 0, it ends
                // scrolling; otherwise it starts one more settle.
                justify();
            }
            // Asks for another frame, so computeScroll keeps being called until the scroller is
            // done.
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, or when disabled, touches are still consumed but do nothing.
        if (getItemsCount() == 0 || !isEnabled()) {
            return true;
        }
        // A fling makes the detector return true and the scroller takes over. A plain release
        // after a drag, or a tap, returns false on ACTION_UP, so the rows settle right away.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    /**
     * Moves the rows by delta pixels and changes the current item for every whole row passed.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. With 120px rows, offset 250 at item 5 gives rows
        // 2, item 3 and 10px left. Offset -130 gives rows -1, item 6 and -10px left.
        int rows = scrollingOffset / itemHeight;
        int pos = currentItem - rows;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // On a non-cyclic wheel, rows is cut so pos stops at an end, and the extra pixels stay
            // in the offset. Example: item 1, offset 300 at 120px rows gives pos -1, so rows
            // becomes 1, pos 0, offset 180, which the limit below clamps to 60.
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            rows = currentItem - count + 1;
            pos = count - 1;
        }
        // The offset is read before the listeners run. The remainder below is computed from this
        // saved value even if a listener changes scrollingOffset through setCurrentItem.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - rows * itemHeight;
        // Keeps the rows of a non-cyclic wheel from being pulled far past its ends.
        if (!isCyclic) {
            int limit = itemHeight / 2;
            if (currentItem == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
            } else if (currentItem == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
            }
        }
        invalidate();
    }

    /**
     * Settles the rows on the nearest item.
     */
    private void justify() {
        if (getItemsCount() == 0) {
            return;
        }
        isFlinging = false;
        lastScrollY = 0;
        int offset = scrollingOffset;
        // Picks the nearest row. With 120px rows, offset 70 becomes -50: the animation adds 50,
        // doScroll moves one item down in index, and the offset ends at 0. Offset 40 simply
        // scrolls back to 0 on the same item.
        if (offset > itemHeight / 2) {
            offset -= itemHeight;
        } else if (offset < -itemHeight / 2) {
            offset += itemHeight;
        }
        if (!isCyclic) {
            // At the first item with a downward pull, or the last item with an upward push, there
            // is no neighbour row to settle on, so the whole offset is scrolled back to 0 instead.
            if (currentItem == 0 && offset < 0 && scrollingOffset > 0) {
                offset = scrollingOffset;
            } else if (currentItem == getItemsCount() - 1 && offset > 0 && scrollingOffset < 0) {
                offset = scrollingOffset;
            }
        }
        if (offset != 0) {
            scroller.forceFinished(true);
            // The animation starts at 0, matching the lastScrollY reset above; its end brings
            // scrollingOffset to 0.
            scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
            invalidate();
        } else {
            finishScrolling();
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during a running animation stops it and claims the gesture. Clearing
            // isFlinging keeps the end-of-list check in computeScroll from firing. When idle, it
            // returns false.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                isFlinging = false;
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the new one, so negating it gives the
            // finger's movement: dragging down 30px adds 30 to the offset.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // The fling range is unbounded; a non-cyclic wheel's ends are handled in computeScroll
            // instead. The velocity is halved, which shortens the fling.
            int maxY = 0x7FFFFFFF;
            int minY = -maxY;
            scroller.forceFinished(true);
            startScrolling();
            isFlinging = true;
            scroller.fling(0, 0, 0, (int) velocityY / 2, 0, 0, minY, maxY);
            invalidate();
            return true;
        }
    };
}
