package com.selvotec.android.posttreatment;

import android.content.Intent;
import android.widget.EditText;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreatePatientByPhotoActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZzExploreTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void explore() throws Exception {
        Intent next = SignInSupport.signIn();
        ShadowLog.stream = System.out;
        HomeActivity home = app.open(HomeActivity.class, next);
        CreatePatientByPhotoActivity.startCreatePatientByPhotoActivity(home, null, -1, "");
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreatePatientByPhotoActivity c = app.open(CreatePatientByPhotoActivity.class, i);
        System.out.println("SCREEN1 " + Screens.text(c.getWindow().getDecorView()));
        ((EditText) c.findViewById(R.id.et_add_patientcourse_mark)).setText("胆囊结石术后，待复查");
        c.findViewById(android.R.id.button2).performClick();
        AppRule.idle(3);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing " + c.isFinishing());
        home.findViewById(R.id.rb_home_tab2).performClick();
        AppRule.idle(3);
        System.out.println("SCREEN " + Screens.text(home.getWindow().getDecorView()));
        android.widget.ListView groups = Screens.find(home.getSupportFragmentManager().findFragmentByTag("MyPatientFragment").getView(), android.widget.ListView.class);
        for (int k = 0; k < groups.getChildCount(); k++) System.out.println("ROW " + k + " " + Screens.text(groups.getChildAt(k)));
        groups.performItemClick(groups.getChildAt(2), 2, 0);
        AppRule.idle(1);
        Intent g = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + g + " " + g.getExtras());
        android.app.Activity pl = app.open((Class<android.app.Activity>) Class.forName(g.getComponent().getClassName()), g);
        AppRule.idle(2);
        System.out.println("SCREEN2 " + Screens.text(pl.getWindow().getDecorView()));
    }
}
