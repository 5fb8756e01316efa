/*
 * Collapsible text: a row holding the TextView and an arrow, plus a right-aligned footer button
 * below. Setters set mRelayout, and the next onMeasure measures the text without a line limit. If
 * it is longer than mMaxCollapsedLines, onMeasure shows the one active switch, caps the text when
 * collapsed and measures again. A click on the switch only toggles mCollapsed and the line limit.
 * updateButton styles the active switch through the listener, or gives the footer default text.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文本：收起时最多显示 {@link #MAX_COLLAPSED_LINES} 行，文本更长时显示一个展开/收起的开关。
 * 开关默认是文本下方的文字按钮（“展开”“收起”）；{@link #setIsExpandFootViewAtBottom(boolean)} 传 false
 * 时改为文本右侧的箭头图标。OnStateChangeListener 按状态设置开关的样式（收到的是当前使用的开关 View）。
 */
public class BaseExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时显示的最多行数 */
    private static final int MAX_COLLAPSED_LINES = 3;

    protected TextView mTv;
    /** 文本下方的文字开关 */
    protected TextView mFootButton;
    /** 文本右侧的箭头开关 */
    protected ImageView mArrow;

    private boolean mCollapsed = true;
    /**
     * Set by the setters and consumed by the next onMeasure.
     */
    private boolean mRelayout;
    private boolean mIsExpandFootViewAtBottom = true;
    private int mMaxCollapsedLines = MAX_COLLAPSED_LINES;

    private OnStateChangeListener mListener;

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
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());

        LinearLayout textRow = new LinearLayout(getContext());
        textRow.setOrientation(HORIZONTAL);
        mTv = new TextView(getContext());
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTv.setTextColor(0xFF333333);
        textRow.addView(mTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mArrow = new ImageView(getContext());
        mArrow.setPadding(padding, padding, 0, padding);
        mArrow.setVisibility(GONE);
        mArrow.setOnClickListener(this);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.gravity = Gravity.BOTTOM;
        textRow.addView(mArrow, arrowLp);
        addView(textRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFootButton = new TextView(getContext());
        mFootButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFootButton.setTextColor(0xFF46A0F0);
        mFootButton.setGravity(Gravity.CENTER_VERTICAL);
        mFootButton.setPadding(0, padding, 0, padding);
        mFootButton.setCompoundDrawablePadding(padding);
        mFootButton.setVisibility(GONE);
        mFootButton.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        addView(mFootButton, lp);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
        // Restyles at once, so a listener set after layout still styles the current switch.
        updateButton();
    }

    /**
     * true（默认）：开关为文本下方的文字按钮；false：开关为文本右侧的箭头
     */
    public void setIsExpandFootViewAtBottom(boolean isExpandFootViewAtBottom) {
        mIsExpandFootViewAtBottom = isExpandFootViewAtBottom;
        // Takes effect at the next relayout, which hides the previously used switch.
        mRelayout = true;
        requestLayout();
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
        mRelayout = true;
        requestLayout();
    }

    /**
     * 显示文本（收起状态）
     */
    public void setText(CharSequence text) {
        mCollapsed = true;
        mRelayout = true;
        mTv.setText(text == null ? "" : text);
        requestLayout();
    }

    /**
     * 换成新的文本并收起
     */
    public void setConvertText(String text) {
        setText(text);
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    private View getSwitchView() {
        return mIsExpandFootViewAtBottom ? mFootButton : mArrow;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks unless the active switch is shown, i.e. only when the text is longer than
        // the limit.
        if (getSwitchView().getVisibility() != VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        // Only the line limit changes; mRelayout stays false, so onMeasure measures plainly.
        mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        updateButton();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // 先量出全文，看是否超过收起时的行数
        mFootButton.setVisibility(GONE);
        mArrow.setVisibility(GONE);
        // For example, with a limit of 3, a 5-line text shows the switch and is capped at 3 lines
        // while collapsed, whereas a 3-line text keeps the switch hidden.
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        // When expanded (a relayout from setMaxCollapsedLines or setIsExpandFootViewAtBottom keeps
        // the state), the text stays full.
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
        }
        getSwitchView().setVisibility(VISIBLE);
        updateButton();
        // Measures again to account for the capped text and the newly visible switch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateButton() {
        View switchView = getSwitchView();
        if (mCollapsed) {
            if (mListener != null) {
                // The listener may receive the ImageView. Without a listener, only the footer
                // button gets text, and the arrow keeps whatever it had.
                mListener.setCloseClickDrawable(switchView);
            } else if (switchView == mFootButton) {
                mFootButton.setText("展开");
            }
        } else {
            if (mListener != null) {
                mListener.setOpenClickDrawable(switchView);
            } else if (switchView == mFootButton) {
                mFootButton.setText("收起");
            }
        }
    }

    /**
     * 设置开关的样式：setCloseClickDrawable 在收起时（开关用于展开），setOpenClickDrawable 在展开时
     */
    public interface OnStateChangeListener {
        void setCloseClickDrawable(View view);

        void setOpenClickDrawable(View view);
    }
}
