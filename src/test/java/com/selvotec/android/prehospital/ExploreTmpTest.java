package com.selvotec.android.prehospital;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.HelperFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTmpTest {
    @Rule public final AppRule app = new AppRule();

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safe(v) : "";
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " " + id + " '" + ((TextView) v).getText() + "'");
        else System.out.println(ind + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\",\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"spaceId\":3001,\"isFollowupDoctor\":1}");
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
        android.support.v4.app.FragmentActivity a = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment f = new com.selvotec.android.prehospital.brandcollege.home.CollegeHomeListFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        AppRule.idle(2);
        dump(a.getWindow().getDecorView(), "");
        for (standin.ServerStandIn.Sent s : app.server.sent) System.out.println("SENT " + s);
    }
}
