package com.selvotec.android.basic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SmokeTmp {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void all() throws Exception {
        BasicSupport.signIn();
        String only = System.getProperty("only");
        List<String> names = Files.readAllLines(Paths.get("/tmp/basicjobs/acts.txt"));
        for (String n : names) {
            if (only != null && !n.contains(only)) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Activity a = Robolectric.buildActivity(c, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c)).setup().get();
                AppRule.idle(1);
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                System.out.println("OK   " + n + " :: " + sb);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                String where = "";
                for (StackTraceElement e : st) if (e.getClassName().startsWith("com.selvotec")) { where = e.toString(); break; }
                System.out.println("FAIL " + n + " :: " + r + " @ " + where);
            }
        }
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
