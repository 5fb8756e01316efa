/*
 * Exercises a family doctor order detail opened by fdOrderId 9301. It covers accepting the order
 * through a confirmation step, refusing it through FamilyDoctorRefuseActivity, and, for a doctor's
 * first order, a chain of tip pages that ends by reopening the order. openOrder waits for the
 * patient summary line, so later checks see the loaded order. Each following screen is opened from
 * the intent the previous one started, and results are handed back by hand.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 家庭医生 (opened from a flow or the consult lists): a member's order accepted or refused, and the tips of a first order. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FamilyDoctorOrderTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private Activity openOrder() {
        Activity a = app.open(FamilyDoctorOrderDetailActivity.class, intent(FamilyDoctorOrderDetailActivity.class).putExtra("fdOrderId", "9301"));
        // The summary's double spaces must match how the page joins name, sex, age and city.
        await(a, "王建国  男  58岁  北京");
        return a;
    }

    @Test
    public void acceptedOrderOpensTheMembersFlow() throws Exception {
        Activity a = openOrder();
        String s = Ui.texts(a);
        assertTrue(s, s.contains("待接受") && s.contains("160/100 mmHg") && s.contains("希望调整降压药") && s.contains("299元/3个月"));
        assertEquals("9301", Ui.sent(app, "doctorfamilydoctor_showFdOrderDetail").get("fdOrderId"));
        // Accepting first shows the member's request and needs 可以做到 before the accept request goes
        // out.
        tap(a, "接受");
        assertTrue(Ui.texts(a).contains("希望每周看一次血压记录"));
        tap(a, "可以做到");
        Ui.awaitSent(app, "doctorfamilydoctor_acceptOrderForTeamOne");
        Intent flow = Ui.started();
        assertEquals(MultiOwnFlowActivity.class.getName(), flow.getComponent().getClassName());
        // After accepting, the detail sets result code 12, finishes, and starts the member's flow.
        assertEquals(12, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusalTakesAReasonOrTheOtherOneTyped() throws Exception {
        Activity a = openOrder();
        tap(a, "拒绝");
        // Refusal is started for a result; the test opens the refuse page itself with that intent
        // so the result can be returned later.
        Intent refuse = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity r = app.open(FamilyDoctorRefuseActivity.class, refuse);
        // Submitting with no reason, or with 其他 chosen and nothing typed, only toasts, and no
        // refuse request is recorded.
        tap(r, "提交");
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        tap(r, "其他");
        tap(r, "提交");
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorfamilydoctor_refuseOrder"));
        // Picking a listed reason after 其他 replaces it, and that text is sent as refuseReason.
        tap(r, "该病情不在擅长范围");
        tap(r, "提交");
        Ui.awaitSent(app, "doctorfamilydoctor_refuseOrder");
        assertEquals("该病情不在擅长范围", Ui.sent(app, "doctorfamilydoctor_refuseOrder").get("refuseReason"));
        assertEquals("9301", Ui.sent(app, "doctorfamilydoctor_refuseOrder").get("fdOrderId"));
        // Handing RESULT_OK back to the detail is what makes it finish.
        shadowOf(a).receiveResult(refuse, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstOrderWalksThroughTheTipsAndPrices() throws Exception {
        // The default detail reply is edited so isFirstAccept is 1, which puts the tip pages in
        // front of the order.
        app.reply("doctorfamilydoctor_showFdOrderDetail", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/doctorfamilydoctor_showFdOrderDetail.json")), "UTF-8")
                .replace("\"isFirstAccept\":\"0\"", "\"isFirstAccept\":\"1\""));
        Activity a = app.open(FamilyDoctorOrderDetailActivity.class, intent(FamilyDoctorOrderDetailActivity.class).putExtra("fdOrderId", "9301"));
        assertTrue(await(a, "会员均为付费").contains("1、会员是您忠实的用户"));
        tap(a, "下一步");
        Intent two = Ui.started();
        // The prices travel between the tip pages as a parcelable; three months is 299元, matching
        // the 299元/3个月 the detail shows.
        FamilyDoctorOrderDetailEntity.PriceEntity price = two.getParcelableExtra("priceEntity");
        assertEquals("299元", price.threeMonth);

        Activity tipTwo = app.open(TipTwoForFamilyDoctorActivity.class, two);
        tap(tipTwo, "下一步");
        Activity tipThree = app.open(TipThreeForFamilyDoctorActivity.class, Ui.started());
        tap(tipThree, "下一步");
        Activity tipFour = app.open(TipFourForFamilyDoctorActivity.class, Ui.started());
        String prices = Ui.texts(tipFour);
        // Tip four shows each period and its price on separate lines, such as 1个月 then 120元.
        assertTrue(prices, prices.contains("1个月\n120元") && prices.contains("1年\n899元"));
        tap(tipFour, "下一步");
        Activity tipFive = app.open(TipFiveForFamilyDoctorActivity.class, Ui.started());
        tap(tipFive, "开始接受会员");
        // Finishing the tips tells the server they were read before the order reopens.
        Ui.awaitSent(app, "doctorfamilydoctor_setSpaceReadFirstTips");
        Intent back = Ui.started();
        assertEquals(FamilyDoctorOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        // The last tip reopens the same order id, and every tip page and the first detail page
        // finish.
        assertEquals("9301", back.getStringExtra("fdOrderId"));
        assertTrue(tipFive.isFinishing() && tipFour.isFinishing() && tipThree.isFinishing() && tipTwo.isFinishing() && a.isFinishing());
    }
}
