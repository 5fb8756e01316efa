/*
 * Drives the app the way a user would inside Robolectric tests, and reads back what the app sent
 * to the server held by an AppRule. Screens are built from the intents the app starts, which are
 * taken from the application's started-activity queue, and open pushes them through the full
 * lifecycle. texts and find lay out the top window, where a showing dialog wins over its activity,
 * and walk its visible views depth first. tap climbs from a view to whatever would receive a
 * finger. The await methods alternate real sleeps with main-looper time, the static lastTap spaces
 * every tap in the JVM, and sent parses the last request to an API back into pairs.
 */
package com.selvotec.android.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * What every part's tests share: the app used as a user uses it (sign in, the home screen, a look at the screen,
 * taps and typing, the screens the app opens) and what the app sent to the server stand-in of an {@link AppRule}.
 */
public final class Ui {
    /**
     * Wall-clock time of the previous tap, shared by every test in the JVM; it starts at 0, so the
     * first tap never waits.
     */
    private static long lastTap;

    private Ui() {
    }

    /** Signs in through the app's own LoginActivity ({@link SignInSupport}); the screen it opened is dropped. */
    public static void signIn() {
        SignInSupport.signIn();
        // Clearing the started-activity queue means a later started() or follow() sees only
        // screens that the test itself causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Signs in and opens the screen that the sign-in opens (HomeActivity), its home tab showing. */
    public static HomeActivity home() {
        // SignInSupport.signIn() yields the intent that sign-in started; the cast fails with
        // ClassCastException if that screen is not a HomeActivity.
        HomeActivity home = (HomeActivity) open(SignInSupport.signIn());
        AppRule.idle(1);
        // Cleared after the home screen is built, so nothing HomeActivity starts while opening is
        // mistaken for a later screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Opens the screen that an intent names, as Android does: the window is shown before answers arrive. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        if (intent == null) throw new AssertionError("the app started no screen");
        try {
            // The class comes from the intent's component name, so the intent must name an
            // explicit component; a class that cannot be loaded becomes an AssertionError.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Runs create, start, postCreate, visible and resume in a device's order, so the
            // window is attached by the time resume returns.
            T a = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).visible().resume().get();
            AppRule.idle(1);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An intent for one of the app's screens. */
    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next screen the app started (from any activity), or null. */
    public static Intent started() {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // returned once; a second call yields the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the next screen the app started, failing when it is not of the given class. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent i = started();
        // The intent has already left the queue, so a mismatch loses it; a null intent prints as
        // null in the message.
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but the app started " + i);
        }
        return open(i);
    }

    /** Hands the result that a screen finished with back to the screen that opened it for a result. */
    public static void returnTo(Activity opener, Activity opened) {
        // Without this check, a screen that never called finish would hand back an unset result
        // code as if it were a real one.
        if (!opened.isFinishing()) throw new AssertionError(opened.getClass().getSimpleName() + " did not finish");
        // The opened screen's own intent is passed so Robolectric can match it to the request code
        // the opener used in startActivityForResult.
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppRule.idle(1);
    }

    /** The window on top: the latest dialog while it shows, else the activity's. */
    public static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing decides whether the dialog or the
        // activity window is on top.
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    /** What the dialog on top shows; fails when none shows. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shows");
        return d.getWindow().getDecorView();
    }

    /** Every text the user sees on the top window, one a line (lists laid out as a tall screen shows them). */
    public static String texts(Activity activity) {
        View root = root(activity);
        // An exact 480 by 4000 pixel measure lets list views create rows far below a phone's fold,
        // so texts and find can see them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return texts(root);
    }

    /** The texts of the shown text views under the view, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Only this view's own visibility is tested, but returning here skips its whole subtree,
        // so a GONE or INVISIBLE group hides every child.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty text views add nothing, so blank labels produce no empty lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Lets the app work until the top window shows the text (at most 10 seconds); returns what it shows then. */
    public static String await(Activity activity, String text) {
        String s = texts(activity);
        // Up to 100 rounds of 100 ms real sleep plus 100 ms of looper time, about 10 seconds in
        // all; the last texts are returned even if the text never appeared, so the caller must
        // assert on them.
        for (int i = 0; i < 100 && !s.contains(text); i++) {
            // The real sleep gives work on other threads wall-clock time, and idleFor then runs
            // what those threads posted to the main looper.
            pause(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            s = texts(activity);
        }
        return s;
    }

    /** Lets the app work until it has sent to the API (at most 10 seconds) and the answer has been handled. */
    public static void awaitSent(AppRule app, String api) {
        // Stops as soon as any send to this API is on record, so a send earlier in the same test
        // ends the wait at once; running out of time does not fail here.
        for (int i = 0; i < 100 && app.server.last(api) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause(100);
        }
        // This idle runs after the loop whether or not anything was sent.
        AppRule.idle(1);
    }

    /** The view with the given id name on the top window, or the first shown view whose text is the given text. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, String idOrText) {
        // Computing the texts first also measures and lays out the top window, so list rows exist
        // before the search, and the failure message lists what was shown.
        String shown = texts(activity);
        View v = find(root(activity), idOrText);
        if (v == null) throw new AssertionError("no view '" + idOrText + "' on " + activity.getClass().getSimpleName() + ":\n" + shown);
        return (T) v;
    }

    /** The view with the given id name, or the first shown view with the given text, under the given view; null if none. */
    public static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Only positive ids whose top byte is 0x7f are looked up by name; other ids, such as small
        // numbers set in code, never reach getResourceEntryName.
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f && key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
        // The id test runs before the text test and the walk is depth first in child order, so the
        // first match in that order wins, e.g. an earlier label beats a later button with the same
        // text.
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view with this id name or text on the top window, as a finger does (see {@link #tap(View)}). */
    public static void tap(Activity activity, String idOrText) {
        tap(find(activity, idOrText));
    }

    /**
     * Taps the view as a finger does: the nearest clickable view that listens (a check box or radio button checks itself
     * for its group's listener), or the list row that holds it; a disabled
     * view ignores it. A finger does not tap twice within a second and the app drops such taps (its click guards
     * read the wall clock), so a tap waits for what is left of that second. The answers it asks for may arrive.
     */
    public static void tap(View v) {
        // Example: previous tap at 10000 ms and now 10300 ms gives wait = 10000 + 1100 − 10300 =
        // 800 ms of real sleep; using 1100 rather than 1000 leaves 100 ms over the second.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) pause(wait);
        // Taken after the pause, so the next tap is spaced from when this tap actually happened.
        lastTap = System.currentTimeMillis();
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // A compound button is clicked even without a listener of its own, because
            // performClick toggles it and its group's listener reacts; a disabled match ends the
            // climb with no click.
            if ((c.hasOnClickListeners() && c.isClickable()) || c instanceof android.widget.CompoundButton) {
                if (c.isEnabled()) c.performClick();
                break;
            }
            // A row inside an AdapterView goes to the list's item click, with its position and the
            // item id at that position.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            // Inside a RecyclerView the row is clicked directly; if performClick reports no
            // listener, the climb goes on to the parents.
            if (c.getParent() instanceof android.support.v7.widget.RecyclerView && c.performClick()) break;
        }
        AppRule.idle(1);
    }

    /** Types the text into the field with the given id name, as the keyboard does. */
    public static void type(Activity activity, String id, String text) {
        EditText field = find(activity, id);
        // Focus comes first, as with a keyboard, so focus listeners run before the text changes.
        field.requestFocus();
        field.setText(text);
        AppRule.idle(0);
    }

    /** The form (or query) parameters the app last sent to the API; fails when it sent nothing. */
    public static Map<String, String> sent(AppRule app, String api) {
        ServerStandIn.Sent s = app.server.last(api);
        if (s == null) throw new AssertionError("nothing sent to " + api);
        // With an empty body and a '?' in the URL, the pairs come from the query string; any
        // non-empty body wins over the URL.
        String query = s.body.isEmpty() && s.url.contains("?") ? s.url.substring(s.url.indexOf('?') + 1) : s.body;
        Map<String, String> params = new LinkedHashMap<>();
        // Example: body "a=1&b=x%20y&&c" gives {a=1, b="x y", c=""}; the empty piece between && is
        // skipped, and a key without '=' maps to "". A repeated key keeps its first position but
        // takes the last value.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                // URLDecoder also turns '+' into a space, as form encoding does.
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return params;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared; the waiting loops carry on
            // regardless.
            Thread.currentThread().interrupt();
        }
    }
}
