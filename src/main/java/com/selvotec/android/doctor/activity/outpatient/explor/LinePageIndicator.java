/*
 * Draws one short horizontal line per page of a bound ViewPager, centered in the view, with the
 * current page's line in the selected paint. setViewPager must come first: it makes this view the
 * pager's page-change listener, and the page count is read from the pager's adapter on every
 * measure and draw. onPageSelected keeps mCurrentPage in step with swipes, and all three callbacks
 * are forwarded to one outside listener.
 */
package com.selvotec.android.doctor.activity.outpatient.explor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 页码指示条：每页一段横线，居中排成一行，当前页的线段高亮（看大图时显示在图片下方）
 */
public class LinePageIndicator extends View implements PageIndicator {

    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private float mLineWidth;
    private float mGapWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Line length 12dp and gap 4dp are multiplied by density; the 2dp stroke goes through
        // applyDimension, which scales the same way.
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mPaintUnselected.setStrokeWidth(strokeWidth);
        mPaintUnselected.setColor(0x88FFFFFF);
        mPaintSelected.setStrokeWidth(strokeWidth);
        mPaintSelected.setColor(0xFFFFFFFF);
    }

    public void setUnselectedColor(int color) {
        mPaintUnselected.setColor(color);
        invalidate();
    }

    public void setSelectedColor(int color) {
        mPaintSelected.setColor(color);
        invalidate();
    }

    /**
     * Zero when no pager is bound or it has no adapter, so onDraw draws nothing and onMeasure asks
     * only for padding plus 1px.
     */
    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // An index past the end, e.g. after the adapter shrank, is clamped by moving the pager to
        // the last page; that call invalidates, so the next pass draws with a valid index.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // Example at density 2 with 3 pages: step 24+8 = 32px, total 3*32-8 = 88px; in a 200px
        // view without padding the lines span 56-80, 88-112 and 120-144.
        float lineAndGap = mLineWidth + mGapWidth;
        float indicatorWidth = count * lineAndGap - mGapWidth;
        float verticalOffset = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;
        float horizontalOffset = getPaddingLeft()
                + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f - indicatorWidth / 2.0f;
        for (int i = 0; i < count; i++) {
            float dx1 = horizontalOffset + i * lineAndGap;
            float dx2 = dx1 + mLineWidth;
            canvas.drawLine(dx1, verticalOffset, dx2, verticalOffset, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The added 1px keeps the int cast from cutting off the fractional width; resolveSize lets
        // an exact or smaller parent spec win.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * mLineWidth + Math.max(0, count - 1) * mGapWidth + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + mPaintSelected.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        // The pager holds a single listener, so any listener set directly on it is replaced; other
        // code must hand its listener to this indicator instead.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialItem) {
        setViewPager(view);
        setCurrentItem(initialItem);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        // requestLayout is needed as well as invalidate because the measured width depends on the
        // page count.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // One outside listener at most; a later call replaces it and null stops forwarding.
        mListener = listener;
    }
}
