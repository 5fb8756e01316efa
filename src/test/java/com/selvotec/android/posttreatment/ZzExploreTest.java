package com.selvotec.android.posttreatment;

import android.app.Activity;
import android.content.Intent;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZzExploreTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void explore() throws Exception {
        SignedIn.doctor();
        ShadowLog.stream = System.out;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlowDetailActivity.startActivity(host, "flow", "7001", "9001", "李明", "");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FlowDetailActivity a = app.open(FlowDetailActivity.class, next);
        AppRule.idle(3);
        System.out.println("SCREEN " + Screens.text(a.getWindow().getDecorView()));
        System.out.println("SENT " + new String(java.nio.file.Files.readAllBytes(app.sentLog().toPath())));
    }
}
