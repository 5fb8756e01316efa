/*
 * Shows a right-side clear icon only while the field holds text, and empties the field when a
 * touch is released near its right edge. initEditText first picks the icon (an existing right
 * compound drawable or a default resource) and sizes it, then a TextWatcher re-applies it after
 * every edit. onTouchEvent uses that icon's bounds to size the hit zone.
 */
package com.selvotec.android.prehospital.drgroup.components;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;

/**
 * 含有清除功能的文本框
 * 
 */
public class ClearEditText extends EditText {
	private final String TAG = "ClearEditText";
	private Drawable dRight;
	private Rect rBounds;

	public ClearEditText(Context context) {
		super(context);
		initEditText();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText();
	}
	
	/**
	 * initRightClear must run first so dRight is set. setBounds is needed because
	 * setCompoundDrawables draws a drawable at its own bounds, and unset bounds would give a
	 * zero-size icon.
	 */
	private void initEditText(){
		initRightClear();
		dRight.setBounds(0, 0, dRight.getIntrinsicWidth() , dRight.getIntrinsicHeight());
		setEditTextDrawable();
		
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				setEditTextDrawable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	private void initRightClear(){
		// Compound drawables come in left, top, right, bottom order, so index 2 is any right
		// drawable given in the layout.
		dRight = getCompoundDrawables()[2];
		if(null == dRight){
			dRight = getResources().getDrawable(R.drawable.pre_search_ed_right_remove);
		}
	}

	/**
	 * 当ACTION_UP发生且点击位置落在右侧清除图标区域（图标宽度的三倍）内时，
	 * 清除输入框内容。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dRight == null) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			rBounds = dRight.getBounds();
			// Example: a view 600 px wide with a 40 px icon clears on releases with x above 480.
			final int x = (int) event.getX();
			// The hit zone is three icon widths wide, measured back from getWidth().
			if (x > (this.getWidth() - rBounds.width() * 3)) {
				this.setText("");
				// The release goes on to the base EditText as a cancel rather than a tap.
				event.setAction(MotionEvent.ACTION_CANCEL);// 相当于点击事件已经被处理
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Keeps the left, top and bottom drawables and sets only the right one, to dRight for
	 * non-empty text and to null for empty text.
	 */
	private void setEditTextDrawable(){
		Drawable dr = null;
		if(getText().toString().length() == 0){
			dr = null;
		}else{
			dr = dRight;
		}
		UtilLog.d(TAG, "getText().toString().length() - >" + getText().toString().length());
		this.setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], dr, getCompoundDrawables()[3]);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		this.dRight = null;
		this.rBounds = null;
	}

}
