package com.selvotec.android.basic.home;

import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeActivityTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void probe() {
        Intent next = SignInSupport.signIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        try {
            HomeActivity home = app.open(HomeActivity.class, next);
            AppRule.idle(3);
            for (int i = 2; i <= 5; i++) {
                home.findViewById(home.getResources().getIdentifier("rb_home_tab" + i, "id", home.getPackageName())).performClick();
                AppRule.idle(2);
            }
        } finally {
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (standin.ServerStandIn.Sent s : new java.util.ArrayList<>(app.server.sent)) seen.add(s.api + (new java.io.File("stubs/server/data/" + s.api + ".json").exists() ? "" : "  (no data)"));
            for (String s : seen) System.out.println("SENT " + s);
        }
    }
}
