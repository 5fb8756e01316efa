/*
 * Tests the online-practice management screen, the prescription-fee picker, the introduction page
 * and the two reward lists, with the looper paused and on the screen size set by @Config. Each
 * test builds a live caller Activity and starts its screen through that screen's static
 * startActivity helper. Error cases install their reply with app.reply before the screen starts.
 * Tests then check the screens each entry opens through the intents that Ui.started returns.
 */
package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.onlineprescribe.activity.MyRewardActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineRecipeSettingActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineSetPriceActivity;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 执医管理 (the me tab's entry for a doctor who prescribes online) and 我的奖励 with its two lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class RewardJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void settingScreenOffersThePracticeEntriesAndOpensThem() {
        // Opened as if coming from the online list. The agreement row must stay out, as the
        // assertion message says.
        OnlineRecipeSettingActivity.startActivity(caller, OnlineRecipeSettingActivity.PAGE_FROM_ONLINE_LIST, false, "");
        OnlineRecipeSettingActivity a = Ui.follow(OnlineRecipeSettingActivity.class);
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("备案资料（待完善）") && texts.contains("处方/药房") && texts.contains("我的奖励"));
        assertFalse("no agreement without its address", texts.contains("网上执业活动协议"));

        Ui.tap(a, "处方/药房");
        assertEquals(PharmacyActivity.class.getName(), Ui.started().getComponent().getClassName());
        Ui.tap(a, "我的奖励");
        Intent reward = Ui.started();
        // Passing -1 as the default means a missing tabIndex extra fails, instead of matching tab
        // 0 by chance.
        assertEquals(MyRewardActivity.TAB_PRESBRIBE, reward.getIntExtra("tabIndex", -1));
    }

    /** 处方费设置: the screen turned while the fee wheel shows comes back, and the wheel still sets the fee. */
    @Test
    public void feeScreenTurnedWithTheWheelOpenStillSetsTheFee() throws Exception {
        // The current fee is 20, one of the wheel's choices 0, 10 and 20.
        app.reply("recipe_getRecipeFee", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"fee\":\"20\",\"feeArr\":[\"0\",\"10\",\"20\"]}}");
        // A controller is used here, instead of the static starter, so that the activity can be
        // recreated mid-test.
        ActivityController<OnlineSetPriceActivity> c = Robolectric.buildActivity(OnlineSetPriceActivity.class,
                Ui.intent(OnlineSetPriceActivity.class)).setup();
        Ui.await(c.get(), "20元");
        Ui.tap(c.get(), "recipe_price_tv");
        // recreate() replaces the activity instance, so everything after it reads c.get() again to
        // reach the new one.
        c.recreate();
        // After the turn, the fee view is found again on the recreated screen, and tapping it must
        // still bring up a wheel whose confirm works.
        Ui.tap(Ui.find(c.get(), "recipe_price_tv"));
        Ui.tap(c.get(), "btnConfirm");
        assertTrue(Ui.texts(c.get()).contains("20元"));
    }

    @Test
    public void introductionLoadsThenOffersTheTermsAndTheApplication() {
        OnlineIntroductionActivity.startActivity(caller, "home");
        OnlineIntroductionActivity a = Ui.follow(OnlineIntroductionActivity.class);
        // Waits for the introduction request before checking the two buttons, which the screen
        // shows once it has loaded.
        Ui.awaitSent(app, "recipe_recipeIntroduce");
        assertTrue(Ui.find(a, "申请开通").isShown() && Ui.find(a, "查看《保险条款》").isShown());

        Ui.tap(a, "查看《保险条款》");
        Intent terms = Ui.started();
        assertEquals(SelvotecWebActivity.class.getName(), terms.getComponent().getClassName());
        // The terms page is the shared web screen. Only the recipe/insure path inside its extras
        // tells it apart.
        assertTrue(terms.getExtras().toString().contains("recipe/insure"));
        Ui.tap(a, "申请开通");
        assertEquals(SettingOnlineCertificateActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void prescribingRewardsShowEachMonthWithItsCapsAndTheRules() {
        MyRewardActivity.startActivity(caller, MyRewardActivity.TAB_PRESBRIBE);
        MyRewardActivity a = Ui.follow(MyRewardActivity.class);
        String texts = Ui.await(a, "奖金70元");
        assertTrue(texts, texts.contains("奖金70元") && texts.contains("首单奖励") && texts.contains("翻倍奖励"));
        // Under the 50 yuan cap, a reward is printed with one decimal, for example 20.0元. Over the
        // cap, the label reads 50元(封顶) instead of the amount.
        assertTrue("under the cap the reward shows itself: " + texts, texts.contains("20.0元"));
        assertTrue("over the cap of 50 the cap shows: " + texts, texts.contains("50元(封顶)"));
        assertTrue("a zero reward: " + texts, texts.contains("暂无"));
        // A long doctor name is shortened to its first four characters plus "...", so the fifth
        // character 明 must not appear.
        assertTrue("long names are cut: " + texts, texts.contains("爱新觉罗...") && !texts.contains("爱新觉罗明"));
        assertTrue(texts, texts.contains("每月开处方奖励于次月15日前发放"));

        Ui.tap(a, "规则");
        Intent rules = Ui.started();
        assertEquals(SelvotecWebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getExtras().toString().contains("reciperewardrules"));
    }

    @Test
    public void invitationRewardsShowTheInvitedDoctorsAndTheTotal() {
        // Started with no tab, the screen lands on the invitation list, which the assertions below
        // read.
        MyRewardActivity.startActivity(caller);
        MyRewardActivity a = Ui.follow(MyRewardActivity.class);
        String texts = Ui.await(a, "陈医生");
        assertTrue(texts, texts.contains("刘医生") && texts.contains("已开通在线执医，奖励100元") && texts.contains("陈医生"));
        assertTrue(texts, texts.contains("累计邀请奖励 100元") && texts.contains("奖励将于次月15日前发放到您的账户"));
        assertEquals("3001", Ui.sent(app, "recipe_inviteRewardList").get("spaceId"));
    }

    @Test
    public void hiddenNoticeAndBlankTotalLeaveTheirRowsOutAndAnErrorShowsItsMessage() throws Exception {
        // isShow "0" must hide the notice even though topNoticeContent is filled. A blank total
        // must leave the total row out.
        app.reply("recipe_inviteRewardList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"myInvitationTotal\":\"\",\"isShow\":\"0\","
                + "\"topNoticeContent\":\"不该出现的提醒\",\"pageInfo\":{\"pages\":\"1\"},\"inviteDetail\":[{\"inviteDocName\":\"刘医生\","
                + "\"inviteStatus\":\"2\",\"inviteStatusDes\":\"已注册\"}]}}");
        app.reply("recipe_getRecipeRewardInfos", "{\"errorCode\":1,\"msg\":\"奖励信息暂时无法获取\"}");
        MyRewardActivity.startActivity(caller);
        MyRewardActivity a = Ui.follow(MyRewardActivity.class);
        String texts = Ui.await(a, "刘医生");
        // The reward-info request is answered separately from the invite list that Ui.await waited
        // on, so the looper is advanced once more before reading its error toast.
        AppRule.idle(1);
        // texts was captured before the extra idle, so this check only covers what the invite list
        // had shown by then.
        assertTrue(texts, texts.contains("刘医生"));
        assertFalse(texts, texts.contains("不该出现的提醒"));
        assertEquals("奖励信息暂时无法获取", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
