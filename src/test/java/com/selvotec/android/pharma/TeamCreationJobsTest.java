/*
 * Covers three kinds of team screen, each started from a bare caller after sign-in: the team
 * introduction page, the commit step of team creation, and the income detail and income allocation
 * pages of team 6601. Each test reads the screen's texts, then checks the named request the screen
 * sent and the toast, started intent or finishing state that the user's taps lead to. Where a case
 * needs a different server answer, the test sets that reply's JSON before starting the screen
 * again. Both allocation tests begin with the same state, the team share at 20% and 10% left, and
 * differ only in how the plus button is pressed.
 */
package com.selvotec.android.pharma;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.pharma.doctorgroup.activity.MyExpertTeamIntroduceActivity;
import com.selvotec.android.pharma.doctorgroup.activity.NewCreateTeamCommitActivity;
import com.selvotec.android.pharma.doctorgroup.activity.NewCreateTeamSetActivity;
import com.selvotec.android.pharma.doctorgroup.activity.NewCreateTeamSuccessActivity;
import com.selvotec.android.pharma.doctorgroup.entity.TeamMemberEntity;
import com.selvotec.android.pharma.doctorgroup.worktime.WorkMoneyDetailActivity;
import com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeAllocateActivity;
import com.selvotec.android.posttreatment.widget.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的专家团队 (the expert team list's entry), the last step of creating a team (its lead expert and price) and a
 * team's income by month (收益明细) and how the leader shares it (收益分配设置).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class TeamCreationJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theTeamPageExplainsTeamsAndOffersCreationToDoctorsOfTheLevel() throws Exception {
        MyExpertTeamIntroduceActivity.startActivity(caller, false);
        MyExpertTeamIntroduceActivity a = Ui.follow(MyExpertTeamIntroduceActivity.class);
        String texts = Ui.await(a, "什么是专家团队");
        assertTrue(texts, texts.contains("我的专家团队") && texts.contains("由您领衔，邀请合作医生组成团队，共同为患者提供会诊服务。\n团队成员至少两名"));
        // The guide is requested with spaceId 3001, the same value later sent as createSpaceId
        // when a team is submitted.
        assertEquals("3001", Ui.sent(app, "doctorteam_doctorTeamGuide").get("spaceId"));
        Ui.tap(a, "创建专家团队");
        // The create button leads to NewCreateTeamSetActivity. The commit screen tested below is
        // started directly with its data instead.
        assertEquals(NewCreateTeamSetActivity.class.getName(), Ui.started().getComponent().getClassName());

        // The reply keeps the title, so the wait below still finds it, and sets isSuitLevel to
        // "0", which must hide the create button.
        app.reply("doctorteam_doctorTeamGuide", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"title\":\"什么是专家团队\",\"isSuitLevel\":\"0\"}}");
        MyExpertTeamIntroduceActivity.startActivity(caller, false);
        MyExpertTeamIntroduceActivity low = Ui.follow(MyExpertTeamIntroduceActivity.class);
        Ui.await(low, "什么是专家团队");
        assertFalse("no creation below the level", low.findViewById(com.selvotec.android.doctor.R.id.btn_creatTeam).isShown());
    }

    @Test
    public void aTeamIsSubmittedWithItsLeadExpertAndPriceOnlyWhenBothAreChosen() {
        ArrayList<TeamMemberEntity> members = new ArrayList<>();
        // The lead expert is later picked by row text and memberInfo is matched by pattern, so the
        // check does not depend on the order the members are added.
        members.add(new TeamMemberEntity("3", "张医生", "13800000001", "主任医师"));
        members.add(new TeamMemberEntity("2", "李明", "13800000002", "副主任医师"));
        NewCreateTeamCommitActivity.startActivity(caller, members, "高血压专家团队", "高血压、冠心病");
        NewCreateTeamCommitActivity a = Ui.follow(NewCreateTeamCommitActivity.class);
        // Member rows show name and title joined by three spaces; that same text is what the later
        // tap uses to pick the lead.
        String texts = Ui.await(a, "李明   副主任医师");
        assertTrue(texts, texts.contains("张医生   主任医师") && texts.contains("接诊价格"));
        assertEquals("3001", Ui.sent(app, "doctorteam_getDoctorTeamPrice").get("spaceId"));

        // Submit checks run in a fixed order, lead expert first and price second. Each tap below
        // satisfies one check and moves the toast on to the next.
        Ui.tap(a, "提交");
        assertEquals("请选择领衔专家", ShadowToast.getTextOfLatestToast());
        Ui.tap(a, "张医生   主任医师");
        assertTrue(Ui.texts(a).contains("领衔专家"));
        Ui.tap(a, "提交");
        assertEquals("请选择接诊价格", ShadowToast.getTextOfLatestToast());
        Ui.tap(a, "接诊价格");
        // Confirming the price picker without moving it gives 100元, which is sent as teamPrice
        // "100" without the unit.
        Ui.tap(a, "确定");
        assertTrue(Ui.texts(a).contains("100元"));

        Ui.tap(a, "提交");
        Ui.awaitSent(app, "doctorteam_submitDoctorTeam");
        Map<String, String> sent = Ui.sent(app, "doctorteam_submitDoctorTeam");
        assertEquals("100", sent.get("teamPrice"));
        assertEquals("高血压专家团队", sent.get("teamTitle"));
        assertEquals("高血压、冠心病", sent.get("teamSpecialize"));
        assertEquals("3001", sent.get("createSpaceId"));
        // memberInfo is checked by pattern. [^}]* keeps the name and the isExpert flag inside one
        // JSON object, and the two alternatives accept either key order, so the picked member must
        // carry isExpert "1" however its keys are written.
        assertTrue(sent.get("memberInfo"), sent.get("memberInfo").matches(".*\"name\":\"张医生\"[^}]*\"isExpert\":\"1\".*")
                || sent.get("memberInfo").matches(".*\"isExpert\":\"1\"[^}]*\"name\":\"张医生\".*"));
        assertEquals(NewCreateTeamSuccessActivity.class.getName(), Ui.started().getComponent().getClassName());
        AppRule.idle(0);
    }

    @Test
    public void aTeamsIncomeIsListedByMonthAndAnotherMonthCanBeChosen() {
        // The team id 6601 is sent as teamHotId, the same key the allocation page uses.
        WorkMoneyDetailActivity.startActivity(caller, "6601");
        WorkMoneyDetailActivity a = Ui.follow(WorkMoneyDetailActivity.class);
        String texts = Ui.await(a, "团队会诊 王芳");
        assertTrue(texts, texts.contains("2024-03") && texts.contains("本月团队总收入") && texts.contains("1,260.00")
                && texts.contains("上月收益已于3月15日发放") && texts.contains("+300.00"));
        Map<String, String> sent = Ui.sent(app, "workload_getTeamIncomeDetail");
        assertEquals("6601", sent.get("teamHotId"));
        // The first load sends month as an empty string, which leaves the choice of month to the
        // server.
        assertEquals("the server's latest month first", "", sent.get("month"));

        Ui.tap(a, "rl_filter");
        assertTrue(a.findViewById(com.selvotec.android.doctor.R.id.ll_filter_layout).isShown());
        ((WheelView) a.findViewById(com.selvotec.android.doctor.R.id.wv_filter_time)).setCurrentItem(1);
        Ui.tap(a, "tv_filter_confirm");
        assertEquals("2024-02", Ui.sent(app, "workload_getTeamIncomeDetail").get("month"));
        assertFalse(a.findViewById(com.selvotec.android.doctor.R.id.ll_filter_layout).isShown());
    }

    @Test
    public void theLeaderMovesOnePercentToTheTeamShareAndUnsetMembersGoOutEmpty() {
        WorkTimeAllocateActivity.startActivity(caller, "6601");
        WorkTimeAllocateActivity a = Ui.follow(WorkTimeAllocateActivity.class);
        String texts = Ui.await(a, "吴静");
        // Starting state: the team share is 20%, 10% is left to allocate, and one member is still
        // not set.
        assertTrue(texts, texts.contains("20%") && texts.contains("剩10%可分配") && texts.contains("张医生") && texts.contains("未设置"));
        assertEquals("6601", Ui.sent(app, "doctorteamreception_getIncomeAllocationRatioList").get("teamHotId"));

        // One tap on the full-width plus moves one point from the unallocated pool to the team
        // share, so 20% becomes 21% and 10% left becomes 9%.
        Ui.tap(a, "＋");
        assertTrue(Ui.texts(a), Ui.texts(a).contains("21%") && Ui.texts(a).contains("剩9%可分配"));
        Ui.tap(a, "tv_submit");
        Map<String, String> sent = Ui.sent(app, "doctorteamreception_modifyIncomeAllocationRatioByLeader");
        assertEquals("6601", sent.get("teamHotId"));
        // teamReservation carries the new team share as a bare number, without the percent sign.
        assertEquals("21", sent.get("teamReservation"));
        // jsonStr maps each member id to a percentage string, and a member never set goes out as
        // an empty string rather than zero. Worked sum: 21 + 40 + 30 = 91, which leaves the 9% the
        // screen showed.
        assertEquals("{\"3001\":\"40\",\"3101\":\"30\",\"3103\":\"\"}", sent.get("jsonStr"));
        // After the submit, the page shows the next-month notice and closes itself.
        assertEquals("数据已提交下月生效", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPressOnPlusHeldAMomentMovesOnePercent() {
        WorkTimeAllocateActivity.startActivity(caller, "6601");
        WorkTimeAllocateActivity a = Ui.follow(WorkTimeAllocateActivity.class);
        Ui.await(a, "吴静");
        View plus = Ui.find(a, "＋");
        // The events are built by hand so the press lasts a fixed time: down now, up after 150 ms
        // of looper time.
        long down = SystemClock.uptimeMillis();
        plus.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the paused main looper by 150 ms lets any delayed press handling run while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        plus.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // After the idle, the texts must show the same single step a tap gives, 21% with 9% left,
        // and no repeated step.
        AppRule.idle(1);
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("21%") && texts.contains("剩9%可分配"));
    }
}
