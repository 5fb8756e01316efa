/*
 * Checks the warm-heart list of presents given to the doctor and a present's detail against the
 * server's replies. The list is loaded for the doctor's space and shows totals and presents. A
 * present's row opens its detail, while its receive button opens the patient's flow. The detail
 * shows a received present with its time, or offers to receive an unreceived one using the
 * patientId and flowId extras it was given.
 */
package com.selvotec.android.biz.present;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的暖心 (opened from the Me tab) and one present's detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WarmHeartTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void listShowsTotalsAndPresentsOfTheDoctorsSpace() throws Exception {
        Activity a = app.open(WarmHeartListActivity.class, intent(WarmHeartListActivity.class));
        String s = Ui.await(a, "李娟送您一面锦旗");
        // The awaited text holds the 86.00 total and a present marked as received.
        assertTrue(s, s.contains("86.00") && s.contains("李娟送您一面锦旗") && s.contains("已领取"));
        // The list request names the signed-in doctor's space, 3001, as spaceId.
        assertEquals("3001", Ui.sent(app, "doctorpresent_myWarmHeart").get("spaceId"));
        Ui.tap(a, "李娟送您一面锦旗");
        Intent detail = Ui.started();
        assertEquals(WarmHeartDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its order id as the String extra presentOrderId.
        assertEquals("5101", detail.getStringExtra("presentOrderId"));
    }

    @Test
    public void unreceivedPresentLeadsToItsFlow() throws Exception {
        Activity a = app.open(WarmHeartListActivity.class, intent(WarmHeartListActivity.class));
        Ui.await(a, "李娟送您一面锦旗");
        Ui.tap(a, "领取");
        Intent flow = Ui.started();
        assertEquals(FlowDetailActivity.class.getName(), flow.getComponent().getClassName());
        // The flow screen gets the case id inside a Bundle extra named caseOption, not as a
        // top-level extra.
        assertEquals("7201", flow.getBundleExtra("caseOption").getString("caseId"));
    }

    @Test
    public void emptyListShowsZeros() throws Exception {
        app.reply("doctorpresent_myWarmHeart", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"orderList\":[]}}");
        Activity a = app.open(WarmHeartListActivity.class, intent(WarmHeartListActivity.class));
        // An empty orderList shows the 暂无暖心 placeholder.
        assertTrue(Ui.await(a, "暂无暖心").contains("暂无暖心"));
        // The income count reads "0" when there are no presents.
        assertEquals("0", ((TextView) Ui.find(a, "doc_income_num")).getText().toString());
    }

    @Test
    public void detailShowsReceivedPresentWithItsTime() throws Exception {
        Activity a = app.open(WarmHeartDetailActivity.class, intent(WarmHeartDetailActivity.class).putExtra("presentOrderId", "5102"));
        String s = Ui.await(a, "2026-12-02 18:00");
        assertTrue(s, s.contains("锦旗") && s.contains("王建国") && s.contains("2026-12-02 18:00"));
        // A received present shows its give time and no 去领取 button.
        assertFalse(s, s.contains("去领取"));
        assertEquals("5102", Ui.sent(app, "doctorpresent_warmHeartOrderDetail").get("presentOrderId"));
    }

    @Test
    public void detailOfUnreceivedPresentOffersToReceiveIt() throws Exception {
        // This reply's status is one that the detail treats as not yet received, as the offered
        // 去领取 button shows.
        app.reply("doctorpresent_warmHeartOrderDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"presentName\":\"鲜花\",\"presentImgUrl\":\"\","
                + "\"price\":\"20.00元\",\"status\":\"4\",\"patientName\":\"李娟\",\"patientImgUrl\":\"\",\"doctorName\":\"张医生\",\"doctorImgUrl\":\"\","
                + "\"giveTime\":\"2026-12-10 09:12\"}}");
        Activity a = app.open(WarmHeartDetailActivity.class, intent(WarmHeartDetailActivity.class)
                .putExtra("presentOrderId", "5101").putExtra("patientId", "6101").putExtra("flowId", "7201"));
        Ui.await(a, "鲜花");
        Ui.tap(a, "去领取");
        Intent flow = Ui.started();
        assertEquals("7201", flow.getBundleExtra("caseOption").getString("caseId"));
        // Both the flowId and patientId extras of the detail are passed on inside caseOption, the
        // flowId as caseId.
        assertEquals("6101", flow.getBundleExtra("caseOption").getString("patientId"));
    }
}
