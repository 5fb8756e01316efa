package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoAcivity;
import com.selvotec.android.biz.vipConsultation.business.IntroduceActivity;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
        Activity a = app.open(IntroduceActivity.class, intent(IntroduceActivity.class).putExtra("source", IntroduceActivity.SOURCE_INDEX));
        String s = await(a, "平台医助全程协助患者就诊");
        assertTrue(s, s.contains("您自主设置出诊时间、地点和费用"));
        tap(a, "tv_apply");
        assertEquals(BusinessSetInfoAcivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pendingOrdersAreGroupedByDayAndPlace() throws Exception {
        Activity a = app.open(VIPAllOrderListActivity.class, intent(VIPAllOrderListActivity.class));
        String s = await(a, "赵明(冠心病)");
        assertTrue(s, s.contains("12名") && s.contains("2位") && s.contains("12月15日 周二(2)") && s.contains("北京朝阳医院 特需门诊")
                && s.contains("孙丽\n") && s.contains("设置"));
        tap(a, "赵明(冠心病)");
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
        assertTrue(s, s.contains("0名") && s.contains("0位") && !s.contains("查看"));
    }

    @Test
    public void orderShowsThePatientAndTheAppointment() throws Exception {
        Activity a = app.open(VIPOrderDetailActivity.class, intent(VIPOrderDetailActivity.class).putExtra("orderId", "5501").putExtra("orderType", "1"));
        String s = await(a, "VIP20261215001");
        assertTrue(s, s.contains("赵明") && s.contains("冠心病、高血脂") && s.contains("评估是否需要做支架") && s.contains("2026-12-15 ")
                && s.contains("8831"));
        assertEquals("5501", Ui.sent(app, "consultation_getVIPOrderDetail").get("orderId"));
    }
}
