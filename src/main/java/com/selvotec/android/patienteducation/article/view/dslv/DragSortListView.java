/*
 * Implements drag-to-reorder on a ListView by intercepting a touch that lands on a row's handle.
 * The row is copied into mFloatBitmap, which dispatchDraw paints at mFloatTop while drawChild
 * hides the real row. Each move updates the float and mTargetListPos, and autoScroll nudges the
 * list near its edges. The mDragging flag gates interception, touch handling and drawing, and
 * every exit path goes through stopDrag, which reports positions with the header count removed.
 */
package com.selvotec.android.patienteducation.article.view.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvotec.android.doctor.R;

/**
 * 可拖动排序的 ListView。
 * <p>
 * 按下一行中的拖动手柄（id 为 R.id.drag_handle 或 R.id.handle 的子 view）即开始拖动：该行的快照
 * 跟随手指上下移动，原位置留空，列表靠近上下边缘时自动滚动；抬起手指时回调
 * DropListener.drop(from, to)，from 为拖动行、to 为手指所在行，均为去掉头部后的数据位置，
 * 调用方据此调整数据（from 与 to 相同时表示放回原处）。没有手柄的行不能拖动。
 * <p>
 * 删除不由手势触发：removeItem(which) 交给 RemoveListener.remove(which) 处理。
 */
public class DragSortListView extends ListView {

    /**
     * 靠近列表上下边缘多少比例的高度内开始自动滚动
     */
    private static final float SCROLL_REGION_RATIO = 1f / 6f;
    /**
     * Duration in milliseconds for each smoothScrollBy step.
     */
    private static final int SCROLL_DURATION = 30;

    /**
     * Both ids are checked in order, so a row may name its handle either way; the first visible
     * handle that contains the touch wins.
     */
    private static final int[] HANDLE_IDS = {R.id.drag_handle, R.id.handle};

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private boolean mDragEnabled = true;

    private boolean mDragging = false;
    /**
     * 拖动行的列表位置（含头部）
     */
    private int mDragListPos = INVALID_POSITION;
    /**
     * 当前落点的列表位置（含头部）
     */
    private int mTargetListPos = INVALID_POSITION;
    private Bitmap mFloatBitmap;
    private int mFloatLeft;
    private int mFloatTop;
    /**
     * 按下点相对拖动行顶部的偏移
     */
    private int mTouchOffsetY;
    private final Paint mFloatPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An alpha of 200 out of 255 keeps the rows beneath the floating copy faintly visible.
        mFloatPaint.setAlpha(200);
        mLinePaint.setColor(Color.parseColor("#48aeff"));
        mLinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public interface DropListener {
        /**
         * @param from 拖动行的数据位置
         * @param to   放下处的数据位置
         */
        void drop(int from, int to);
    }

    public interface RemoveListener {
        /**
         * @param which 要删除的数据位置
         */
        void remove(int which);
    }

    public void setDropListener(DropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        // Turning dragging off in the middle of a drag ends it without calling the DropListener.
        if (!enabled && mDragging) {
            stopDrag(false);
        }
    }

    /**
     * 删除数据位置 which 的一行，交给 RemoveListener 处理
     */
    public void removeItem(int which) {
        if (mRemoveListener != null) {
            mRemoveListener.remove(which);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on the down event sends the rest of the gesture to onTouchEvent, and
        // while mDragging is true every later event is intercepted as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mDragEnabled && !mDragging
                && startDragIfOnHandle((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(y);
                autoScroll(y);
                break;
            case MotionEvent.ACTION_UP:
                moveFloat(y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        // During a drag every event is consumed, including actions not listed above, so the
        // ListView never scrolls or clicks from them.
        return true;
    }

    /**
     * 按下点落在某一数据行的拖动手柄上时开始拖动
     */
    private boolean startDragIfOnHandle(int x, int y) {
        int listPos = pointToPosition(x, y);
        if (!isDataPosition(listPos)) {
            return false;
        }
        // pointToPosition gives an adapter position, while getChildAt needs an index among the
        // visible children, so the first visible position is subtracted.
        View row = getChildAt(listPos - getFirstVisiblePosition());
        if (row == null || !isOnHandle(row, x, y)) {
            return false;
        }
        int width = row.getWidth();
        int height = row.getHeight();
        // A row that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so the drag is refused.
        if (width <= 0 || height <= 0) {
            return false;
        }
        mFloatBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mFloatBitmap));
        mFloatLeft = row.getLeft();
        mFloatTop = row.getTop();
        // Keeping the grab offset holds the same spot of the float under the finger, so the float
        // does not jump to put its top at the touch point.
        mTouchOffsetY = y - row.getTop();
        mDragListPos = listPos;
        mTargetListPos = listPos;
        mDragging = true;
        // 拖动过程中不让父控件拦截触摸事件
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private boolean isOnHandle(View row, int x, int y) {
        Rect handleRect = new Rect();
        for (int id : HANDLE_IDS) {
            View handle = row.findViewById(id);
            if (handle != null && handle.getVisibility() == VISIBLE) {
                handle.getDrawingRect(handleRect);
                // 换算成本列表内的坐标
                offsetDescendantRectToMyCoords(handle, handleRect);
                if (handleRect.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveFloat(int y) {
        int floatHeight = mFloatBitmap.getHeight();
        int top = y - mTouchOffsetY;
        // The clamp keeps the float's middle inside the padded area: with height 1000, no padding
        // and a 100 px float, top stays between -50 and 950.
        top = Math.max(getPaddingTop() - floatHeight / 2, Math.min(top, getHeight() - getPaddingBottom() - floatHeight / 2));
        mFloatTop = top;
        int target = findTargetPosition(top + floatHeight / 2);
        if (target != INVALID_POSITION) {
            mTargetListPos = target;
        }
        invalidate();
    }

    /**
     * 浮动行中线所在的数据行；落在头部之上或尾部之下时取第一行或最后一行
     */
    private int findTargetPosition(int centerY) {
        int first = firstDataPosition();
        int last = lastDataPosition();
        if (first > last) {
            return INVALID_POSITION;
        }
        int childCount = getChildCount();
        int firstVisible = getFirstVisiblePosition();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A point in the gap between two rows, such as a divider, counts as the upper row.
            if (centerY >= child.getTop() && (centerY < child.getBottom()
                    || (i + 1 < childCount && centerY < getChildAt(i + 1).getTop()))) {
                int pos = firstVisible + i;
                return Math.max(first, Math.min(pos, last));
            }
        }
        // Above the first visible child the first visible position is used, and anywhere past the
        // loop the last visible one is used; both are clamped to data rows, so headers and footers
        // never become targets.
        if (childCount > 0 && centerY < getChildAt(0).getTop()) {
            return Math.max(first, Math.min(firstVisible, last));
        }
        if (childCount > 0) {
            return Math.max(first, Math.min(firstVisible + childCount - 1, last));
        }
        return INVALID_POSITION;
    }

    private void autoScroll(int y) {
        int height = getHeight();
        int region = (int) (height * SCROLL_REGION_RATIO);
        if (y < region) {
            // Example: a height of 1200 gives a 200 px region; a finger at y 50 scrolls by -(150 /
            // 2) - 1 = -76 px and a finger at y 1180 by 180 / 2 + 1 = 91 px, so the push grows
            // toward the edge and is never zero inside the region.
            smoothScrollBy(-(region - y) / 2 - 1, SCROLL_DURATION);
        } else if (y > height - region) {
            smoothScrollBy((y - (height - region)) / 2 + 1, SCROLL_DURATION);
        }
    }

    private void stopDrag(boolean drop) {
        // from and to are read before the reset below overwrites both positions with
        // INVALID_POSITION.
        int from = mDragListPos - getHeaderViewsCount();
        int to = mTargetListPos - getHeaderViewsCount();
        mDragging = false;
        mDragListPos = INVALID_POSITION;
        mTargetListPos = INVALID_POSITION;
        if (mFloatBitmap != null) {
            // The snapshot is freed at once; dispatchDraw checks mDragging and null first, so no
            // later frame draws a recycled bitmap.
            mFloatBitmap.recycle();
            mFloatBitmap = null;
        }
        invalidate();
        // A negative value means INVALID_POSITION or a header position, and then nothing is
        // reported.
        if (drop && mDropListener != null && from >= 0 && to >= 0) {
            mDropListener.drop(from, to);
        }
    }

    private boolean isDataPosition(int listPos) {
        return listPos != INVALID_POSITION && listPos >= firstDataPosition() && listPos <= lastDataPosition();
    }

    private int firstDataPosition() {
        return getHeaderViewsCount();
    }

    private int lastDataPosition() {
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // getAdapter() counts headers and footers too: with 1 header, 5 items and 1 footer the
        // count is 7, giving data positions 1 to 5. A missing or empty adapter makes last fall
        // below first, so no position qualifies.
        return count - getFooterViewsCount() - 1;
    }

    /**
     * 拖动中原位置的行不绘制，由浮动快照代替
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child index plus the first visible position gives the row's list position, so only
        // the dragged row is skipped, and a view recycled into another position is drawn normally.
        if (mDragging && getFirstVisiblePosition() + indexOfChild(child) == mDragListPos) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mDragging || mFloatBitmap == null) {
            return;
        }
        // 在落点行的上沿（向下拖时为下沿）画一条线，提示放下后的位置
        View targetRow = getChildAt(mTargetListPos - getFirstVisiblePosition());
        // No marker appears when the target is the dragged row itself or has scrolled out of view,
        // since getChildAt then returns null.
        if (targetRow != null && mTargetListPos != mDragListPos) {
            float lineY = mTargetListPos > mDragListPos ? targetRow.getBottom() : targetRow.getTop();
            canvas.drawLine(0, lineY, getWidth(), lineY, mLinePaint);
        }
        // The float is drawn after the children and the marker, so it always stays on top.
        canvas.drawBitmap(mFloatBitmap, mFloatLeft, mFloatTop, mFloatPaint);
    }
}
