/*
 * Static helpers that hide the soft keyboard, toggle it, or set its window mode, using the
 * InputMethodManager service obtained from a view's context.
 */
package com.selvotec.android.consultationonline.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class InputMethodUtils {

    /**
     * 收起 view 所在窗口的软键盘; view 为 null 时什么都不做
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window for the hide
            // to reach the right window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 切换软键盘: 显示时收起, 收起时让 view 获得焦点并弹出
     */
    public static void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first, so that when the toggle shows the keyboard it opens for this
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With HIDE_NOT_ALWAYS, a keyboard that was forced open is left showing when the
            // toggle would hide it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置窗口的软键盘模式, 如 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
     */
    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getWindow().setSoftInputMode(softInputMode);
    }
}
