package com.selvotec.android.patienteducation;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.HelperFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class EduSmokeTmpTest {
    @Rule public final AppRule app = new AppRule();
    private final String name;

    public EduSmokeTmpTest(String name) { this.name = name; }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> acts() {
        List<Object[]> l = new ArrayList<>();
        for (String n : System.getProperty("acts", "").split(",")) if (!n.isEmpty()) l.add(new Object[]{n});
        return l;
    }

    @Test
    public void open() throws Exception {
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\",\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"spaceId\":3001,\"isFollowupDoctor\":1}");
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
        Context c = RuntimeEnvironment.getApplication();
        String n = name;
        try {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(n);
            Intent i = new Intent(c, cls);
            i.putExtra("surgeryId", "1"); i.putExtra("proposalId", "1"); i.putExtra("patientId", "1"); i.putExtra("articleId", "1");
            i.putExtra("keyUrl", "http://127.0.0.1/x"); i.putExtra("url", "http://127.0.0.1/x");
            app.open(cls, i);
            System.out.println("SMOKE OK " + n);
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + n + " : " + t);
            Throwable r = t; while (r.getCause() != null) r = r.getCause();
            System.out.println("   root: " + r);
            int k = 0;
            for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.selvotec") || k++ < (System.getProperty("full") != null ? 40 : 0)) { System.out.println("    at " + e); } }
        }
    }
}
