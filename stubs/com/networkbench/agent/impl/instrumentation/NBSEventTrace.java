/* Stand-in for the Tingyun (networkbench) agent's NBSEventTrace (not served): user event hooks,
 * which do nothing without the agent. */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

public final class NBSEventTrace {

    private NBSEventTrace() {
    }

    public static void onClickEvent(Object view) {
    }

    public static void onTouchEvent(Object view, MotionEvent event) {
    }
}
