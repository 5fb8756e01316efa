package com.selvotec.android.basic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProbeTmp {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void probe() throws Exception {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out;
        for (String r : System.getProperty("replies", "").split(";")) {
            if (r.contains("=")) app.reply(r.substring(0, r.indexOf('=')), r.substring(r.indexOf('=') + 1));
        }
        if (System.getProperty("home") != null) { BasicSupport.home(); } else BasicSupport.signIn();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(System.getProperty("cls", FragmentHost.class.getName()));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (System.getProperty("frag") != null) i.putExtra("fragment", System.getProperty("frag"));
        String ex = System.getProperty("extras", "");
        for (String kv : ex.split(",")) {
            if (!kv.contains("=")) continue;
            String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
            if (v.startsWith("i:")) i.putExtra(k, Integer.parseInt(v.substring(2)));
            else if (v.startsWith("b:")) i.putExtra(k, Boolean.parseBoolean(v.substring(2)));
            else i.putExtra(k, v);
        }
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, i).setup();
        Activity a = ctl.get();
        AppRule.idle(2);
        dump(a, "open");
        for (String step : System.getProperty("clicks", "").split(";")) {
            if (step.isEmpty()) continue;
            View v = find(a.getWindow().getDecorView(), step);
            if (v == null) { System.out.println("NOVIEW " + step); continue; }
            click(v);
            AppRule.idle(2);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(a).getNextStartedActivity();
            System.out.println("STARTED " + next + (next != null ? " " + next.getExtras() : ""));
            dump(a, step);
        }
        for (standin.ServerStandIn.Sent s : app.server.sent) System.out.println("SENT " + s.api + " " + s.body);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static void dump(Activity a, String step) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { sb.append(" DIALOG:"); texts(d.getWindow().getDecorView(), sb); }
        System.out.println("SCREEN[" + step + "] " + sb);
    }

    static View find(View v, String key) {
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v.getId() > 0) {
            try {
                if (key.equals(v.getResources().getResourceEntryName(v.getId())) && v.isShown()) return v;
            } catch (Exception e) { }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key);
            if (f != null) return f;
        }
        return null;
    }

    static void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                if (c.hasOnClickListeners() && c.performClick()) return;
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners()) { c.performClick(); return; }
        }
        v.performClick();
    }

    static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
