/*
 * Runnable entry point shaped as a test that does not assert. It sets up AppRule by hand, launches
 * SplashActivity, and keeps its own stack of ActivityControllers that mirrors what a user would
 * see. Each step from -Dsteps is parsed in perform and applied to the top activity or a showing
 * dialog. settle then runs the looper and follow pushes newly started activities and pops finished
 * ones. report prints the texts and renders the screen to a 480×800 PNG; NATIVE graphics mode
 * makes Canvas draw real pixels.
 */
package com.selvotec.android.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.doctor.start.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app from its launcher as Android would, follows the steps given in
 * -Dsteps ("click:TEXT_OR_ID;type:ID=TEXT;swipe;tap;back;wait:SECONDS", split by ';'), prints the activity on top and the
 * texts on the screen after each step, and saves target/start/step-N.png. -Ddata=FOLDER gives the server stand-in
 * its answers (default stubs/server/data); -Dlog prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    /**
     * The top of the stack (peek) is the visible screen. The splash at the bottom is never popped,
     * because follow keeps at least one entry.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Counts saved screenshots; the initial "start" report is step-0.png.
     */
    private int shot;

    @Test
    public void run() throws Throwable {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out;
        AppRule app = new AppRule();
        // There is no @Rule here, so before is called directly; it is reachable because AppRule is
        // in the same package.
        app.before();
        System.out.println("server stand-in: " + app.server.baseUrl() + " (what the app sent: " + app.sentLog() + ")");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        stack.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        settle(0);
        report("start");
        String steps = System.getProperty("steps", "");
        // An empty -Dsteps splits into one empty string, which is skipped, so only the start
        // screen is reported.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            perform(step);
            report(step);
        }
    }

    private void perform(String step) throws Exception {
        // Only the first ':' separates verb and argument; "type:name=a:b" gives verb "type" and
        // argument "name=a:b".
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (verb.equals("wait")) {
            // A bare "wait" waits one second; a non-numeric argument makes parseInt throw.
            settle(arg.isEmpty() ? 1 : Integer.parseInt(arg));
        } else if (verb.equals("swipe")) {
            View pager = findPager(root());
            if (pager == null) throw new AssertionError("no pager on the screen");
            ViewPager p = (ViewPager) pager;
            // Moves one page without animation, so the settle(0) that follows is enough.
            p.setCurrentItem(p.getCurrentItem() + 1, false);
            settle(0);
        } else if (verb.equals("tap")) {
            View r = root();
            // The views need real bounds before getGlobalVisibleRect can be used; the centre
            // tested below is (240, 400).
            layout(r);
            List<View> all = new ArrayList<>();
            collect(r, all);
            View hit = null;
            android.graphics.Rect rect = new android.graphics.Rect();
            for (View v : all) {
                // The last match in pre-order wins, which is the deepest or later-drawn clickable
                // view covering the centre.
                if (v.hasOnClickListeners() && v.getGlobalVisibleRect(rect) && rect.contains(r.getWidth() / 2, r.getHeight() / 2)) hit = v;
            }
            if (hit == null) throw new AssertionError("nothing to tap in the middle of the screen");
            hit.performClick();
            settle(0);
        } else if (verb.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog takes the back press before the activity does.
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else top().onBackPressed();
            settle(0);
        } else if (verb.equals("click")) {
            View v = find(arg, false);
            if (v == null) throw new AssertionError("no view with text or id '" + arg + "'");
            click(v);
            settle(0);
        } else if (verb.equals("type")) {
            // An argument without '=' makes indexOf return -1, and substring then throws.
            String id = arg.substring(0, arg.indexOf('='));
            View v = find(id, true);
            if (!(v instanceof EditText)) throw new AssertionError("no field with id '" + id + "'");
            ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
            settle(0);
        } else {
            throw new AssertionError("unknown step " + step);
        }
    }

    private static View findPager(View v) {
        // isShown requires the view and all its ancestors to be visible; the first such pager
        // found depth-first is used.
        if (v instanceof ViewPager && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findPager(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View v) {
        // Walks up from the view to its ancestors. A view whose parent is an AdapterView is
        // treated as a row: it is clicked itself if clickable and handled, otherwise clicked as a
        // list item. For example, a TextView inside a non-clickable ListView row reaches the row,
        // then calls performItemClick(row, pos, id).
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                if (c.isClickable() && c.performClick()) return;
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() || c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
        }
        // Reached only when no ancestor is clickable or a list row.
        v.performClick();
    }

    /** Runs what is due on the main looper, advancing the clock by the given seconds; follows started activities. */
    private void settle(int seconds) throws InterruptedException {
        // Makes seconds+1 passes. The first advances 0 s; each later pass sleeps 200 ms of real
        // time and advances the looper 1 s. Example: wait:3 gives 3 s of looper time and about 600
        // ms of wall time.
        for (int i = 0; i <= seconds; i++) {
            if (i > 0) Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i == 0 ? 0 : 1));
            follow();
        }
    }

    private void follow() {
        // At most 20 starts per pass, so activities that keep starting each other cannot hang the
        // run.
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> below = stack.peek();
                below.pause(); // as Android does, the screen below pauses, and stops once the new one shows
                stack.push(Robolectric.buildActivity(cls, next).setup());
                below.stop();
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("  (not opened: " + next + ")");
            }
            // Runs the new screen's posted work, which may start another activity that the next
            // loop turn picks up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean revealed = false;
        // Pops finished screens from the top. Only the first one popped was visible, so only it is
        // paused and stopped; lower ones were stopped when they were covered.
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            if (!revealed) done.pause().stop();
            done.destroy();
            revealed = true;
        }
        // the screen that shows again restarts and resumes
        if (revealed && !top().isFinishing()) stack.peek().restart().resume();
    }

    /**
     * Fixed 480×800 size, matching the bitmap drawn in report.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private Activity top() {
        return stack.peek().get();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog's window is used instead of the activity's for finding, tapping and
        // reporting.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private View find(String key, boolean idOnly) {
        List<View> all = new ArrayList<>();
        collect(root(), all);
        // Id matches win over text matches; within each kind the first view in traversal order is
        // returned.
        for (View v : all) if (key.equals(idName(v))) return v;
        if (!idOnly) for (View v : all) if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            // Ids with no resource entry, for example generated at runtime, make
            // getResourceEntryName throw; they are treated as having no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== " + step + " -> " + top().getClass().getName());
        List<View> all = new ArrayList<>();
        collect(root(), all);
        StringBuilder sb = new StringBuilder();
        for (View v : all) {
            if (!(v instanceof TextView)) continue;
            CharSequence text = ((TextView) v).getText();
            // Empty fields are listed by their hint, so input fields still show up in the report.
            if (text == null || text.length() == 0) text = ((TextView) v).getHint();
            if (text == null || text.length() == 0) continue;
            String id = idName(v);
            sb.append("  ").append(id == null ? "" : "[" + id + "] ").append(text).append('\n');
        }
        System.out.print(sb);
        // This is the latest toast of the whole run, so an earlier toast can be printed again
        // after later steps.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("  toast: " + toast);
        View root = root();
        layout(root);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The window is laid out just above so drawing uses 480×800 bounds even though it is not
        // attached to a real display.
        root.draw(new Canvas(b));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "step-" + (shot++) + ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("  screen: " + png.getPath());
    }
}
