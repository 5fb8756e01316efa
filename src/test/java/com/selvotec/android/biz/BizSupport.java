package com.selvotec.android.biz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the biz tests share: a look at the screen as the user has it, clicks and typing, and what the app sent. */
public final class BizSupport {
    private BizSupport() {
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The window on top: the latest dialog while it shows, else the activity's. */
    public static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return activity.getWindow().getDecorView();
    }

    /** Every text the user sees on the top window, one a line (lists laid out as a tall screen shows them). */
    public static String screen(Activity activity) {
        View root = root(activity);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        return sb.toString();
    }

    /** Lets the app work until the top window shows the text (at most 10 seconds); returns what it shows then. */
    public static String await(Activity activity, String text) {
        String s = screen(activity);
        for (int i = 0; i < 100 && !s.contains(text); i++) {
            AppRule.idle(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            s = screen(activity);
        }
        return s;
    }

    /** Lets the app work until it has sent to the API (at most 10 seconds) and the answer has been handled. */
    public static void awaitSent(AppRule app, String api) {
        for (int i = 0; i < 100 && app.server.last(api) == null; i++) {
            AppRule.idle(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppRule.idle(1);
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The view with the given id name on the top window, or the first shown view whose text is the given text. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, String idOrText) {
        screen(activity);
        View v = find(root(activity), idOrText);
        if (v == null) throw new AssertionError("no view '" + idOrText + "' on " + activity.getClass().getSimpleName() + ":\n" + screen(activity));
        return (T) v;
    }

    /** The view with the given id name, or the first shown view with the given text, under the given view; null if none. */
    public static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() != View.NO_ID) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (RuntimeException e) {
                // an id of no resource
            }
        }
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view (or the row or the clickable view that holds it, as a finger would) and lets the answers it asks for arrive. */
    public static void click(Activity activity, String idOrText) {
        click(find(activity, idOrText));
    }

    /** Clicks the view (or the row or the clickable view that holds it) and lets the answers it asks for arrive. */
    public static void click(View v) {
        if (!v.performClick()) {
            for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
                View parent = (View) c.getParent();
                if (parent instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                    int pos = list.getPositionForView(c);
                    list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                    break;
                }
                if (parent.hasOnClickListeners() || parent.getParent() instanceof android.support.v7.widget.RecyclerView) {
                    parent.performClick();
                    break;
                }
            }
        }
        AppRule.idle(1);
    }

    /** Types the text into the field with the given id, as the keyboard does. */
    public static void type(Activity activity, String id, String text) {
        android.widget.EditText field = find(activity, id);
        field.requestFocus();
        field.setText(text);
        AppRule.idle(0);
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The form parameters the app last sent to the API. */
    public static Map<String, String> sent(AppRule app, String api) throws Exception {
        standin.ServerStandIn.Sent s = app.server.last(api);
        if (s == null) throw new AssertionError("nothing sent to " + api);
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : s.body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
