package com.selvotec.android.prehospital;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the prehospital tests share: a signed-in doctor, a home tab on screen, the screens the app opened. */
public final class PreApp {
    private static long lastTap;

    private PreApp() {
    }

    /**
     * A finger does not tap twice within a second; the app drops such taps (CollegeUtils.isFastClick and others
     * read the wall clock), so a tap waits for what is left of that second.
     */
    private static void fingerPause() {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
    }

    /** Signs in through the app's own sign-in screen; returns the screen it opened (the home screen). */
    public static Intent signIn() {
        return SignInSupport.signIn();
    }

    /** Signs in and opens the home screen that the sign-in opens (which loads the doctor's settings). */
    public static HomeActivity home() {
        Intent home = signIn();
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        AppRule.idle(2);
        return a;
    }

    /** The home screen with the bottom tab of this id tapped. */
    public static HomeActivity home(int tab) {
        HomeActivity a = home();
        click(screen(a), tab);
        return a;
    }

    /** What the activity shows. */
    public static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The screen that the app started last, null when none since the last look. */
    public static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Opens the screen the app started last, as Android would. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent i = started();
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but the app started " + i);
        }
        // As on a phone, the window is on screen by the time onResume's requests answer (Robolectric would
        // otherwise run the answers between resume and visible).
        T a = Robolectric.buildActivity(cls, i).create().start().postCreate(null).visible().resume().get();
        AppRule.idle(1);
        return a;
    }

    /** The texts that the visible views under root show, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the text as a finger would: the nearest view that takes clicks, or the list row that holds it. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen: " + texts(root));
        fingerPause();
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                if (c.isEnabled() && c.isClickable()) c.performClick();
                AppRule.idle(1);
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                AppRule.idle(1);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" takes no taps");
    }

    /** Hands the result that a screen finished with back to the screen that opened it for a result. */
    public static void returnTo(Activity opener, Activity opened) {
        if (!opened.isFinishing()) throw new AssertionError(opened.getClass().getSimpleName() + " did not finish");
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppRule.idle(1);
    }

    /** What the dialog on top shows; fails when none shows. */
    public static View dialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shows");
        return d.getWindow().getDecorView();
    }

    /** Taps the first view with this id under root; a view that is disabled or takes no clicks ignores the tap. */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id) + " on the screen");
        fingerPause();
        if (v.isEnabled() && v.isClickable()) v.performClick();
        AppRule.idle(1);
    }

    /** The first view of this class under root, root included. */
    public static View first(View root, Class<? extends View> cls) {
        if (cls.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = first(((ViewGroup) root).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The visible view under root that shows this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
