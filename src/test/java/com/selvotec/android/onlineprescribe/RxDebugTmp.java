package com.selvotec.android.onlineprescribe;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.activity.RecipeListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RxDebugTmp {
    @Rule public final AppRule app = new AppRule();

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        SignInSupport.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity.class);
        i.putExtra("teamId", "6601");
        android.app.Activity a = app.open(com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity.class, i);
        AppRule.idle(3);
        System.out.println("DBG data=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dump(a.getWindow().getDecorView(), "");
        for (Object s : app.server.sent) System.out.println("SENT " + s);
    }
}
