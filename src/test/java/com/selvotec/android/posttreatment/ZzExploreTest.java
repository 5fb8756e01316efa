package com.selvotec.android.posttreatment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZzExploreTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void explore() throws Exception {
        Intent next = SignInSupport.signIn();
        HomeActivity home = app.open(HomeActivity.class, next);
        AppRule.idle(1);
        ShadowLog.stream = System.out;
        for (String name : System.getProperty("open", "").split(",")) {
            if (name.isEmpty()) continue;
            int before = app.server.sent.size();
            System.out.println("=== OPEN " + name);
            try {
                Class<?> c = Class.forName(name);
                Intent intent = null;
                for (Method m : c.getMethods()) {
                    if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("start") && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isAssignableFrom(HomeActivity.class)) {
                        m.invoke(null, home);
                        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                        break;
                    }
                }
                if (intent == null) intent = new Intent(home, c);
                Activity a = Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
                AppRule.idle(2);
                System.out.println("SCREEN " + Screens.text(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                System.out.println("FAILED " + r);
                for (int i = 0; i < Math.min(8, r.getStackTrace().length); i++) System.out.println("    at " + r.getStackTrace()[i]);
            }
            StringBuilder apis = new StringBuilder();
            for (int i = before; i < app.server.sent.size(); i++) apis.append(app.server.sent.get(i).api).append(' ');
            System.out.println("APIS " + apis);
        }
    }
}
