/*
 * Shows or hides the soft keyboard after a 300 ms delay, posting each action on a view so that it
 * runs on that view's UI thread. show focuses the given EditText before asking the input method
 * manager to display the keyboard, and hide dismisses it using the activity window's token.
 */
package com.selvotec.libs.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

public class KeyboardUtil {

    private static final long DELAY_TIME = 300;

    public static void show(@NonNull final Activity activity, final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                // Focus is requested first so the keyboard attaches to this field; a null
                // InputMethodManager skips the request.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, DELAY_TIME);
    }

    public static void hide(@NonNull final Activity activity) {
        final View view = activity.getWindow().getDecorView();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, DELAY_TIME);
    }
}
