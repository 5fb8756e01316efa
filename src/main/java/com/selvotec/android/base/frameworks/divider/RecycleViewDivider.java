/*
 * Works in two passes over the same fields. getItemOffsets reserves a gap after each child, and
 * onDraw fills a strip inside that gap for every child currently attached. Size, padding and
 * orientation are read on every pass, so the gap and the strip agree only if these are set before
 * layout. Instances come only from newDivider, because the constructor is private.
 */
package com.selvotec.android.base.frameworks.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of a RecyclerView. {@link #setHorizontal()} (the default) draws a horizontal line
 * below every row of a vertical list, {@link #setVertical()} a vertical line right of every
 * column of a horizontal list. The line is setDividerSize px thick (1 by default), in the colour
 * given; the padding set with {@link #setPadding(int, int, int, int)} insets it along its length
 * and adds space on its two sides.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context mContext;
    /**
     * Fill paint that holds the divider colour; the constructor sets a default, which
     * setDividerColor and setDividerColorRecource overwrite.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mOrientation = HORIZONTAL;
    private int mDividerSize = 1;
    private int mPaddingLeft = 0;
    private int mPaddingTop = 0;
    private int mPaddingRight = 0;
    private int mPaddingBottom = 0;

    private RecycleViewDivider(Context context) {
        mContext = context;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffe7e7e7);
    }

    public static RecycleViewDivider newDivider(Context context) {
        return new RecycleViewDivider(context);
    }

    /**
     * Thickness in px.
     */
    public void setDividerSize(int px) {
        mDividerSize = px;
    }

    /**
     * Thickness in dp.
     */
    public void setDividerSizeDp(int dp) {
        // Converts dp to px by the screen density, rounded: 1 dp at density 2.75 gives
        // Math.round(2.75) = 3 px, and 2 dp at density 1.5 gives 3 px.
        mDividerSize = Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
    }

    public void setDividerColorRecource(int colorRes) {
        mPaint.setColor(mContext.getResources().getColor(colorRes));
    }

    /**
     * Horizontal lines between the rows of a vertical list.
     */
    public void setHorizontal() {
        mOrientation = HORIZONTAL;
    }

    /**
     * Vertical lines between the columns of a horizontal list.
     */
    public void setVertical() {
        mOrientation = VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every child, the last one included, gets the gap after it. Example: size 1 with padding
        // top 4 and bottom 4 gives a 9 px bottom offset, with the line lying 4 to 5 px below the
        // child.
        if (mOrientation == HORIZONTAL) {
            outRect.set(0, 0, 0, mPaddingTop + mDividerSize + mPaddingBottom);
        } else {
            outRect.set(0, 0, mPaddingLeft + mDividerSize + mPaddingRight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A size of 0 draws nothing, but getItemOffsets still reserves the padding, so rows stay
        // mPaddingTop + mPaddingBottom (or left + right) apart.
        if (mDividerSize <= 0) {
            return;
        }
        if (mOrientation == HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // The line spans the list's content width, shortened by the divider's own left and right
        // padding; this is the same for every row, so it is computed once.
        final int left = parent.getPaddingLeft() + mPaddingLeft;
        final int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The cast holds because children of a RecyclerView carry RecyclerView.LayoutParams.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin plus mPaddingTop, inside the gap from
            // getItemOffsets. Example: a child ending at y 120 with margin 0 and top padding 4
            // gets a line from 124 to 125 at size 1.
            final int top = child.getBottom() + params.bottomMargin + mPaddingTop;
            final int bottom = top + mDividerSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Mirrors drawHorizontal with the axes swapped: the line spans the content height minus
        // the vertical padding.
        final int top = parent.getPaddingTop() + mPaddingTop;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - mPaddingBottom;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Placed past the child's right margin plus mPaddingLeft, so it falls in the gap that
            // getItemOffsets adds on the right.
            final int left = child.getRight() + params.rightMargin + mPaddingLeft;
            final int right = left + mDividerSize;
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
