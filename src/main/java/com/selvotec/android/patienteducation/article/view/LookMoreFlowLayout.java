/*
 * Measures the visible children in wrapping rows but counts only the first mMaxLines rows toward
 * its own size, and at layout it collapses the children of later rows to an empty rectangle.
 * Measurement also records in needNewLine whether more than one row was needed. After each layout
 * that flag goes to the ISetArrowAndMore callback, but only once at least vSize children exist.
 * mReportedShow suppresses a repeat of the same answer.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可“展开/收起”的标签流式布局：子 view 从左到右排列，放不下时换行，最多显示 maxLines 行，
 * 超出的标签不显示。
 * <p>
 * 调用方先用 setvSize 告知要添加的标签个数、setNeedNewLine(false) 复位，再逐个 addView。
 * 全部标签添加并测量后，若标签一行放不下（needNewLine 为 true），回调 ISetArrowAndMore.onShow()
 * 以显示“展开/更多”开关，否则回调 onClose() 隐藏它。
 */
public class LookMoreFlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * The default of Integer.MAX_VALUE shows every row until setMaxLines is called.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    /**
     * 将要添加的标签个数，添加够这么多后才回调开关的显示/隐藏
     */
    private int vSize;
    /**
     * 标签是否需要换行（一行放不下）
     */
    private boolean needNewLine;
    private ISetArrowAndMore mSetArrowAndMoreShow;
    /**
     * 上次回调的状态：null 未回调，TRUE 已回调 onShow，FALSE 已回调 onClose
     */
    private Boolean mReportedShow;

    public LookMoreFlowLayout(Context context) {
        super(context);
    }

    public LookMoreFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LookMoreFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ISetArrowAndMore {
        /**
         * 标签超过一行，显示“展开/更多”
         */
        void onShow();

        /**
         * 标签一行即可放下，隐藏“展开/更多”
         */
        void onClose();
    }

    public void setmSetArrowAndMoreShow(ISetArrowAndMore setArrowAndMoreShow) {
        this.mSetArrowAndMoreShow = setArrowAndMoreShow;
        // Clearing the last reported state makes the new callback receive a report on the next
        // layout, even if the answer is unchanged.
        mReportedShow = null;
        requestLayout();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    public void setvSize(int vSize) {
        this.vSize = vSize;
        mReportedShow = null;
    }

    public void setNeedNewLine(boolean needNewLine) {
        this.needNewLine = needNewLine;
        // onMeasure overwrites this flag on every pass, so the value set here lasts only until the
        // next measurement; clearing mReportedShow forces the next report.
        mReportedShow = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int shownHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first visible child always opens row one, whatever its width.
            if (lines == 0) {
                lines = 1;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else if (lineWidth + mHorizontalSpacing + childWidth > maxLineWidth) {
                // 换行：上一行计入显示高度（若在 maxLines 之内）
                if (lines <= mMaxLines) {
                    usedWidth = Math.max(usedWidth, lineWidth);
                    // Example with mMaxLines 2, spacing 10 and rows 40 px tall: rows one and two
                    // add 40 and 10 + 40, giving 90, while row three adds nothing and leaves
                    // usedWidth unchanged.
                    shownHeight += (lines > 1 ? mVerticalSpacing : 0) + lineHeight;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += mHorizontalSpacing + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is still open when the loop ends, so it is counted here under the same
        // limit.
        if (lines > 0 && lines <= mMaxLines) {
            usedWidth = Math.max(usedWidth, lineWidth);
            shownHeight += (lines > 1 ? mVerticalSpacing : 0) + lineHeight;
        }
        needNewLine = lines > 1;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = shownHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A row wraps when the running left edge plus the child width passes the right padding
        // edge. Because left already includes the trailing spacing, this matches the measure test
        // whenever the view gets the width it was measured against.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (lines == 0) {
                lines = 1;
            } else if (left + childWidth > maxRight) {
                lines++;
                left = getPaddingLeft();
                top += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            // Rows past the limit still advance left, lines and lineHeight, so row counting stays
            // in step with onMeasure.
            if (lines > mMaxLines) {
                // 超出最大行数的标签不显示
                child.layout(0, 0, 0, 0);
            } else {
                child.layout(left, top, left + childWidth, top + childHeight);
            }
            left += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        reportArrowAndMore();
    }

    /**
     * 标签添加够 vSize 个后，按是否需要换行回调开关的显示/隐藏；状态不变时不重复回调。
     * 回调放到下一帧执行，避免在布局过程中改动其他 view 的可见性。
     */
    private void reportArrowAndMore() {
        // Nothing is reported until the child count reaches vSize, so adding tags one at a time
        // does not trigger reports for a partial list.
        if (mSetArrowAndMoreShow == null || getChildCount() < vSize) {
            return;
        }
        final boolean show = needNewLine;
        if (mReportedShow != null && mReportedShow == show) {
            return;
        }
        mReportedShow = show;
        final ISetArrowAndMore callback = mSetArrowAndMoreShow;
        // The flag and the callback are captured now and run on a later message-loop turn, so a
        // listener swapped in before then does not change which object is called.
        post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    callback.onShow();
                } else {
                    callback.onClose();
                }
            }
        });
    }
}
