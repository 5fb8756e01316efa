package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.Screen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the education part's screens as a user does: taps by text, opens what the app started, reads what it sent. */
public final class EduScreens {
    private EduScreens() {
    }

    /** The intent of the screen that {@link #started} opened last. */
    public static Intent lastIntent;

    /** Opens the screen that the app started last, with the intent that the app built. */
    public static <T extends Activity> T started(AppRule app, Class<T> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app started no screen", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        lastIntent = i;
        return app.open(cls, i);
    }

    /** Hands what a finished screen set as its result back to the screen that started it. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRule.idle(1);
    }

    /** Taps the shown view with the given text: its nearest clickable parent, or its row in a list. */
    public static void tap(View root, String text) {
        View v = Screen.withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen:\n" + Screen.texts(root));
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        AppRule.idle(1);
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Removes the article, audio and video drafts that earlier tests left: the apps' draft folders are fixed when
     * their classes load, so they outlive one test, while a user's phone starts a run with what it holds.
     */
    public static void clearDrafts() {
        for (String dir : new String[]{com.selvotec.android.patienteducation.article.activities.ArticleHelper.ARTICLE_FOLDER_PATH,
                com.selvotec.android.patienteducation.audio.activity.AudioExplainCacheUtil.ARTICLE_FOLDER_PATH,
                com.selvotec.android.patienteducation.video.util.VideoArticleCacheUtil.ARTICLE_FOLDER_PATH}) {
            java.io.File[] files = new java.io.File(dir).listFiles();
            if (files != null) for (java.io.File f : files) f.delete();
        }
    }

    /**
     * A user's pause between two taps: some screens ignore a tap that comes within 500 ms (by the real clock) of the
     * one before it.
     */
    public static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The window shown last (a dialog or a popup). */
    public static View topWindow() {
        java.util.List<View> views = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return views.get(views.size() - 1);
    }

    public static String texts(Activity a) {
        return Screen.texts(a);
    }

    /** The form parameters that the app sent last to the given API. */
    public static Map<String, String> sent(AppRule app, String api) {
        ServerStandIn.Sent s = app.server.last(api);
        assertNotNull("the app sent nothing to " + api, s);
        Map<String, String> m = new LinkedHashMap<>();
        Uri u = Uri.parse("http://x/?" + s.body);
        for (String k : u.getQueryParameterNames()) m.put(k, u.getQueryParameter(k));
        return m;
    }
}
