/*
 * Exercises CommonPayActivity as a course order opens it. Each test builds the same order intent,
 * waits for the computed amount to show, taps a pay method and the pay button, then checks the
 * parameters sent on doctorpaycommon_payordercommon and the activity's result code and finishing
 * state. With the default replies, the 20.00 balance comes off the 99.0 total and leaves ￥79.00.
 * Tests that need another case override a reply before opening the screen. The Alipay test swaps
 * the static PayTask.answer and restores it afterwards. The coupon tests also open CouponActivity
 * from the picker intent and feed its result back to the pay screen.
 */
package com.selvotec.android.biz.pay;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.pay.entity.CouponEntity;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 支付: the pay screen as a course order opens it (PayCourseRequest), and the coupon picker it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonPayTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Runs before every test, so each pay screen opens for a signed-in user.
     */
    @Before
    public void signIn() {
        Ui.signIn();
    }

    /** The intent PayCourseRequest.callbackPlay builds. */
    private static Intent courseOrder() {
        // PayTime -1 lets the pay button go through to the request in these tests, while the
        // expiry test overrides it with 0 to reach the timeout.
        return Ui.intent(CommonPayActivity.class).putExtra("OrderNumber", "KC20261210001").putExtra("OrderName", "临床科研设计课程")
                .putExtra("ServiceType", "course").putExtra("DrName", "张医生").putExtra("TotalPayment", 99.0)
                .putExtra("PayTime", -1L).putExtra("ClassName", "CourseOrder");
    }

    @Test
    public void alipayOrderThatComesBackUnpaidLeavesTheOrderOpen() throws Exception {
        Activity a = app.open(CommonPayActivity.class, courseOrder());
        // await returns the screen's texts once ￥79.00 appears, which is the 99.00 total less the
        // 20.00 balance, so the same string can be searched for the order fields.
        String s = await(a, "￥79.00");
        assertTrue(s, s.contains("临床科研设计课程") && s.contains("KC20261210001") && s.contains("99.00元") && s.contains("20.00元"));
        tap(a, "ll_ali_pay");
        tap(a, "btn_pay");
        // The pay request is sent asynchronously, so the test waits for it before reading its
        // parameters.
        Ui.awaitSent(app, "doctorpaycommon_payordercommon");
        Map<String, String> sent = Ui.sent(app, "doctorpaycommon_payordercommon");
        assertEquals("1", sent.get("payType"));
        // cash and balance are formatted differently, "79.0" against "20.00", and are compared as
        // the exact strings sent.
        assertEquals("79.0", sent.get("cash"));
        assertEquals("20.00", sent.get("balance"));
        assertEquals("KC20261210001", sent.get("orderId"));
        // After idling, the screen must stay open with RESULT_CANCELED, so an unpaid answer does
        // not close the order.
        AppRule.idle(2);
        assertFalse(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void alipayPaymentThatFailsEndsWithTheOrderError() throws Exception {
        // PayTask.answer is static and shared by every test, so the old value is kept here and put
        // back in the finally block even if an assertion fails.
        String unpaid = com.alipay.sdk.app.PayTask.answer;
        com.alipay.sdk.app.PayTask.answer = "resultStatus={4000};memo={系统繁忙，请稍后再试};result={}";
        try {
            Activity a = app.open(CommonPayActivity.class, courseOrder());
            await(a, "￥79.00");
            tap(a, "ll_ali_pay");
            tap(a, "btn_pay");
            assertTrue(await(a, "订单异常").contains("订单异常，请重新提交订单！"));
        } finally {
            com.alipay.sdk.app.PayTask.answer = unpaid;
        }
    }

    @Test
    public void balanceThatCoversTheOrderPaysItAtOnce() throws Exception {
        // A valid balance of 120.00 covers the 99.0 total, so the amount drops to ￥0.00 and the
        // whole 99.00 is sent as balance with payType 0, without a pay method being tapped.
        app.reply("doctorpaycommon_gethaodouandyouhuiquaninfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"haoDouValid\":\"0\","
                + "\"discountValid\":\"0\",\"balanceValid\":\"1\",\"balance\":120.00}}");
        app.reply("doctorpaycommon_payordercommon", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"payType\":0,\"payParam\":{\"payResult\":1}}}");
        Activity a = app.open(CommonPayActivity.class, courseOrder());
        await(a, "￥0.00");
        tap(a, "btn_pay");
        Ui.awaitSent(app, "doctorpaycommon_payordercommon");
        assertEquals("0", Ui.sent(app, "doctorpaycommon_payordercommon").get("payType"));
        assertEquals("99.00", Ui.sent(app, "doctorpaycommon_payordercommon").get("balance"));
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("KC20261210001", shadowOf(a).getResultIntent().getStringExtra("STRING_RESULT"));
        // Result code 1 and the order number are set at once, but finishing is only checked after
        // one more idle step.
        AppRule.idle(1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void hiddenBalanceIsNotTakenOffTheAmount() throws Exception {
        // balanceValid 0 keeps the 20.00 out of the sum, so the amount stays ￥99.00, cash is 99.0
        // and balance is sent as 0.00.
        app.reply("doctorpaycommon_gethaodouandyouhuiquaninfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"haoDouValid\":\"0\","
                + "\"discountValid\":\"0\",\"balanceValid\":\"0\",\"balance\":20.00}}");
        Activity a = app.open(CommonPayActivity.class, courseOrder());
        await(a, "￥99.00");
        tap(a, "ll_ali_pay");
        tap(a, "btn_pay");
        Ui.awaitSent(app, "doctorpaycommon_payordercommon");
        assertEquals("99.0", Ui.sent(app, "doctorpaycommon_payordercommon").get("cash"));
        assertEquals("0.00", Ui.sent(app, "doctorpaycommon_payordercommon").get("balance"));
    }

    @Test
    public void refusedOrderEndsWithTheOrderError() throws Exception {
        app.reply("doctorpaycommon_payordercommon", "{\"errorCode\":300001,\"msg\":\"订单不存在\"}");
        Activity a = app.open(CommonPayActivity.class, courseOrder());
        await(a, "￥79.00");
        tap(a, "ll_ali_pay");
        tap(a, "btn_pay");
        Ui.awaitSent(app, "doctorpaycommon_payordercommon");
        assertTrue(await(a, "订单异常").contains("订单异常，请重新提交订单！"));
        // Dismissing the order-error dialog ends the screen with result -2.
        tap(a, "知道了");
        assertEquals(-2, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiredPayTimeAndBackBothEndTheOrder() throws Exception {
        // PayTime 0 counts as expired: pressing pay shows the timeout text and sends no pay
        // request, and dismissing it gives result -3.
        Activity a = app.open(CommonPayActivity.class, courseOrder().putExtra("PayTime", 0L));
        await(a, "￥79.00");
        tap(a, "btn_pay");
        assertTrue(Ui.texts(a).contains("抱歉您的订单支付已超时，请重新提交订单"));
        assertEquals(null, app.server.last("doctorpaycommon_payordercommon"));
        tap(a, "知道了");
        assertEquals(-3, shadowOf(a).getResultCode());

        // A fresh screen with the default PayTime checks that back asks before leaving, and that
        // giving up ends with result -1.
        Activity b = app.open(CommonPayActivity.class, courseOrder());
        b.onBackPressed();
        assertTrue(Ui.texts(b).contains("是否放弃支付？"));
        tap(b, "放弃");
        assertEquals(-1, shadowOf(b).getResultCode());
    }

    @Test
    public void pickedCouponIsTakenOffTheAmount() throws Exception {
        Activity a = app.open(CommonPayActivity.class, courseOrder());
        // The coupon row's "2张可用" comes from the info reply, so waiting for it ensures the row can
        // be tapped.
        await(a, "2张可用");
        tap(a, "rl_coupon");
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("选择优惠券", picker.getStringExtra("title"));

        // The picker is opened with the very intent the pay screen started, so its title and
        // className extras reach CouponActivity unchanged.
        Activity c = app.open(CouponActivity.class, picker);
        String s = await(c, "满50减10");
        assertTrue(s, s.contains("可使用(1)") && s.contains("不可使用(1)"));
        assertEquals("CourseOrder", Ui.sent(app, "user_getYouHuiQuanListInfo4Pay").get("className"));
        tap(c, "满50减10");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        CouponEntity coupon = shadowOf(c).getResultIntent().getParcelableExtra("coupon");
        assertEquals("9101", coupon.youHuiQuanId);

        // This reply is set before the result is delivered, so the info reload that the pick
        // triggers sees coupon 9101 worth 10.
        app.reply("doctorpaycommon_gethaodouandyouhuiquaninfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"couponContent\":\"2张可用\","
                + "\"haoDouValid\":\"0\",\"discountValid\":\"1\",\"useDiscount\":\"1\",\"couponId\":\"9101\",\"couponTitle\":\"满50减10\","
                + "\"couponToMoney\":\"10\",\"balance\":20.00}}");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        // 79.00 less the 10.00 coupon gives ￥69.00, and the coupon line shows -10.00元.
        assertTrue(await(a, "￥69.00").contains("-10.00元"));
        assertEquals("9101", Ui.sent(app, "doctorpaycommon_gethaodouandyouhuiquaninfo").get("couponId"));
    }

    @Test
    public void unusableCouponCannotBePicked() throws Exception {
        Activity c = app.open(CouponActivity.class, Ui.intent(CouponActivity.class).putExtra("title", "选择优惠券")
                .putExtra("orderId", "KC20261210001").putExtra("orderType", "course").putExtra("className", "CourseOrder"));
        await(c, "满200减30");
        // Tapping a coupon from the unusable group must neither set RESULT_OK nor finish the
        // picker.
        tap(c, "满200减30");
        assertFalse(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
    }
}
