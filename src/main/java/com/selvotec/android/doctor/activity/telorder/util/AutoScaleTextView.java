/*
 * Shrinks the font in 1px steps until the text fits the view's width minus padding, always
 * starting again from the size the view had at construction. Refitting runs when the text changes
 * and when the width changes; mTestPaint is a scratch copy of the view's paint used only for
 * measuring.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字放不下一行时自动缩小字号（不小于设定字号的一半）
 */
public class AutoScaleTextView extends TextView {

	private final Paint mTestPaint = new Paint();
	/** 布局中设定的字号 px */
	private float mPreferredTextSize;
	private float mMinTextSize;

	public AutoScaleTextView(Context context) {
		this(context, null);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPreferredTextSize = getTextSize();
		mMinTextSize = mPreferredTextSize / 2;
		mTestPaint.set(getPaint());
	}

	private void refitText(String text, int textWidth) {
		if (textWidth <= 0 || text == null) {
			return;
		}
		int available = textWidth - getPaddingLeft() - getPaddingRight();
		float size = mPreferredTextSize;
		// Copied again on each refit so typeface and flags changed after construction are used
		// when measuring.
		mTestPaint.set(getPaint());
		mTestPaint.setTextSize(size);
		// Stops at the first size that fits or once size is no longer above the minimum; with a
		// preferred 31px the minimum is 15.5px and the last step can go from 16 to 15.
		while (size > mMinTextSize && mTestPaint.measureText(text) > available) {
			size -= 1;
			mTestPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// getWidth() is 0 before the first layout, so refitText returns early then and
		// onSizeChanged fits the text once a width exists.
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refitText(getText().toString(), w);
		}
	}
}
