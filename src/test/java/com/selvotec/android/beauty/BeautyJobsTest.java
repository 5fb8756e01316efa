/*
 * Checks the beauty surgery home, its video consult order list and an order's detail, each test
 * starting signed in and holding a bare Activity as the caller for the screens' static
 * startActivity helpers. Each screen is reached by following the intent the previous step started,
 * and Ui.await waits until a given text appears, returning the page's texts for further checks.
 * Answers come from the rule's default replies unless app.reply swaps one in before the screen
 * opens. The tests then read back fields of the sent requests, such as spaceId, page number and
 * order ids, and check what taps start or toast.
 */
package com.selvotec.android.beauty;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 手术单 (the home's operation entry, from the home screen): the beauty consult entry, its order list and an order's detail with the refund answers. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class BeautyJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * A plain Activity gives the static starters a context that is not one of the screens under
     * test.
     */
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        // setup takes the bare activity through create, start and resume so it can start others.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void homeShowsTheBadgesAndOpensTheOrderListOfAnOpenService() {
        HomeActivity start = Ui.open(Ui.intent(HomeActivity.class));
        // The entry is awaited because the home fills in only after its load runs on the paused
        // looper.
        Ui.await(start, "手术单");
        Ui.tap(start, "手术单");
        BeautyHomeActivity home = Ui.follow(BeautyHomeActivity.class);
        String texts = Ui.await(home, "医美视频咨询");
        assertTrue(texts, texts.contains("手术预约单") && texts.contains("医美视频咨询"));
        // The default reply gives an order badge of 2, while a zero open badge must be hidden
        // rather than shown as 0.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_order_red)).getText().toString());
        assertFalse("a zero badge is hidden", home.findViewById(R.id.tv_open_red).isShown());
        // The badge request carries spaceId 3001 from the signed-in account.
        assertEquals("3001", Ui.sent(app, "cosmetology_getListRedPointAndIsOpenService").get("spaceId"));

        Ui.tap(home, "医美视频咨询");
        Intent list = Ui.started();
        assertEquals(BeautyOrderListActivity.class.getName(), list.getComponent().getClassName());
        // The order list receives the setting URL as the settingUrl extra.
        assertEquals("http://127.0.0.1/touch/cosmetology/setting", list.getStringExtra("settingUrl"));
    }

    @Test
    public void homeHidesTheConsultWhenTheServerSaysSoAndAClosedServiceWithoutAddressSaysSo() throws Exception {
        // surgeryRedPoint 0 hides the order badge, and isOpenCosmetology 0 with an empty
        // redirectUrl makes the consult tap toast 地址有误 and start nothing.
        app.reply("cosmetology_getListRedPointAndIsOpenService", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"surgeryRedPoint\":\"0\","
                + "\"isOpenCosmetology\":\"0\",\"isShowCosmetology\":\"1\",\"redirectUrl\":\"\"}}");
        BeautyHomeActivity.startActivity(caller);
        BeautyHomeActivity home = Ui.follow(BeautyHomeActivity.class);
        Ui.await(home, "医美视频咨询");
        assertFalse(home.findViewById(R.id.tv_order_red).isShown());
        Ui.tap(home, "医美视频咨询");
        assertEquals("地址有误", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());

        // With isShowCosmetology 0 the consult row rl_beauty is hidden; the other fields are left
        // out of this reply.
        app.reply("cosmetology_getListRedPointAndIsOpenService", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isShowCosmetology\":\"0\"}}");
        BeautyHomeActivity.startActivity(caller);
        BeautyHomeActivity hidden = Ui.follow(BeautyHomeActivity.class);
        // The wait uses 开手术单, which stays on the page, and extra idling lets the reply's effect on
        // the row settle before isShown is read.
        Ui.await(hidden, "开手术单");
        AppRule.idle(1);
        assertFalse(hidden.findViewById(R.id.rl_beauty).isShown());
    }

    @Test
    public void orderListShowsTheRunningOrdersAndAgreeingToARefundTellsTheServer() {
        BeautyOrderListActivity.startActivity(caller, "http://127.0.0.1/touch/cosmetology/setting");
        BeautyOrderListActivity list = Ui.follow(BeautyOrderListActivity.class);
        String texts = Ui.await(list, "周女士");
        assertTrue(texts, texts.contains("林小姐") && texts.contains("申请退款") && texts.contains("患者申请退款，请在48小时内处理"));
        assertTrue(texts, texts.contains("拒绝") && texts.contains("同意") && texts.contains("等待视频"));
        // The first load of the running orders asks for page 1.
        assertEquals("1", Ui.sent(app, "cosmetology_videoDoingOrderList").get("nowPage"));

        // Agreeing needs the 确认退款 confirmation; only then is doctorAcceptRefund sent with order id
        // 8101 and the spaceId.
        Ui.tap(list, "同意");
        Ui.tap(list, "确认退款");
        assertEquals("8101", Ui.sent(app, "cosmetology_doctorAcceptRefund").get("cosmetologyId"));
        assertEquals("3001", Ui.sent(app, "cosmetology_doctorAcceptRefund").get("spaceId"));
    }

    @Test
    public void waitingForTheVideoTimeOnlySaysSo() {
        // An empty setting URL still opens the list.
        BeautyOrderListActivity.startActivity(caller, "");
        BeautyOrderListActivity list = Ui.follow(BeautyOrderListActivity.class);
        Ui.await(list, "等待视频");
        Ui.tap(list, "等待视频");
        // Tapping an order that is waiting for its video time only toasts.
        assertEquals("别着急，还没到视频时间呢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsTheQuestionAndRefusingTheRefundTellsTheServer() {
        BeautyOrderListActivity.startActivity(caller, "");
        BeautyOrderListActivity list = Ui.follow(BeautyOrderListActivity.class);
        Ui.await(list, "林小姐");
        Ui.tap(list, "林小姐");
        BeautyOrderDetail detail = Ui.follow(BeautyOrderDetail.class);
        String texts = Ui.await(detail, "鼻部综合整形");
        assertTrue(texts, texts.contains("林小姐") && texts.contains("女 28岁") && texts.contains("鼻部综合整形后恢复期有哪些注意事项"));
        // The detail is loaded by videoOrderId 8101, the same id the refund requests carry as
        // cosmetologyId.
        assertEquals("8101", Ui.sent(app, "cosmetology_videoOrderDetail").get("videoOrderId"));

        // Refusing, like agreeing, needs a confirmation tap before doctorRefuseRefund goes out.
        Ui.tap(detail, "拒绝");
        Ui.tap(detail, "确认拒绝");
        assertEquals("8101", Ui.sent(app, "cosmetology_doctorRefuseRefund").get("cosmetologyId"));
    }
}
