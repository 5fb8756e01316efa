package com.selvotec.android.posttreatment.doctorhonnrreflect;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.posttreatment.doctorhonnrreflect.activity.DoctorAchievementActivity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.activity.PatientVoteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's honours (医生成就): the counts of his work and the way to his patients' votes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorHonourTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theHonoursShowTheDoctorsCountsAndLeadToTheVotes() {
        DoctorAchievementActivity.startActivity(SignedIn.home(app));
        DoctorAchievementActivity honours = Started.open(app, DoctorAchievementActivity.class);
        String screen = Screens.text(honours.getWindow().getDecorView());
        assertTrue(screen, screen.startsWith("152|+5|") && screen.contains("3.9|36|+2") && screen.contains("1208|23|45|12"));
        assertTrue(app.server.last("doctoruser_getWallOfDoctorAchievement").body.contains("userId=1001"));

        honours.findViewById(R.id.rl_patient_commend).performClick();
        assertEquals(PatientVoteActivity.class.getName(), Started.intent().getComponent().getClassName());
    }

    @Test
    public void aRefusedAnswerIsShown() throws Exception {
        app.reply("doctoruser_getWallOfDoctorAchievement", "{\"errorCode\":2,\"msg\":\"暂无成就数据\"}");
        DoctorAchievementActivity.startActivity(SignedIn.home(app));
        DoctorAchievementActivity honours = Started.open(app, DoctorAchievementActivity.class);
        assertEquals("暂无成就数据", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.text(honours.getWindow().getDecorView()).contains("加载失败"));
    }
}
