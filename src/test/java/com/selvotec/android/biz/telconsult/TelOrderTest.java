/*
 * Exercises the phone-consultation order flow under Robolectric. It covers the waiting-call list
 * and a pull-down refresh, one order's detail with refusing and calling, the refusal reasons, the
 * anonymous call to the patient, and the written summary. Detail screens are opened with a
 * parcelable parameter built by order, and list taps are checked through the same parameter on the
 * started intent. Each step asserts the screen text, the toasts, the recorded request parameters
 * and, for screens that finish, their result code.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailParam;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 电话咨询 (from the home screen's service area): the waiting calls, an order, refusing it, calling the patient, the summary. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TelOrderTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * The detail screen reads its order from one parcelable extra under the key
     * "TelOrderDetailParam". from records which screen opened it; the list itself sends
     * "waitCall", as the first test checks.
     */
    private static Intent order(String from) {
        TelOrderDetailParam param = new TelOrderDetailParam();
        param.from = from;
        param.orderId = "8101";
        param.patientId = "6102";
        return intent(TelOrderDetailNewActivity.class).putExtra("TelOrderDetailParam", param);
    }

    @Test
    public void waitingCallsLeadToTheOrder() throws Exception {
        Activity a = app.open(TelOrderNewActivity.class, intent(TelOrderNewActivity.class));
        tap(a, "iv_close");
        String s = await(a, "王建国");
        // The tab label and its count of waiting calls must appear as one text split over two
        // lines, here with the count 1.
        assertTrue(s, s.contains("高血压") && s.contains("待通话\n1"));
        // The row is looked up inside the wait-list fragment's own view, so the tap hits that
        // list's row and not a same-named text elsewhere.
        tap(Ui.find(((TelOrderNewActivity) a).mWaitListFragment.getView(), "王建国"));
        Intent detail = Ui.started();
        assertEquals(TelOrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        TelOrderDetailParam param = detail.getParcelableExtra("TelOrderDetailParam");
        assertEquals("8101", param.orderId);
        assertEquals("waitCall", param.from);
    }

    /** After a pull-down brings other waiting calls, a tapped row opens its own order. */
    @Test
    public void pullDownListOpensTheTappedOrder() throws Exception {
        TelOrderNewActivity a = app.open(TelOrderNewActivity.class, intent(TelOrderNewActivity.class));
        tap(a, "iv_close");
        await(a, "王建国");
        // The new reply is registered only after the first list has loaded, so only the refresh
        // receives order 8102.
        app.reply("payment_getOrderList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"treatList\":[{\"executeOrderId\":\"8102\","
                + "\"patientId\":\"6103\",\"patientName\":\"李秀英\",\"disease\":\"糖尿病\",\"operateDesc\":\"等待通话\"}]}}");
        // onFresh is called directly in place of a pull gesture; it must request the list again
        // for the new name to appear.
        a.mWaitListFragment.onFresh();
        await(a, "李秀英");
        tap(Ui.find(a.mWaitListFragment.getView(), "李秀英"));
        TelOrderDetailParam param = Ui.started().getParcelableExtra("TelOrderDetailParam");
        assertEquals("8102", param.orderId);
    }

    @Test
    public void waitingOrderShowsThePatientAndCanBeRefused() throws Exception {
        Activity a = app.open(TelOrderDetailNewActivity.class, order("waitCall"));
        String s = await(a, "王建国 男 58岁");
        assertTrue(s, s.contains("高血压，头晕") && s.contains("2026-12-12 14:30-14:45") && s.contains("希望调整降压药"));
        // Opening from "waitCall" must send isFromSpeedPool as "0".
        assertEquals("0", Ui.sent(app, "payment_getTelOrderDetail").get("isFromSpeedPool"));
        tap(a, "不接此单");
        assertEquals(TelOrderRefuseActivity.class.getName(), Ui.started().getComponent().getClassName());
        tap(a, "拨打电话");
        // The call button first shows a reminder to read the record, and only its 立即通话 button
        // starts the call screen.
        assertTrue(Ui.texts(a).contains("通话前请务必阅读患者病历，避免占用有限的通话时间。"));
        tap(a, "立即通话");
        assertEquals(CallPatientActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** Checks a radio button as a finger does (Ui.tap looks for a click listener, which the reasons have none of). */
    private static void choose(Activity a, String text) {
        // performClick checks the radio button through its normal click handling, and the idle
        // step lets the resulting posted work run before submit.
        Ui.find(a, text).performClick();
        AppRule.idle(1);
    }

    @Test
    public void refusalNeedsAReasonAndTheOtherOneTyped() throws Exception {
        Activity r = app.open(TelOrderRefuseActivity.class, intent(TelOrderRefuseActivity.class).putExtra("orderId", "8101"));
        tap(r, "btn_submit");
        // With no reason chosen, submitting only shows this toast.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        choose(r, "其他原因");
        tap(r, "btn_submit");
        // Choosing 其他原因 still needs typed text, so submitting without it gives a second toast and,
        // as the next check proves, no request.
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("payment_refuseDisease"));
        choose(r, "病情不适合电话咨询");
        tap(r, "btn_submit");
        Ui.awaitSent(app, "payment_refuseDisease");
        assertEquals("病情不适合电话咨询", Ui.sent(app, "payment_refuseDisease").get("reason"));
        // A successful refusal sets RESULT_OK and finishes, so the screen that opened it gets a
        // result.
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());
    }

    @Test
    public void callPatientRingsTheDoctorsPhoneFirst() throws Exception {
        Activity c = app.open(CallPatientActivity.class, intent(CallPatientActivity.class).putExtra("orderId", "8101"));
        // The doctor's own number must be on screen before the call, because the request sends it
        // as doctorNumber.
        String s = await(c, "13800000000");
        assertTrue(s, s.contains("王建国") && s.contains("患者看不到您的号码"));
        tap(c, "免费通话");
        Ui.awaitSent(app, "payment_anonymousCallPatient");
        Map<String, String> sent = Ui.sent(app, "payment_anonymousCallPatient");
        assertEquals("13800000000", sent.get("doctorNumber"));
        assertEquals("8101", sent.get("orderId"));
        // encode must be exactly 32 hexadecimal characters in either case.
        assertTrue(sent.get("encode").matches("[0-9a-fA-F]{32}"));
        assertEquals("系统呼叫患者中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenCallOffersToFinishTheOrder() throws Exception {
        // iserrorpost "1" with iscallpost "0" is the state in which the screen offers to call
        // again.
        app.reply("payment_getCallInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"iserrorpost\":\"1\",\"iscallpost\":\"0\"}}");
        Activity c = app.open(CallPatientActivity.class, intent(CallPatientActivity.class).putExtra("orderId", "8101"));
        AppRule.idle(3);
        Ui.awaitSent(app, "payment_getCallInfo");
        assertTrue(Ui.texts(c).contains("断线，再次拨打"));
    }

    @Test
    public void summaryNeedsTwentyCharacters() throws Exception {
        // The key here is the lower-case orderid, while the refuse and call screens in this file
        // get orderId.
        Activity w = app.open(WriteSuggestActivity.class, intent(WriteSuggestActivity.class).putExtra("orderid", "8101"));
        assertTrue(await(w, "患者：王建国").contains("通话时间：2026-12-12 14:30-14:45"));
        Ui.type(w, "et_supply_data", "按时服药");
        tap(w, "发送");
        // The four-character text is under the 20-character minimum, so sending only shows the
        // toast and, as checked next, sends no request.
        assertEquals("建议不能少于20个字", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("payment_addTelOrderSuggestion"));
        // This text is well over 20 characters and must be sent unchanged as the suggestion
        // parameter.
        String suggestion = "继续服用氨氯地平每日一次，低盐饮食，每天早晚各测一次血压并记录，两周后复诊。";
        Ui.type(w, "et_supply_data", suggestion);
        tap(w, "发送");
        Ui.awaitSent(app, "payment_addTelOrderSuggestion");
        assertEquals(suggestion, Ui.sent(app, "payment_addTelOrderSuggestion").get("suggestion"));
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());
    }
}
