/*
 * A LinearLayout that measures itself as usual and then passes its new measured height to an
 * optional listener. Callers register a MeasuredListener with setMeasuredListener, and it receives
 * the height each time onMeasure runs. Android may measure a view several times in one layout
 * pass, so the listener can see repeated values.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MeasureLinearLayout extends LinearLayout
{

	public MeasureLinearLayout(Context context)
	{
		super(context);
	}

	public MeasureLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public MeasureLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Inherits the superclass four-argument constructor, which exists only from the API level
	 * named in the annotation; the annotation only silences lint and does not guard older devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MeasureLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	

	/**
	 * Only one listener is held; a later setMeasuredListener call replaces it, and passing null
	 * stops the callbacks.
	 */
	private MeasuredListener mMeasuredListener;
	
	public interface MeasuredListener
	{
		void onMeasured(int height);
	}
	
	public void setMeasuredListener(MeasuredListener mMeasuredListener)
	{
		this.mMeasuredListener = mMeasuredListener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Reads the height only after super.onMeasure has set the measured dimensions, so the
		// value matches the current measure specs.
		if (mMeasuredListener != null)
		{
			int height = this.getMeasuredHeight();
			mMeasuredListener.onMeasured(height);
		}
	}
}
