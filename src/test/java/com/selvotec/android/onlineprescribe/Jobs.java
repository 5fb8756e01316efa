package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.Screen;

/** Waits, as a user would, until a screen shows what its answer brings (the stand-in answers on its own thread). */
public final class Jobs {
    private Jobs() {
    }

    /** Lets the app run until the screen shows the given text (at most 10 s); returns the screen's texts. */
    public static String until(Activity a, String text) {
        for (int i = 0; i < 100 && !Screen.texts(a).contains(text); i++) {
            AppRule.idle(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppRule.idle(0);
        return Screen.texts(a);
    }

    /** Taps the list row that shows the given text, as a finger on it would. */
    public static void tapRow(Activity a, String text) {
        View v = Screen.withText(a, text);
        if (v == null) throw new AssertionError("no row shows " + text + ": " + Screen.texts(a));
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }
}
