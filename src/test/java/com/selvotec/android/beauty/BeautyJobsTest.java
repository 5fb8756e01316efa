package com.selvotec.android.beauty;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.Jobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 手术单 (the home's operation entry): the beauty consult entry, its order list and an order's detail with the refund answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class BeautyJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return app.open(cls, next);
    }

    /** Taps the positive button of the confirmation that is showing. */
    private static void confirm(String button) {
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
        AppRule.idle(1);
    }

    @Test
    public void homeShowsTheBadgesAndOpensTheOrderListOfAnOpenService() {
        BeautyHomeActivity.startActivity(caller);
        BeautyHomeActivity home = openNext(caller, BeautyHomeActivity.class);
        String texts = Jobs.until(home, "医美视频咨询");
        assertTrue(texts, texts.contains("手术预约单") && texts.contains("医美视频咨询"));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_order_red)).getText().toString());
        assertFalse("a zero badge is hidden", home.findViewById(R.id.tv_open_red).isShown());
        assertTrue(app.server.last("cosmetology_getListRedPointAndIsOpenService").body.contains("spaceId=3001"));

        Jobs.tap(home, "医美视频咨询");
        AppRule.idle(0);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(BeautyOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("http://127.0.0.1/touch/cosmetology/setting", list.getStringExtra("settingUrl"));
    }

    @Test
    public void homeHidesTheConsultWhenTheServerSaysSoAndAClosedServiceWithoutAddressSaysSo() throws Exception {
        app.reply("cosmetology_getListRedPointAndIsOpenService", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"surgeryRedPoint\":\"0\","
                + "\"isOpenCosmetology\":\"0\",\"isShowCosmetology\":\"1\",\"redirectUrl\":\"\"}}");
        BeautyHomeActivity.startActivity(caller);
        BeautyHomeActivity home = openNext(caller, BeautyHomeActivity.class);
        Jobs.until(home, "医美视频咨询");
        assertFalse(home.findViewById(R.id.tv_order_red).isShown());
        Jobs.tap(home, "医美视频咨询");
        AppRule.idle(0);
        assertEquals("地址有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        app.reply("cosmetology_getListRedPointAndIsOpenService", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShowCosmetology\":\"0\"}}");
        BeautyHomeActivity.startActivity(caller);
        BeautyHomeActivity hidden = openNext(caller, BeautyHomeActivity.class);
        Jobs.until(hidden, "开手术单");
        AppRule.idle(1);
        assertFalse(hidden.findViewById(R.id.rl_beauty).isShown());
    }

    @Test
    public void orderListShowsTheRunningOrdersAndAgreeingToARefundTellsTheServer() {
        BeautyOrderListActivity.startActivity(caller, "http://127.0.0.1/touch/cosmetology/setting");
        BeautyOrderListActivity list = openNext(caller, BeautyOrderListActivity.class);
        String texts = Jobs.until(list, "周女士");
        assertTrue(texts, texts.contains("林小姐") && texts.contains("申请退款") && texts.contains("患者申请退款，请在48小时内处理"));
        assertTrue(texts, texts.contains("拒绝") && texts.contains("同意") && texts.contains("等待视频"));
        assertTrue(app.server.last("cosmetology_videoDoingOrderList").body.contains("nowPage=1"));

        Screen.withText(list, "同意").performClick();
        confirm("确认退款");
        String body = app.server.last("cosmetology_doctorAcceptRefund").body;
        assertTrue(body, body.contains("cosmetologyId=8101") && body.contains("spaceId=3001"));
    }

    @Test
    public void waitingForTheVideoTimeOnlySaysSo() {
        BeautyOrderListActivity.startActivity(caller, "");
        BeautyOrderListActivity list = openNext(caller, BeautyOrderListActivity.class);
        Jobs.until(list, "等待视频");
        Screen.withText(list, "等待视频").performClick();
        assertEquals("别着急，还没到视频时间呢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsTheQuestionAndRefusingTheRefundTellsTheServer() {
        BeautyOrderListActivity.startActivity(caller, "");
        BeautyOrderListActivity list = openNext(caller, BeautyOrderListActivity.class);
        Jobs.until(list, "林小姐");
        Jobs.tap(list, "林小姐");
        BeautyOrderDetail detail = openNext(list, BeautyOrderDetail.class);
        String texts = Jobs.until(detail, "鼻部综合整形");
        assertTrue(texts, texts.contains("林小姐") && texts.contains("女 28岁") && texts.contains("鼻部综合整形后恢复期有哪些注意事项"));
        assertTrue(app.server.last("cosmetology_videoOrderDetail").body.contains("videoOrderId=8101"));

        Screen.withText(detail, "拒绝").performClick();
        confirm("确认拒绝");
        assertTrue(app.server.last("cosmetology_doctorRefuseRefund").body.contains("cosmetologyId=8101"));
        AppRule.idle(0);
    }
}
