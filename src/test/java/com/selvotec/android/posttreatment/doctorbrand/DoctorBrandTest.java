/*
 * Robolectric tests, run with a paused main looper, that go from the home screen's fifth tab into
 * the patients' vote list, a vote's detail page and its reply form, the service star page and the
 * achievement wall. They check both the joined screen text and the parameters each request sent.
 * Several tests read a shipped JSON answer from stubs/server/data, change one field with a plain
 * string replace and pass it to app.reply before the screen is opened. This checks each page
 * against a missing or changed field without keeping a second data file.
 */
package com.selvotec.android.posttreatment.doctorbrand;

import android.widget.ListView;
import android.widget.RatingBar;

import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.ReplyCommentActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.AchievementActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.PatientSigninIntroductionActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The doctor brand pages opened from the 我 tab: the patients' votes and the answer to one, the service star and the achievement wall. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorBrandTest {
    /**
     * The rule holds the canned answers and records the requests. A reply must be set before the
     * request it shapes is made, and a later reply changes the answer for requests made after it,
     * as the no-votes test relies on.
     */
    @Rule public final AppRule app = new AppRule();

    /**
     * Opens the home screen and selects its fifth tab, where the doctor brand entries live. The
     * HomeActivity is returned so that a test can tap an entry more than once.
     */
    private static HomeActivity meTab() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        return home;
    }

    @Test
    public void theVotesPageShowsTheDoctorsRatingsAndThePatientsVotes() {
        Ui.tap(meTab(), "rl_patient_commend");
        PatientVoteListActivity votes = Ui.follow(PatientVoteListActivity.class);
        String screen = Ui.texts(votes);
        // Ui.texts gives the visible texts as one newline-joined string, so these contains checks
        // fix the order of ratings, ranks and vote count as well as their values.
        assertTrue(screen, screen.contains("98%满意\n99%满意\n科室: 第 3 名\n专科: 第 12 名\n两年内投票 28"));
        assertTrue(screen, screen.contains("胆囊结石 15\n腹股沟疝 9"));
        assertTrue(screen, screen.contains("王**\n胆囊结石\n很满意\n很满意\n看病经验：张医生手术做得很好"));
        // The vote list is asked for by doctorId, while the achievement wall below sends userId
        // with a different value, so the two ids are not interchangeable.
        assertEquals("2001", Ui.sent(app, "doctorcomment_listDetail").get("doctorId"));
        ListView list = Ui.find(votes, "lv_comment");
        // The adapter count includes the list's header and footer views, so both are subtracted to
        // leave only the vote rows, two in the shipped answer.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** A header that shows the alert without a warning level still shows the ratings. */
    @Test
    public void theVotesPageOpensWhenTheAlertHasNoWarningLevel() throws Exception {
        String header = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcomment_listDetail.json")), "UTF-8");
        // The cheatTimes pair is removed together with its trailing comma so the JSON stays valid,
        // and isShowAlert is set to 1. The page must then show the 说明 alert while still showing
        // both ratings.
        app.reply("doctorcomment_listDetail", header.replace("\"cheatTimes\":\"0\",", "").replace("\"isShowAlert\":\"0\"", "\"isShowAlert\":\"1\""));
        Ui.tap(meTab(), "rl_patient_commend");
        String screen = Ui.texts(Ui.follow(PatientVoteListActivity.class));
        assertTrue(screen, screen.contains("说明") && screen.contains("98%满意\n99%满意"));
    }

    /** A satisfaction of 60% fills three of the five stars. */
    @Test
    public void theVotesPageShowsASatisfactionAsItsShareOfFiveStars() throws Exception {
        String header = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcomment_listDetail.json")), "UTF-8");
        // Only rate1Precent changes, from 98% to 60%. Five stars times 0.6 gives 3, the rating the
        // curative_effect bar must hold within 0.01.
        app.reply("doctorcomment_listDetail", header.replace("\"rate1Precent\":\"98%\"", "\"rate1Precent\":\"60%\""));
        Ui.tap(meTab(), "rl_patient_commend");
        RatingBar stars = Ui.find(Ui.follow(PatientVoteListActivity.class), "curative_effect");
        assertEquals(3f, stars.getRating(), 0.01f);
    }

    /** A vote opens in its detail page, whose 回应 button leads to the reply that the doctor submits. */
    @Test
    public void aVoteIsAnsweredFromItsDetailPage() {
        Ui.tap(meTab(), "rl_patient_commend");
        PatientVoteListActivity votes = Ui.follow(PatientVoteListActivity.class);
        // The row is tapped by its full experience text, so this string must match the stubbed
        // content exactly.
        Ui.tap(votes, "看病经验：张医生手术做得很好，术后恢复很快，讲解也耐心。");
        PatientVoteDetailActivity vote = Ui.follow(PatientVoteDetailActivity.class);
        // The detail request carries the tapped vote's commentId, the same id the reply later
        // submits.
        assertEquals("5101", Ui.sent(app, "doctorcomment_detail").get("commentId"));
        String screen = Ui.texts(vote);
        assertTrue(screen, screen.contains("王**\n胆囊结石\n疗效：\n很满意\n  态度：\n很满意\n看病经验：张医生手术做得很好"));
        assertTrue(screen, screen.contains("看病目的：手术治疗\n治疗方式：腹腔镜胆囊切除术\n") && screen.contains("治疗费用：15000元\n本投票回应(1)\n张医生：\n2026-11-21\n谢谢您的信任"));

        Ui.tap(vote, "tv_reply");
        ReplyCommentActivity reply = Ui.follow(ReplyCommentActivity.class);
        assertTrue(Ui.texts(reply).startsWith("温馨提示\n"));
        // The 温馨提示 dialog opens over the reply form and must be dismissed before the form is used.
        Ui.tap(Ui.find(Ui.dialog(), "知道了"));
        // With et_reply still empty, tv_commit must not accept a tap. Typing text below is what
        // makes it clickable.
        assertFalse(reply.findViewById(R.id.tv_commit).isClickable());
        Ui.type(reply, "et_reply", "感谢您的认可，祝您早日康复。");
        assertTrue(reply.findViewById(R.id.tv_commit).isClickable());
        Ui.tap(reply, "tv_commit");
        // On submit, the commentId and the typed content are sent, the pending-review toast shows,
        // and the reply page finishes.
        assertEquals("5101", Ui.sent(app, "doctorcomment_addPost").get("commentId"));
        assertEquals("感谢您的认可，祝您早日康复。", Ui.sent(app, "doctorcomment_addPost").get("content"));
        assertEquals("您已回应成功，审核通过后才能被展示", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isFinishing());
    }

    /** A vote whose answer gives no page count still lists its responses. */
    @Test
    public void aVoteWithoutAPageCountShowsItsResponses() throws Exception {
        String detail = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcomment_detail.json")), "UTF-8");
        // pageCount is removed with its comma, so the detail page must list the responses without
        // knowing the number of pages.
        app.reply("doctorcomment_detail", detail.replace("\"pageCount\":\"1\",", ""));
        Ui.tap(meTab(), "rl_patient_commend");
        Ui.tap(Ui.follow(PatientVoteListActivity.class), "看病经验：张医生手术做得很好，术后恢复很快，讲解也耐心。");
        String screen = Ui.texts(Ui.follow(PatientVoteDetailActivity.class));
        assertTrue(screen, screen.contains("本投票回应(1)\n张医生：\n2026-11-21\n谢谢您的信任"));
    }

    @Test
    public void theServiceStarShowsTheDiseasesServed() {
        Ui.tap(meTab(), "rl_service_star");
        String screen = Ui.texts(Ui.follow(ServiceStarActivity.class));
        // startsWith fixes these rows to the top of the page: first the total, then each disease's
        // block in the order of the stub answer.
        assertTrue(screen, screen.startsWith("共152例\n高血压\n+ 5\n86例\n2\n冠心病\n+ 2\n41例\n7\n"));
    }

    @Test
    public void aDoctorWithoutVotesIsOfferedTheQrCodeAndAnErrorIsShown() throws Exception {
        // A successful answer with zero votes, an empty hot text and an empty diseaseVoteList.
        app.reply("doctorcomment_listDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"commentInfo\":{\"cheatTimes\":\"0\","
                + "\"isShowAlert\":\"0\",\"voteCnt\":\"0\",\"voteCntIn2Years\":\"0\",\"hot\":\"\"},\"diseaseVoteList\":[]}}");
        HomeActivity home = meTab();
        Ui.tap(home, "rl_patient_commend");
        String screen = Ui.texts(Ui.follow(PatientVoteListActivity.class));
        // The empty header may read either of two texts, so both are accepted. Either way the page
        // must offer the QR code instead of a list.
        assertTrue(screen, screen.contains("暂无患者推荐\n0\n两年内数据") || screen.contains("暂无患者推荐\n0\n暂无统计"));
        assertTrue(screen, screen.contains("还没有患者为您投票\n领取二维码"));

        // The same home screen is reused. After the answer is swapped for errorCode 1, a second
        // tap opens a new list, and the answer's msg must be the latest toast.
        app.reply("doctorcomment_listDetail", "{\"errorCode\":1,\"msg\":\"医生信息有误\"}");
        Ui.tap(home, "rl_patient_commend");
        Ui.follow(PatientVoteListActivity.class);
        assertEquals("医生信息有误", ShadowToast.getTextOfLatestToast());
    }

    /** An inactivity answer whose isShow is null opens the sign-in introduction without an error. */
    @Test
    public void theSigninIntroductionTakesAnInactivityAnswerWithoutIsShow() throws Exception {
        String wall = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctoruser_getWallOfDoctorAchievement.json")), "UTF-8");
        // The wall's wxSigninCount is set to 0 before rl_checkin is tapped on the achievement
        // page.
        app.reply("doctoruser_getWallOfDoctorAchievement", wall.replace("\"wxSigninCount\":152", "\"wxSigninCount\":0"));
        // isShow is a JSON null rather than a string, which the introduction page must read
        // without failing.
        app.reply("wxservicestart_getbubbleinfos4inactive", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShow\":null}}");
        Ui.tap(meTab(), "rl_achievement");
        Ui.tap(Ui.follow(AchievementActivity.class), "rl_checkin");
        Ui.follow(PatientSigninIntroductionActivity.class);
        // The test waits until the inactivity request has gone out, so the toast check does not
        // run before it.
        Ui.awaitSent(app, "wxservicestart_getbubbleinfos4inactive");
        assertNotEquals(AbsAPIRequestUltra.ERROR_DATA_CONTENT, ShadowToast.getTextOfLatestToast());
    }

    /** An inactivity notice that arrives while another screen covers the introduction shows when the user comes back. */
    @Test
    public void anInactivityNoticeAnsweredWhileTheIntroductionIsCoveredShowsOnReturn() throws Exception {
        app.reply("wxservicestart_getbubbleinfos4inactive", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShow\":\"1\",\"desc\":\"您已30天没有新的签到患者\"}}");
        // This start is only recorded. The controller below is built from that recorded intent so
        // the test can drive the lifecycle step by step.
        PatientSigninIntroductionActivity.startActivity(Ui.home(), "", true);
        // the user leaves at once, before the answer is in
        ActivityController<PatientSigninIntroductionActivity> intro = Robolectric.buildActivity(PatientSigninIntroductionActivity.class, Ui.started())
                .create().start().postCreate(null).resume().pause().stop();
        // The request goes out while the page is stopped, so its answer comes in with no screen in
        // front.
        Ui.awaitSent(app, "wxservicestart_getbubbleinfos4inactive");
        intro.restart().start().resume();
        // Lets the work posted during restart and resume run before the dialog is read. The notice
        // must show only once the page is back.
        AppRule.idle(1);
        assertTrue(Ui.texts(Ui.dialog()).contains("您已30天没有新的签到患者"));
    }

    @Test
    public void theAchievementWallShowsTheDoctorsCounts() {
        Ui.tap(meTab(), "rl_achievement");
        AchievementActivity wall = Ui.follow(AchievementActivity.class);
        String screen = Ui.texts(wall);
        assertTrue(screen, screen.contains("服务之星\n152\n+5\n") && screen.contains("胆囊结石 腹股沟疝") && screen.contains("个人网站访问\n12860\n+17"));
        // The wall is asked for by userId, unlike the vote list's doctorId.
        assertEquals("1001", Ui.sent(app, "doctoruser_getWallOfDoctorAchievement").get("userId"));
    }
}
