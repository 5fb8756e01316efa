/*
 * An EditText that keeps a drag for itself while its text can scroll, so an enclosing scroll
 * container does not take over the gesture.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 分组随访设置中的多行输入框：内容超过一屏时先在输入框内滚动，而不是让外层滚动视图抢走滑动
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // 能在竖直方向滚动时，不让父布局拦截触摸
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // True during DOWN and MOVE, false on UP or CANCEL, so the parent can intercept again
            // once the finger lifts. Text that fits entirely never blocks the parent.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != android.view.MotionEvent.ACTION_UP
                    && event.getAction() != android.view.MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
