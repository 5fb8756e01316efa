/*
 * Checks the doctor's member list, opened on its all-members tab, against the server's replies. It
 * also checks where each of its rows and settings leads. After sign-in, the test waits for the
 * list to draw and checks the pending-order count and the member total. It then taps a pending
 * order, a member and the service settings. Each tap is judged by the intent it started, and the
 * service screen is followed into a live activity so that its own two entries can be tapped.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的会员 (the home screen's VIP service icon, NetConsultListActivity.startActivity(activity, "tab_all")): pending orders and all members. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MembersTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void pendingOrderAndMembersLeadToTheirPages() throws Exception {
        // The tab is chosen by the "tab" extra holding TAB_ALL, so both pending items and all
        // members are on one page.
        Activity a = app.open(NetConsultListActivity.class, intent(NetConsultListActivity.class).putExtra("tab", NetConsultListActivity.TAB_ALL));
        // Awaiting a member's name blocks until the list reply has been drawn, and the returned
        // text is then searched for every summary string at once.
        String s = await(a, "周强");
        assertTrue(s, s.contains("我的会员") && s.contains("待处理事项(1)") && s.contains("购买了3个月会员服务") && s.contains("血糖记录已更新") && s.contains("全部会员：2人"));
        tap(a, "王建国");
        Intent order = started();
        assertEquals(FamilyDoctorOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The pending order's id travels as a String extra under fdOrderId, so it is compared as
        // "9301" and not as a number.
        assertEquals("9301", order.getStringExtra("fdOrderId"));
        tap(a, "李娟");
        assertEquals(MultiOwnFlowActivity.class.getName(), started().getComponent().getClassName());
        tap(a, "服务设置");
        // The settings tap is followed rather than just read as an intent, because the next two
        // taps need the service screen running.
        FamilyDoctorServiceActivity service = Ui.follow(FamilyDoctorServiceActivity.class);
        tap(service, "开始服务会员记录");
        assertEquals(FamilyDoctorServiceListActivity.class.getName(), started().getComponent().getClassName());
        tap(service, "转给专科医生的问题");
        assertEquals(TelephoneHotlineListActivtiy.class.getName(), started().getComponent().getClassName());
    }
}
