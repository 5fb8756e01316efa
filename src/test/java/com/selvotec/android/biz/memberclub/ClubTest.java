/*
 * Walks the member-club screens against the server's replies. These are the club list, a club's
 * home with its dialog, tasks and articles, and a member's order detail with its accept and refuse
 * paths. A further test checks the six-month price derived from the monthly price. Screens reached
 * by a tap are judged by their started intent, and several of those intents are then opened as
 * real activities so that the next screen can be checked too. The refuse screen hands its result
 * back to the detail screen.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 会员俱乐部 (from the home screen's service area): the clubs, a club's home, a member's order accepted or refused. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ClubTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void clubListOpensAClubsHome() throws Exception {
        Activity a = app.open(ClubListActivity.class, intent(ClubListActivity.class));
        String s = await(a, "高血压管理团队");
        // Besides the member count, the list shows "99+" as one count, and the "2\n" check finds a
        // count of 2 standing as the end of a line in the awaited text.
        assertTrue(s, s.contains("36位会员") && s.contains("99+") && s.contains("2\n"));
        tap(a, "张医生心血管会员俱乐部");
        Intent home = Ui.started();
        assertEquals(ClubHomeActivity.class.getName(), home.getComponent().getClassName());
        // The club id is passed as a String extra named clubId.
        assertEquals("4101", home.getStringExtra("clubId"));
    }

    @Test
    public void clubHomeShowsMembersTasksAndActivities() throws Exception {
        Activity a = app.open(ClubHomeActivity.class, intent(ClubHomeActivity.class).putExtra("clubId", "4101"));
        // The club home first shows a dialog about consult terms, and tapping iv_close dismisses
        // it so the page behind can be read.
        assertTrue(await(a, "问诊").contains("问诊不限次或限n次"));
        tap(a, "iv_close");
        String s = await(a, "冬季心血管健康讲座");
        assertTrue(s, s.contains("张医生 主任医师") && s.contains("2个待处理") && s.contains("新会员待接受") && s.contains("全部（5）"));
        // The detail request names the club as memberClubId, although the screen received it as
        // clubId.
        assertEquals("4101", Ui.sent(app, "doctormemberclub_getMemberClubDetail").get("memberClubId"));
        tap(a, "冬季心血管健康讲座");
        Intent detail = Ui.started();
        assertEquals(ClubArticleDetailsActivity.class.getName(), detail.getComponent().getClassName());
        tap(a, "全部成员");
        Intent members = Ui.started();
        assertEquals(ClubMemberManageActivity.class.getName(), members.getComponent().getClassName());
        // The all-members entry passes show as the String "1".
        assertEquals("1", members.getStringExtra("show"));
        // This reply is set before the member screen opens, so its first request gets one member
        // in progress on flow 7301, and the total of 1 becomes the count in its header.
        app.reply("doctormemberclub_getProcessMember", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"data\":[{\"name\":\"王建国\",\"gender\":\"男\",\"age\":\"58岁\",\"province\":\"北京\",\"city\":\"朝阳\","
                + "\"startTime\":\"2024-01-01\",\"endTime\":\"2024-12-31\",\"contents\":\"血压记录已更新\",\"valid\":\"1\",\"baseFlowId\":\"7301\"}],"
                + "\"pageInfo\":{\"page\":\"1\",\"size\":\"20\",\"total\":\"1\",\"totalPage\":\"1\"}}}");
        Activity m = Ui.open(members);
        assertTrue(await(m, "进行中会员:1位").contains("全部会员"));
        assertEquals("4101", Ui.sent(app, "doctormemberclub_getProcessMember").get("memberClubId"));
    }

    @Test
    public void acceptedMemberLeadsToHisFlow() throws Exception {
        Activity a = app.open(ClubMemberDetailsActivity.class, intent(ClubMemberDetailsActivity.class).putExtra("orderId", "6601"));
        String s = await(a, "王建国 男 58岁 北京朝阳");
        assertTrue(s, s.contains("待接受") && s.contains("服务价格: 299元/年") && s.contains("高血压"));
        tap(a, "接受");
        // Accepting first asks the doctor to confirm the club's commitment, and only answering
        // 可以做到 sends confirmOrder.
        assertTrue(Ui.texts(a).contains("每月发布一次健康活动"));
        tap(a, "可以做到");
        Ui.awaitSent(app, "doctormemberclub_confirmOrder");
        assertEquals("6601", Ui.sent(app, "doctormemberclub_confirmOrder").get("orderId"));
        Intent flow = Ui.started();
        assertEquals(MultiOwnFlowActivity.class.getName(), flow.getComponent().getClassName());
        // After confirmOrder, the member's flow opens with the baseFlowId 7301 from the order, and
        // the detail screen closes.
        assertEquals("7301", flow.getStringExtra("baseFlowId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedMemberNeedsAReason() throws Exception {
        Activity a = app.open(ClubMemberDetailsActivity.class, intent(ClubMemberDetailsActivity.class).putExtra("orderId", "6601"));
        await(a, "王建国 男 58岁 北京朝阳");
        tap(a, "拒绝");
        // The refuse screen is started for a result and is given the reasons it offers as a String
        // list.
        Intent refuse = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList("近期出诊繁忙", "该病情不在擅长范围"), refuse.getStringArrayListExtra("reasons"));

        Activity r = app.open(ClubMemberRefuseActivity.class, refuse);
        tap(r, "确定");
        // With no reason chosen, confirming only toasts, and the null last request shows that
        // nothing was sent.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctormemberclub_refuseOrder"));
        tap(r, "近期出诊繁忙");
        tap(r, "该病情不在擅长范围");
        tap(r, "确定");
        Ui.awaitSent(app, "doctormemberclub_refuseOrder");
        // Both chosen reasons are sent as one string joined by 、.
        assertEquals("近期出诊繁忙、该病情不在擅长范围", Ui.sent(app, "doctormemberclub_refuseOrder").get("refuseReason"));
        assertEquals("6601", Ui.sent(app, "doctormemberclub_refuseOrder").get("orderId"));
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // The detail screen stays open to receive the refuse screen's RESULT_OK.
        assertFalse(a.isFinishing());
    }

    @Test
    public void sixMonthBundleIsSeventyPercentOfSixMonthlyPrices() throws Exception {
        // The reply prices type 1 at 10 and type 6 at 42, which is 10 × 6 × 0.7.
        app.reply("doctormemberclub_getMemberClubPrices", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"recommendedPrice\":\"\","
                + "\"prices\":[{\"type\":\"1\",\"price\":\"10\"},{\"type\":\"6\",\"price\":\"42\"}]}}");
        Activity a = app.open(ServiceModePriceSetActivity.class, intent(ServiceModePriceSetActivity.class).putExtra("memberClubId", "4101"));
        await(a, "6个月服务");
        Ui.type(a, "et_one_price", "15");
        // Typing 15 per month gives 15 × 6 × 0.7 = 63 for the six-month bundle.
        assertEquals("63", ((TextView) Ui.find(a, "tv_price_six")).getText().toString());
        Ui.type(a, "et_one_price", "45");
        tap(a, "tv_close_six");
        tap(a, "tv_reopen_six");
        // With 45 per month, closing and reopening the six-month option shows 45 × 6 × 0.7 = 189,
        // so the reopened price follows the current monthly price.
        assertEquals("189", ((TextView) Ui.find(a, "tv_price_six")).getText().toString());
    }
}
