package com.selvotec.android.basic;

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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import standin.ServerStandIn;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the home screen's pieces, the me tab, flow and follow-up screens share. */
public final class BasicSupport {
    private BasicSupport() {
    }

    /** Signs in through the app's LoginActivity (SignInSupport) and drops the screen that it opened. */
    public static void signIn() {
        SignInSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Signs in and opens the screen the sign-in opens (HomeActivity), its home tab showing. */
    public static Activity home() {
        Intent next = SignInSupport.signIn();
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRule.idle(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The texts shown on the screen, each in brackets, in layout order. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The shown view with this text or this id name. */
    public static View view(Activity a, String textOrId) {
        View v = find(a.getWindow().getDecorView(), textOrId);
        if (v == null) throw new AssertionError("no view '" + textOrId + "' on " + texts(a));
        return v;
    }

    private static View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f && key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the view as a user does: the nearest clickable parent, or the list row it sits in. */
    public static void tap(Activity a, String textOrId) {
        View v = view(a, textOrId);
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                if (c.hasOnClickListeners() && c.performClick()) break;
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (c.hasOnClickListeners()) {
                c.performClick();
                break;
            }
        }
        AppRule.idle(1);
    }

    /** Opens the screen that an intent the app started names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        if (intent == null) throw new AssertionError("the app started no screen");
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T a = Robolectric.buildActivity(cls, intent).setup().get();
            AppRule.idle(1);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app started. */
    public static <T extends Activity> T next() {
        return open(started());
    }

    /** A form parameter of what the app sent (null when absent or when nothing was sent). */
    public static String param(ServerStandIn.Sent sent, String name) {
        if (sent == null) return null;
        String query = sent.body.isEmpty() && sent.url.contains("?") ? sent.url.substring(sent.url.indexOf('?') + 1) : sent.body;
        for (String kv : query.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    /** The next screen the app started (from any activity), or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
