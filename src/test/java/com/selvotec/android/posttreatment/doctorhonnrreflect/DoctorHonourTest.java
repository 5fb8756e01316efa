/*
 * Robolectric tests, under a paused looper, that open the honours page through
 * DoctorAchievementActivity.startActivity and the vote list through PatientVoteActivity's own
 * start method, then check screen text and request parameters. One test goes from the honours
 * page's rl_patient_commend row into the vote list. The other two replace one stub answer through
 * app.reply: one gives a vote without ratings and one gives a refusal.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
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

/**
 * The doctor's honours (医生成就): the counts of his work and the way to his patients' votes. No screen of the app
 * opens it; it is opened as its own start method does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorHonourTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theHonoursShowTheDoctorsCountsAndLeadToTheVotes() {
        DoctorAchievementActivity.startActivity(Ui.home());
        DoctorAchievementActivity honours = Ui.follow(DoctorAchievementActivity.class);
        String screen = Ui.texts(honours);
        // The wall answer is the same one the achievement wall in DoctorBrandTest reads, so the
        // service star block shows the same count and increase on both pages.
        assertTrue(screen, screen.contains("服务之星\n152\n+5\n") && screen.contains("患者投票\n36\n+2\n疾病分布：胆囊结石\n3.9\n")
                && screen.contains("患者总数：\n1208\n感谢信\n23\n心意礼物\n45\n患教文章\n12"));
        assertEquals("1001", Ui.sent(app, "doctoruser_getWallOfDoctorAchievement").get("userId"));

        Ui.tap(honours, "rl_patient_commend");
        PatientVoteActivity votes = Ui.follow(PatientVoteActivity.class);
        screen = Ui.texts(votes);
        assertTrue(screen, screen.contains("4.2\n28\n疗效\n98%满意\n态度\n99%满意\n科室：第 3 名\n专科：第 12 名\n"));
        // The filter tabs show a total first, then each disease, then past votes, each with its
        // count in full-width brackets.
        assertTrue(screen, screen.contains("综合\n（28）\n胆囊结石\n（15）\n腹股沟疝\n（9）\n过往患者投票\n（6）"));
        assertTrue(screen, screen.contains("患者：王**\n疾病：胆囊结石\n疗效：\n很满意\n  态度：\n很满意\n2026-11-20\n张医生手术做得很好"));
        assertEquals("1", Ui.sent(app, "doctoruser_getDoctorCommentList").get("pageId"));
    }

    /** A vote without ratings (a thank-you letter) still shows when it was posted. */
    @Test
    public void aVoteWithoutRatingsShowsItsDate() throws Exception {
        // A single vote of type 1 whose effect, attitude and cost are empty strings. Its row must
        // leave out the rating lines but keep patient, disease, date and content in that order.
        app.reply("doctoruser_getDoctorCommentList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[{\"id\":\"5103\",\"ident\":5103,\"isIn2Years\":\"1\","
                + "\"patient\":\"赵**\",\"isIp\":\"0\",\"tag\":\"胆囊结石\",\"type\":\"1\",\"effect\":\"\",\"attitude\":\"\",\"cost\":\"\","
                + "\"content\":\"感谢张医生的细心治疗。\",\"time\":\"2026-09-01\"}],\"pageInfo\":{\"recordCount\":\"1\",\"pageCount\":\"1\",\"pageId\":\"1\",\"pageSize\":\"10\"}}");
        PatientVoteActivity.startPatientVoteActivity(Ui.home());
        String screen = Ui.texts(Ui.follow(PatientVoteActivity.class));
        assertTrue(screen, screen.contains("患者：赵**\n疾病：胆囊结石\n2026-09-01\n感谢张医生的细心治疗。"));
    }

    @Test
    public void aRefusedAnswerIsShown() throws Exception {
        app.reply("doctoruser_getWallOfDoctorAchievement", "{\"errorCode\":2,\"msg\":\"暂无成就数据\"}");
        DoctorAchievementActivity.startActivity(Ui.home());
        DoctorAchievementActivity honours = Ui.follow(DoctorAchievementActivity.class);
        assertEquals("暂无成就数据", ShadowToast.getTextOfLatestToast());
        // Besides the toast carrying the answer's msg, the page must show 加载失败 in place of the
        // counts.
        assertTrue(Ui.texts(honours).contains("加载失败"));
    }
}
