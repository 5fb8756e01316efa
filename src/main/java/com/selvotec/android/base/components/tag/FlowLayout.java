/*
 * Arranges child views into rows that wrap at the available width, with an optional cap on how
 * many rows count. onMeasure adds up row widths and heights to size the view, counting only rows
 * under the cap. onLayout then splits the children into rows again and records each row's children
 * and height in mAllViews and mLineHeight. It places the shown rows top to bottom and collapses
 * the rest to zero size. Subclasses read those lists after a layout pass.
 */
package com.selvotec.android.base.components.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out from left to right and starts a new line where the next child would not
 * fit. {@link #setMaxShowLineNumber(int)} limits the lines shown: children of the later lines are
 * neither measured into the height nor laid out.
 */
public class FlowLayout extends ViewGroup {

    /**
     * The children of each line, from the last layout.
     */
    protected List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * Height of each row in mAllViews, index for index: the tallest child's height plus its
     * vertical margins, rebuilt on every layout.
     */
    protected List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * Number of rows that are measured and laid out; Integer.MAX_VALUE means no cap.
     */
    private int mMaxShowLineNumber = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * At most this many lines are shown (Integer.MAX_VALUE: all).
     */
    public void setMaxShowLineNumber(int maxShowLineNumber) {
        // Zero or a negative value turns the cap off, so setMaxShowLineNumber(0) shows every row;
        // requestLayout makes measure and layout run again with the new cap.
        mMaxShowLineNumber = maxShowLineNumber <= 0 ? Integer.MAX_VALUE : maxShowLineNumber;
        requestLayout();
    }

    public int getMaxShowLineNumber() {
        return mMaxShowLineNumber;
    }

    /**
     * The children of each line (all lines, also those beyond the maximum shown).
     */
    public List<List<View>> getmAllViews() {
        // Returns the live list that onLayout clears and refills, so it reflects only the latest
        // layout and is empty before the first one.
        return mAllViews;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // Room for one row. A child wider than this still gets a row of its own, because wrapping
        // needs lineWidth > 0.
        int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Margins are added below by hand, so every child must carry MarginLayoutParams, which
            // checkLayoutParams demands.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wraps when the row already holds something and the child would overflow; with an
            // UNSPECIFIED width everything stays on one row. Example: maxLineWidth 300, row at 250
            // and child 80 give 330 > 300, so the child starts a new row.
            if (lineWidth > 0 && modeWidth != MeasureSpec.UNSPECIFIED && lineWidth + childWidth > maxLineWidth) {
                // 换行
                if (lines < mMaxShowLineNumber) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // Adds the last row, which the loop never closes; lineWidth > 0 skips it when no child is
        // visible.
        if (lineWidth > 0 && lines < mMaxShowLineNumber) {
            width = Math.max(width, lineWidth);
            height += lineHeight;
        }

        // EXACTLY takes the parent's size and AT_MOST the content size clipped to the limit.
        // UNSPECIFIED takes the content size, with padding added to it.
        int measuredWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight();
        if (modeWidth == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(measuredWidth, sizeWidth);
        }
        int measuredHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight
                : height + getPaddingTop() + getPaddingBottom();
        if (modeHeight == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, sizeHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are rebuilt from scratch on each pass, so the lists never keep views from an
        // earlier layout.
        mAllViews.clear();
        mLineHeight.clear();

        // Unlike onMeasure, wrapping here ignores the width mode and always uses the laid-out
        // width.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > width) {
                mAllViews.add(lineViews);
                mLineHeight.add(lineHeight);
                lineViews = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineViews.add(child);
        }
        if (!lineViews.isEmpty()) {
            mAllViews.add(lineViews);
            mLineHeight.add(lineHeight);
        }

        int top = getPaddingTop();
        for (int line = 0; line < mAllViews.size(); line++) {
            List<View> views = mAllViews.get(line);
            // Rows count from 0, so with a cap of 2, rows 0 and 1 show and row 2 onward collapse.
            boolean shown = line < mMaxShowLineNumber;
            int left = getPaddingLeft();
            for (View child : views) {
                if (!shown) {
                    // Lines beyond the maximum get no room.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            if (shown) {
                // Hidden rows add no height, matching what onMeasure counted.
                top += mLineHeight.get(line);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, so their layout_margin attributes
        // are kept.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Other params keep only width and height; their margins start at zero.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
