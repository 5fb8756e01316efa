/*
 * Blocks repeated taps by disabling a view and then re-enabling it from a runnable posted on that
 * view 300 ms later.
 */
package com.selvotec.libs.utils;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

public class FastClickUtils {

    public static void lock(final View view){
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                view.setEnabled(true);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 300);
    }
}
