/*
 * GridView that lets a listener decide what happens to touches that land outside every item. With
 * no listener, or on an item position, it behaves like a plain GridView. On empty space it still
 * runs GridView's own handling, then returns the listener's answer: false lets the parent handle
 * the touch and true consumes it.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TouchInvalidGridView extends GridView {
    /**
     * Null until setOnTouchInvalidPositionListener is called; while null, the custom handling is
     * off.
     */
    OnTouchInvalidPositionListener mTouchInvalidPosListener;
    public TouchInvalidGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public TouchInvalidGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInvalidGridView(Context context) {
        super(context);
    }

    public interface OnTouchInvalidPositionListener {

        /**
         * @return 是否捕捉剩余的点击操作
         */
        public boolean onTouchInvalidPosition(int motionEvent);
    }

    /**
     * 在触屏的时候,该方法被调用,可通过返回true将点击事件"吃"掉,外界的onItemClick将不会回调
     * @param listener
     */
    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        mTouchInvalidPosListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mTouchInvalidPosListener == null){
            return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }
        // pointToPosition gives INVALID_POSITION for points between or after the items.
        final int motionPosition = pointToPosition((int)event.getX(), (int)event.getY());
        if(motionPosition == INVALID_POSITION){
            // GridView still sees the event; only the returned value is replaced by the
            // listener's.
            super.onTouchEvent(event);
            //这里, 我们捕捉除了之前点击操作
            return mTouchInvalidPosListener.onTouchInvalidPosition(event.getActionMasked());
        }
        return super.onTouchEvent(event);
    }
}
