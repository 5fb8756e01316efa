package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
        while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v.getParent() instanceof RecyclerView) {
            v.performClick();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Taps the text the way a finger does: the tap goes to the nearest view under it that takes taps. */
    public static void tap(View root, String text) {
        View v = Screen.withText(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text + ": " + Screen.texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Lays out a popup's content as the window of a 360x640dp phone would (Robolectric does not lay out popups). */
    public static void layOut(View content) {
        float density = content.getResources().getDisplayMetrics().density;
        int w = (int) (360 * density), h = (int) (640 * density);
        content.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, w, h);
    }
}
