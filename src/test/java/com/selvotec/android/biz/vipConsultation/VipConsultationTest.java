/*
 * Walks the VIP consultation screens: the introduction, the clinic settings, the weekly times and
 * places, adding a day, the pending-order list and one order. Most tests set the replies they need
 * and then open an activity. They follow each started intent with Ui.follow, and wait for text
 * before asserting on the sent request parameters. Two tests build their activity with an
 * ActivityController and recreate it while a dialog is open, to check that the screen or dialog
 * state survives. SET_INFO and the day helper supply the shared settings reply and the week
 * entries.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoAcivity;
import com.selvotec.android.biz.vipConsultation.business.DiaTimeAndLocationActivity;
import com.selvotec.android.biz.vipConsultation.business.IncreaseConsultationInfoActivity;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;
import com.selvotec.android.biz.vipConsultation.widget.WheelView;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** VIP会诊 (from the home screen's service area): the introduction for a doctor without it, the pending orders, one order. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipConsultationTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void introductionLeadsToTheClinicSettings() throws Exception {
        // SOURCE_INDEX opens the introduction as the home screen's service area does.
        Activity a = app.open(IntroduceActivity.class, intent(IntroduceActivity.class).putExtra("source", IntroduceActivity.SOURCE_INDEX));
        String s = await(a, "平台医助全程协助患者就诊");
        assertTrue(s, s.contains("您自主设置出诊时间、地点和费用"));
        // The settings reply has to be set before the apply tap, because the settings screen loads
        // it as soon as it opens.
        app.reply("consultation_businessAlreadySetInfo", SET_INFO);
        tap(a, "tv_apply");
        // Applying closes the introduction and starts the settings screen, which Ui.follow then
        // opens.
        assertTrue(a.isFinishing());
        Activity settings = Ui.follow(BusinessSetInfoAcivity.class);
        s = await(settings, "200元/次");
        // 200元/次 and the single place come from the consultationPrice and consultationInfoList in
        // SET_INFO.
        assertTrue(s, s.contains("接诊时间、地点") && s.contains("周三 北京朝阳医院"));
    }

    /** 出差门诊设置 → 接诊时间、地点 shows the weekly times, and 修改 opens the week with the chosen day's places. */
    @Test
    public void clinicTimesAndPlacesOpenTheWeekToChange() throws Exception {
        app.reply("consultation_businessAlreadySetInfo", SET_INFO);
        app.reply("consultation_onBusinessInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"bookingTimeListRepeat\":"
                + "[{\"weekDay\":\"每周三\",\"timeList\":[\"09:00\",\"10:00\"]}]}}");
        // The one week holds seven days from day(), and only the Wednesday entry has canOrder "1";
        // its dateId "d16" is what the place request must carry.
        app.reply("consultation_getDateList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"year\":\"2026\",\"month\":\"12\",\"day\":\"16\","
                + "\"weekInfoList\":[{\"dateDetailInfoList\":[" + day("一", 14, "0") + "," + day("二", 15, "0") + "," + day("三", 16, "1") + ","
                + day("四", 17, "0") + "," + day("五", 18, "0") + "," + day("六", 19, "0") + "," + day("日", 20, "0") + "]}]}}");
        app.reply("consultation_getCanOrderLocationAndTime", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"locationList\":[{\"locationId\":\"31\","
                + "\"location\":\"北京朝阳医院 特需门诊\",\"isBusiness\":\"0\",\"timeList\":[{\"time\":\"09:00\",\"wareId\":\"7\",\"statusKey\":\"0\"}]}]}}");
        Activity settings = app.open(BusinessSetInfoAcivity.class, intent(BusinessSetInfoAcivity.class));
        await(settings, "200元/次");
        tap(settings, "接诊时间、地点");
        Activity times = Ui.follow(DiaTimeAndLocationActivity.class);
        // The weekly times are shown joined by two spaces, so the wait string must match that
        // spacing exactly.
        String s = await(times, "09:00  10:00");
        assertTrue(s, s.contains("每周三"));
        tap(times, "修改");
        Activity week = Ui.follow(SelectTimeActivity.class);
        s = await(week, "北京朝阳医院 特需门诊");
        assertTrue(s, s.contains("16") && s.contains("09:00"));
        assertEquals("d16", Ui.sent(app, "consultation_getCanOrderLocationAndTime").get("dateId"));
    }

    /** A new day's 时间 opens the time choice; the chosen time comes back to the day. */
    @Test
    public void chosenTimesComeBackToTheNewDay() throws Exception {
        // Two slots are offered: 09:00 with status "0" and 10:00 with status "1"; the test then
        // picks 09:00.
        app.reply("consultation_getTimeList4Choose", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"timeList\":[{\"timeTag\":\"上午\",\"timeArray\":"
                + "[{\"time\":\"09:00\",\"status\":\"0\",\"wareId\":\"7\",\"startTime\":\"09:00\"},{\"time\":\"10:00\",\"status\":\"1\",\"wareId\":\"8\",\"startTime\":\"10:00\"}]}]}}");
        Activity day = app.open(IncreaseDiaTimeActivity.class, intent(IncreaseDiaTimeActivity.class).putExtra("year", "2026").putExtra("month", "12").putExtra("day", "17"));
        tap(day, "tv_start_time_layout");
        Activity choice = Ui.follow(ChoiceDiaTimeActivity.class);
        String times = await(choice, "09:00");
        assertTrue(times, times.contains("10:00"));
        // The dateId sent for the time list is the year, month and day extras joined by dashes.
        assertEquals("2026-12-17", Ui.sent(app, "consultation_getTimeList4Choose").get("dateId"));
        tap(choice, "09:00");
        tap(choice, "btn_sure");
        // returnTo hands the choice screen's result back to the day screen, which then counts one
        // time point.
        Ui.returnTo(day, choice);
        String s = await(day, "共设置了1个时间点");
        assertTrue(s, s.contains("2026年12月17日"));
    }

    /** Turned while the date wheel shows, the new day's screen comes back and a date can be chosen again. */
    @Test
    public void turningThePhoneWithTheDateWheelOpenKeepsTheNewDay() throws Exception {
        app.reply("consultation_addConsultInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"dateList\":[{\"dateContent\":\"12月17日 周四\","
                + "\"year\":\"2026\",\"month\":\"12\",\"day\":\"17\",\"showContent\":\"2026年12月17日\"}]}}");
        // The activity is built through a controller so that it can be recreated later, like a
        // phone turning.
        ActivityController<IncreaseConsultationInfoActivity> c = Robolectric.buildActivity(IncreaseConsultationInfoActivity.class,
                intent(IncreaseConsultationInfoActivity.class)).setup();
        AppRule.idle(1);
        tap(c.get(), "tv_date_layout");
        // Finding the wheel's confirm button shows that the date dialog is open before the
        // recreate.
        Ui.find(Ui.dialog(), "btnConfirm");
        c.recreate();
        AppRule.idle(1);
        // After recreating, c.get() is the new instance; opening the wheel again and confirming
        // must fill in the date from the addConsultInfo reply.
        tap(c.get(), "tv_date_layout");
        tap(Ui.find(Ui.dialog(), "btnConfirm"));
        String s = Ui.texts(c.get());
        assertTrue(s, s.contains("2026年12月17日"));
    }

    /** Turned while the call to the doctor's assistant is offered, the dialog still names the number. */
    @Test
    public void turningThePhoneKeepsTheAssistantsNumber() throws Exception {
        app.reply("consultation_businessAlreadySetInfo", SET_INFO);
        ActivityController<BusinessSetInfoAcivity> c = Robolectric.buildActivity(BusinessSetInfoAcivity.class,
                intent(BusinessSetInfoAcivity.class)).setup();
        await(c.get(), "200元/次");
        tap(c.get(), "btn_help");
        // The call option opens a second dialog naming the assistant's number, and that dialog
        // must still name it after the recreate.
        tap(Ui.find(Ui.dialog(), "tv_dialog_contact_doc_assistant_call"));
        assertTrue(Ui.texts(Ui.dialog()).contains("拨打010-00000003"));
        c.recreate();
        AppRule.idle(1);
        String s = Ui.texts(Ui.dialog());
        assertTrue(s, s.contains("拨打010-00000003"));
    }

    /** A price change that the server turns down (isSuccess 0) tells the user so instead of 修改成功. */
    @Test
    public void aRefusedPriceChangeIsNotShownAsDone() throws Exception {
        app.reply("consultation_outPatientChangePrice", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":0}}");
        Activity settings = app.open(BusinessSetInfoAcivity.class, intent(BusinessSetInfoAcivity.class));
        await(settings, "200元/次");
        tap(settings, "set_info_price_layout");
        // The first 确定 gets past a confirm dialog before the price wheel appears.
        tap(Ui.find(Ui.dialog(), "确定"));
        ((WheelView) Ui.find(Ui.dialog(), "priceWheel")).setCurrentItem(4);
        tap(Ui.find(Ui.dialog(), "btnConfirm"));
        Ui.awaitSent(app, "consultation_outPatientChangePrice");
        assertEquals("250", Ui.sent(app, "consultation_outPatientChangePrice").get("price"));
        // Although errorCode is 0, isSuccess 0 must produce the failure toast.
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The shared settings reply: the service is open, the price is 200 and there is one place,
     * with no booked or consult orders.
     */
    private static final String SET_INFO = "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenVipConsultation\":\"1\",\"consultationPrice\":\"200\","
            + "\"consultationInfoNum\":\"1\",\"consultationInfoList\":[\"周三 北京朝阳医院\"],\"bookedOrderNum\":\"0\",\"consultOrderNum\":\"0\"}}";

    /**
     * Builds one week entry as JSON; for example, day("三", 16, "1") gives date "16", dateId "d16"
     * and canOrder "1".
     */
    private static String day(String week, int date, String canOrder) {
        return "{\"week\":\"" + week + "\",\"year\":\"2026\",\"month\":\"12\",\"date\":\"" + date + "\",\"dateId\":\"d" + date
                + "\",\"canOrder\":\"" + canOrder + "\"}";
    }

    @Test
    public void pendingOrdersAreGroupedByDayAndPlace() throws Exception {
        Activity a = app.open(VIPAllOrderListActivity.class, intent(VIPAllOrderListActivity.class));
        String s = await(a, "赵明(冠心病)");
        // The newline after the second name checks that it ends a line of text, and 12月15日 周二(2)
        // is a day heading with its count.
        assertTrue(s, s.contains("12名") && s.contains("2位") && s.contains("12月15日 周二(2)") && s.contains("北京朝阳医院 特需门诊")
                && s.contains("孙丽\n") && s.contains("设置"));
        tap(a, "赵明(冠心病)");
        // Tapping a patient starts the order detail, and the intent must carry orderId 5501 and
        // orderType "1".
        Intent detail = Ui.started();
        assertEquals(VIPOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5501", detail.getStringExtra("orderId"));
        assertEquals("1", detail.getStringExtra("orderType"));
    }

    @Test
    public void emptyOrdersShowTheCounts() throws Exception {
        app.reply("consultation_getPendingOrderList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"successOrderCnt\":\"0\",\"pendingOrderCnt\":\"0\",\"orderList\":[]}}");
        Activity a = app.open(VIPAllOrderListActivity.class, intent(VIPAllOrderListActivity.class));
        String s = await(a, "暂无待会诊患者");
        // With an empty list, both counts show as zero and no 查看 entry appears.
        assertTrue(s, s.contains("0名") && s.contains("0位") && !s.contains("查看"));
    }

    @Test
    public void orderShowsThePatientAndTheAppointment() throws Exception {
        // The detail screen reads orderId and orderType from its extras and sends orderId back on
        // consultation_getVIPOrderDetail.
        Activity a = app.open(VIPOrderDetailActivity.class, intent(VIPOrderDetailActivity.class).putExtra("orderId", "5501").putExtra("orderType", "1"));
        String s = await(a, "VIP20261215001");
        assertTrue(s, s.contains("赵明") && s.contains("冠心病、高血脂") && s.contains("评估是否需要做支架") && s.contains("2026-12-15 ")
                && s.contains("8831"));
        assertEquals("5501", Ui.sent(app, "consultation_getVIPOrderDetail").get("orderId"));
    }
}
