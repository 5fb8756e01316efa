/*
 * Drives the red-packet screens under Robolectric as a signed-in user. It covers the month's
 * history list, opening a new packet from that list, one packet's detail, and the date check used
 * on saved packets. Each test opens an activity through the rule and waits for a known text. It
 * then taps views by id or by text and checks both what the screen shows and the parameters
 * recorded for each request name. Tests that need another server answer register a JSON body under
 * the request name before the screen opens.
 */
package com.selvotec.android.biz.redpacket;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.redpacket.entity.SavePacketInfo;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 红包: the history of the month (from the Me tab), opening a new packet, one packet's detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedPacketTest {
    /**
     * JUnit builds a fresh test instance for every method, so each test gets its own rule, its own
     * registered replies and its own recorded requests.
     */
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void historyShowsThisMonthsPackets() throws Exception {
        Activity a = app.open(RedPacketHistoryActivity.class, intent(RedPacketHistoryActivity.class));
        // The texts returned once the amount appears are also used as the failure message, so a
        // failed assertion prints what the screen really showed.
        String s = Ui.await(a, "20.00元");
        assertTrue(s, s.contains("30.00") && s.contains("20.00元") && s.contains("补贴审核中"));
        // The list request must carry the current month as six digits, the year followed by the
        // two-digit month.
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()), Ui.sent(app, "redpackage_redpackagelist").get("month"));
    }

    @Test
    public void newPacketOpensIntoItsDetail() throws Exception {
        Activity a = app.open(RedPacketHistoryActivity.class, intent(RedPacketHistoryActivity.class));
        Ui.await(a, "20.00元");
        Ui.tap(a, "tv_more_red_packet");
        // The newline in the expected text means the patient line and the thanks line must appear
        // together in one view's text.
        assertTrue(Ui.await(a, "感谢您的辛勤付出").contains("患者王建国已报到\n感谢您的辛勤付出"));
        Ui.tap(a, "red_packet_open_btn");
        Ui.awaitSent(app, "redpackage_openredpackage");
        // Under the paused looper, posted work runs only when the test advances it; the detail
        // start and the dialog state are checked only after that.
        AppRule.idle(2);
        assertEquals("8801", Ui.sent(app, "redpackage_openredpackage").get("redPackageId"));
        Intent detail = Ui.started();
        assertEquals(RedPacketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id sent in the open request must be the same id handed to the detail screen.
        assertEquals("8801", detail.getStringExtra(RedPacketDetailActivity.EXTRA_REDPACKET_ID));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void outdatedPacketShowsTheServersWordAndCloses() throws Exception {
        // Error code 3300002 is the case that shows the server's msg and closes the dialog, unlike
        // the other error in the next test.
        app.reply("redpackage_openredpackage", "{\"errorCode\":3300002,\"msg\":\"红包已过期\"}");
        Activity a = app.open(RedPacketHistoryActivity.class, intent(RedPacketHistoryActivity.class));
        Ui.await(a, "20.00元");
        Ui.tap(a, "tv_more_red_packet");
        Ui.await(a, "感谢您的辛勤付出");
        Ui.tap(a, "red_packet_open_btn");
        Ui.awaitSent(app, "redpackage_openredpackage");
        AppRule.idle(2);
        assertEquals("红包已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherOpenErrorKeepsThePacketToTryAgain() throws Exception {
        app.reply("redpackage_openredpackage", "{\"errorCode\":500,\"msg\":\"busy\"}");
        Activity a = app.open(RedPacketHistoryActivity.class, intent(RedPacketHistoryActivity.class));
        Ui.await(a, "20.00元");
        Ui.tap(a, "tv_more_red_packet");
        Ui.await(a, "感谢您的辛勤付出");
        Ui.tap(a, "red_packet_open_btn");
        Ui.awaitSent(app, "redpackage_openredpackage");
        AppRule.idle(2);
        // Any other error code shows the app's own no_internet string rather than the server's
        // msg, and the dialog stays open so the packet can be opened again.
        assertEquals(a.getString(com.selvotec.android.doctor.R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailShowsAmountAndLeadsToHistory() throws Exception {
        Activity a = app.open(RedPacketDetailActivity.class, intent(RedPacketDetailActivity.class).putExtra(RedPacketDetailActivity.EXTRA_REDPACKET_ID, "8801"));
        String s = Ui.await(a, "已存入您的账户");
        assertTrue(s, s.contains("20.00") && s.contains("新患者报到红包") && s.contains("已存入您的账户"));
        assertEquals("8801", Ui.sent(app, "redpackage_redpackagedetailinfo").get("redPackageId"));
        // After the tap, the history screen must have been started and the detail screen must be
        // finishing, so the two screens do not stack.
        Ui.tap(a, "查看红包记录");
        assertEquals(RedPacketHistoryActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void packetThatCannotBeSubsidisedExplainsWhy() throws Exception {
        // able2subsidy is "0" here, and subsidyPhone is the number the question-mark tap is
        // expected to reveal.
        app.reply("redpackage_redpackagedetailinfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"subsidyPhone\":\"400-800-1234\","
                + "\"redPackageAmount\":\"10.00\",\"able2subsidy\":\"0\",\"unReadNum\":\"2\"}}");
        Activity a = app.open(RedPacketDetailActivity.class, intent(RedPacketDetailActivity.class).putExtra(RedPacketDetailActivity.EXTRA_REDPACKET_ID, "8802"));
        Ui.await(a, "10.00");
        Ui.tap(a, "iv_question_mark");
        assertTrue(texts(a).contains("400-800-1234"));
    }

    @Test
    public void anotherDayComparesEachDateField() {
        // The saved month is 12, while the calendars use Calendar.DECEMBER, whose value is 11. The
        // same-day case passes only if the saved month is read as one-based. The calendars keep
        // the current time of day, so only the date fields can decide the result.
        SavePacketInfo saved = new SavePacketInfo(2026, 12, 10);
        Calendar sameDay = Calendar.getInstance();
        sameDay.set(2026, Calendar.DECEMBER, 10);
        Calendar nextDay = Calendar.getInstance();
        nextDay.set(2026, Calendar.DECEMBER, 11);
        assertFalse(Utils.isAnotherDay(saved, sameDay));
        assertTrue(Utils.isAnotherDay(saved, nextDay));
    }
}
