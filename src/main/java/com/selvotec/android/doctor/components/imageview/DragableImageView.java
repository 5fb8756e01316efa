/*
 * Image view that the user drags with a finger, and that turns a short press into a click.
 * ACTION_DOWN records the press time and raw position, and ACTION_MOVE shifts the view by the
 * finger's delta unless it would cross the screen margins. ACTION_UP fires the listener when the
 * press was brief, and every event is consumed.
 */
package com.selvotec.android.doctor.components.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragableImageView extends ImageView {

	/**
	 * These are margins in pixels that the view's edges may not cross, measured in from the screen
	 * edges cached by init(); the bottom margin is the largest.
	 */
	private static final int INVALID_LEFT = 12;
	private static final int INVALID_TOP = 12;
	private static final int INVALID_RIGHT = 12;
	private static final int INVALID_BOTTOM = 75;

	private static final long DEFAULT_CLICK_TIME = 200;

	private int mHeight = 0, mWidth = 0, mStartX = 0, mStartY = 0;

	private long mStartTime = 0;

	protected OnClickListener mOnClickListener;

	public DragableImageView(Context context) {
		super(context);
		init();
	}

	public DragableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * This takes the class's own nested OnClickListener type, so it overloads
	 * View.setOnClickListener rather than replacing it, and only onTouchEvent calls the listener.
	 */
	public void setOnClickListener(OnClickListener l) {
		this.mOnClickListener = l;
	}

	private void init() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		mHeight = wm.getDefaultDisplay().getHeight();
		mWidth = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartTime = System.currentTimeMillis();
			mStartX = (int) event.getRawX();
			mStartY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			long lastTime = System.currentTimeMillis();
			// Press time alone decides a click. For example, down at 1000 ms and up at 1150 ms
			// gives 150 < 200, which fires onClick even if the view was dragged.
			if (lastTime - mStartTime < DEFAULT_CLICK_TIME&& this.mOnClickListener!=null) {
				this.mOnClickListener.onClick(this);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int newX = (int) event.getRawX();
			int newY = (int) event.getRawY();
			// 计算移动的距离
			int dX = newX - mStartX;
			int dY = newY - mStartY;
			// 计算视图的新位置
			int newl = getLeft() + dX;
			int newt = getTop() + dY;
			int newr = getRight() + dX;
			int newb = getBottom() + dY;
			// 设置不能出界
			if (newl < INVALID_LEFT || newt < INVALID_TOP
					|| newr > mWidth - INVALID_RIGHT
					|| newb > mHeight - INVALID_BOTTOM)
				break;
			// This is reached only when all four edges stay inside the margins. A rejected step
			// leaves mStartX/Y unchanged, so the next move measures from the last accepted point.
			// For example, left 20 with dX -10 gives 10 < 12, and the view stays put.
			layout(newl, newt, newr, newb);
			// 获取移动的终点坐标
			mStartX = (int) event.getRawX();
			mStartY = (int) event.getRawY();
			break;
		}
		return true;
	}

	public interface OnClickListener
    {
        public void onClick(View v);
    }

}
