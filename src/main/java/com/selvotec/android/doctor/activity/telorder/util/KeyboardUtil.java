/*
 * Shows and hides the soft keyboard through InputMethodManager, either directly or after a 300 ms
 * delay. The delayed show posts to the EditText's own message queue. The delayed hide sleeps on a
 * new worker thread, then hops back to the UI thread before calling hideSoftInput.
 * MobileDispatcher start and end calls bracket each run body.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

public class KeyboardUtil {
    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity acitivity )
    {
        if(acitivity!=null){
            InputMethodManager imm = (InputMethodManager) acitivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the decor view's application window token, so no focused view is needed;
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView()
                            .getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Neither argument is null-checked, and the view must be attached to a window, since a
     * detached view has no window token to hide the keyboard with.
     */
    public static void hideSoftInputOnFragment(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 显示软键盘
     */
    public static void showSoftInput(Activity acitivity, EditText et)
    {
        if(et!= null){
            // Focus is requested first because the input method manager shows the keyboard for the
            // view that holds focus.
            et.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, 0);//显示键盘
        }
    }
    /**
     * 延迟显示软键盘
     */
    public static void showSoftInputDelay(final Activity acitivity ,final EditText et){
        // et must be non-null here, because postDelayed is called on it before showSoftInput's
        // null check; the runnable runs on et's UI thread 300 ms later.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                showSoftInput(acitivity,et);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        },300);
    }
    /**
     * 延迟隐藏软键盘
     */
    public static void hideSoftInputDelay(final Activity acitivity ){
        new Thread(){
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                // The sleep runs on this worker thread, so the UI thread stays free. The hide
                // itself is posted back with runOnUiThread, so acitivity must be non-null for that
                // call.
                SystemClock.sleep(300);
                acitivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        hideSoftInput(acitivity);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
            }

            @Override
            public synchronized void start() {
                MobileDispatcher.CloudwiseThreadStart(this);
                super.start();
            }
        }.start();
    }
}
