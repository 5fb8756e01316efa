/*
 * Builds its two children in code and decides about the button in onMeasure. Any change to the
 * text or to the line limit sets mRelayout and requests a layout. The next measure counts the
 * lines of the whole text, then caps them and shows the button only when the count is over the
 * limit. A click flips mCollapsed, sets the line cap to match, restyles the button and, in list
 * use, writes the new state back to the shared array.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文本: a text that shows at most MAX_COLLAPSED_LINES lines, with a button under it that
 * opens the whole text and closes it again. The button appears only when the text is longer. The
 * OnStateChangeListener styles the button for each state; without one it reads "展开" / "收起".
 * In lists, setConvertText keeps each row's state in a SparseBooleanArray (true = closed).
 */
public class BaseExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时显示的最多行数 */
    private static final int MAX_COLLAPSED_LINES = 3;

    protected TextView mTv;
    protected TextView mButton;

    private boolean mCollapsed = true;
    /** the text changed since the last measure, so the button must be worked out again */
    private boolean mRelayout;
    private int mMaxCollapsedLines = MAX_COLLAPSED_LINES;

    private OnStateChangeListener mListener;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public BaseExpandableTextView(Context context) {
        super(context);
        init();
    }

    public BaseExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        mTv = new TextView(getContext());
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setTextColor(0xFF333333);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mButton = new TextView(getContext());
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mButton.setTextColor(0xFF46A0F0);
        mButton.setGravity(Gravity.CENTER_VERTICAL);
        // Turns 6dp into pixels for this screen, for example 12px at a density of 2.0. The result
        // is the button's top and bottom padding and the gap to its compound drawable.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        mButton.setPadding(0, padding, 0, padding);
        mButton.setCompoundDrawablePadding(padding);
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        addView(mButton, lp);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
        // Restyles the button at once, so a listener set after the text still styles the button
        // already showing.
        updateButton();
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
        mRelayout = true;
        requestLayout();
    }

    /**
     * Shows the text closed.
     */
    public void setText(CharSequence text) {
        // Clearing the array stops later clicks from writing into an array left over from earlier
        // list use.
        mCollapsedStatus = null;
        mCollapsed = true;
        applyText(text);
    }

    /**
     * Shows the text of list row position, opened or closed as that row was left; rows not seen
     * yet start closed.
     */
    public void setConvertText(SparseBooleanArray collapsedStatus, int position, String text) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // get defaults to true, so a row with no entry, or a null array, starts closed. For
        // example, with {2: false}, row 2 opens and row 5 is closed.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        applyText(text);
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    private void applyText(CharSequence text) {
        mRelayout = true;
        // null is shown as an empty text, which has too few lines to need the button.
        mTv.setText(text == null ? "" : text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (mButton.getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            // Saved per row, so a recycled view that is given this row again through
            // setConvertText restores its state.
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        updateButton();
        // mRelayout stays false, so the measure this requests takes the short path and keeps the
        // button visible.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measures the whole text first to learn whether it is longer than the closed height.
        mButton.setVisibility(GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with a limit of 3, a 3-line text returns here with no button and all lines
        // shown. A 5-line text goes on and, while closed, shows 3 lines and the button.
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        mButton.setVisibility(VISIBLE);
        updateButton();
        // Measures again because the line cap and the button changed after the first pass; without
        // it, the sizes from the whole text with no button would stand.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateButton() {
        if (mCollapsed) {
            // With a listener, this class sets no button text; the default words are used only
            // when no listener is set.
            if (mListener != null) {
                mListener.setCloseClickDrawable(mButton);
            } else {
                mButton.setText("展开");
            }
        } else {
            if (mListener != null) {
                mListener.setOpenClickDrawable(mButton);
            } else {
                mButton.setText("收起");
            }
        }
    }

    /**
     * Styles the button: setCloseClickDrawable while the text is closed (the button opens it),
     * setOpenClickDrawable while it is open.
     */
    public interface OnStateChangeListener {
        void setCloseClickDrawable(TextView button);

        void setOpenClickDrawable(TextView button);
    }
}
