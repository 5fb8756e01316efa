/*
 * Watches every global layout pass to decide whether the soft keyboard covers the window,
 * comparing the root view's height with the bottom of the visible window frame. The listener hears
 * only about state changes, tracked in mIsKeyboardActive, not about each pass. The observer is
 * registered once in the constructor and is never removed.
 */
package com.selvotec.android.patienteducation.article.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起的布局：根据窗口可见区域与根视图高度之差判断软键盘状态，
 * 状态变化时回调 KeyboardLayoutListener。
 */
public class KeyboardLayout extends FrameLayout {

    /**
     * 可见区域比根视图矮出超过根视图高度的这一比例时，视为软键盘已弹出
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All constructors chain to this one, so every instance registers exactly one observer.
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            getWindowVisibleDisplayFrame(visible);
            int rootHeight = getRootView().getHeight();
            // Before the root has been measured its height is 0 and the ratio test would mean
            // nothing, so the pass is skipped.
            if (rootHeight <= 0) {
                return;
            }
            // 根视图底部被遮住的部分即软键盘的高度
            int keyboardHeight = rootHeight - visible.bottom;
            boolean isActive = keyboardHeight > rootHeight * KEYBOARD_MIN_RATIO;
            // Example: a root height of 2000 and a visible bottom of 1200 give 800, above the 300
            // threshold, so the keyboard counts as open. A listener set later receives nothing
            // until the state flips again.
            if (isActive != mIsKeyboardActive) {
                mIsKeyboardActive = isActive;
                if (mListener != null) {
                    mListener.onKeyboardStateChanged(isActive, keyboardHeight);
                }
            }
        }
    }

    public interface KeyboardLayoutListener {
        /**
         * @param isActive       软键盘是否弹出
         * @param keyboardHeight 软键盘高度（px），收起时不大于 0 或很小
         */
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
