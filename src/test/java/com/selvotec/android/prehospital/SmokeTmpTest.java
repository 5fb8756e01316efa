package com.selvotec.android.prehospital;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.HelperFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void smoke() throws Exception {
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\",\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"spaceId\":3001,\"isFollowupDoctor\":1}");
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
        String m = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher mt = Pattern.compile("<activity[^>]*android:name=\"(com.selvotec.android.prehospital[^\"]*)\"").matcher(m);
        String only = System.getProperty("only");
        StringBuilder out = new StringBuilder();
        while (mt.find()) {
            String name = mt.group(1);
            if (only != null && !name.contains(only)) continue;
            String res;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Robolectric.buildActivity(c, new Intent()).setup();
                AppRule.idle(1);
                res = "OK";
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null && r.getCause() != r) r = r.getCause();
                StringBuilder where = new StringBuilder();
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("com.selvotec") ) { where.append(e.getClassName().replaceAll(".*\\.", "")).append(':').append(e.getLineNumber()).append(' '); if (where.length() > 200) break; }
                }
                res = "FAIL " + r.getClass().getSimpleName() + ": " + String.valueOf(r.getMessage()).replace('\n', ' ') + " @ " + where;
            }
            out.append(name.replace("com.selvotec.android.prehospital.", "")).append(" -> ").append(res).append('\n');
        }
        Files.write(Paths.get("/tmp/prejobs/smoke.txt"), out.toString().getBytes("UTF-8"));
    }
}
