package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RxSmokeTmp {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void all() throws Exception {
        User.getInstance().logout();
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\",\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"spaceId\":3001,\"isFollowupDoctor\":1}");
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
        List<String> names = Files.readAllLines(Paths.get("/tmp/rxjobs/acts.txt"));
        String only = System.getProperty("only");
        for (String n : names) {
            if (only != null && !n.contains(only)) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
                Robolectric.buildActivity(c, i).setup();
                AppRule.idle(1);
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.selvotec")) { at = e; break; }
                System.out.println("SMOKE FAIL " + n + " :: " + r + " @ " + at);
            }
        }
    }
}
