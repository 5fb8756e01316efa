package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.activity.MyRewardActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineRecipeSettingActivity;
import com.selvotec.android.onlineprescribe.activity.PharmacyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 执医管理 (the me tab's entry for a doctor who prescribes online) and 我的奖励 with its two lists. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class RewardJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen with the intent that the caller's static starter builds. */
    private <T extends Activity> T openStarted(Class<T> cls) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return app.open(cls, started);
    }

    @Test
    public void settingScreenOffersThePracticeEntriesAndOpensThem() {
        OnlineRecipeSettingActivity.startActivity(caller, OnlineRecipeSettingActivity.PAGE_FROM_ONLINE_LIST, false, "");
        OnlineRecipeSettingActivity a = openStarted(OnlineRecipeSettingActivity.class);
        String texts = Screen.texts(a);
        assertTrue(texts, texts.contains("备案资料（待完善）") && texts.contains("处方/药房") && texts.contains("我的奖励"));
        assertFalse("no agreement without its address", texts.contains("网上执业活动协议"));

        Screen.withText(a, "处方/药房").performClick();
        assertEquals(PharmacyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Screen.withText(a, "我的奖励").performClick();
        Intent reward = shadowOf(a).getNextStartedActivity();
        assertEquals(MyRewardActivity.TAB_PRESBRIBE, reward.getIntExtra("tabIndex", -1));
    }

    @Test
    public void prescribingRewardsShowEachMonthWithItsCapsAndTheRules() {
        MyRewardActivity.startActivity(caller, MyRewardActivity.TAB_PRESBRIBE);
        MyRewardActivity a = openStarted(MyRewardActivity.class);
        String texts = Jobs.until(a, "奖金70元");
        assertTrue(texts, texts.contains("奖金70元") && texts.contains("首单奖励") && texts.contains("翻倍奖励"));
        assertTrue("under the cap the reward shows itself: " + texts, texts.contains("20.0元"));
        assertTrue("over the cap of 50 the cap shows: " + texts, texts.contains("50元(封顶)"));
        assertTrue("a zero reward: " + texts, texts.contains("暂无"));
        assertTrue("long names are cut: " + texts, texts.contains("爱新觉罗...") && !texts.contains("爱新觉罗明"));
        assertTrue(texts, texts.contains("每月开处方奖励于次月15日前发放"));

        Screen.withText(a, "规则").performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(SelvotecWebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getExtras().toString().contains("reciperewardrules"));
    }

    @Test
    public void invitationRewardsShowTheInvitedDoctorsAndTheTotal() {
        MyRewardActivity.startActivity(caller);
        MyRewardActivity a = openStarted(MyRewardActivity.class);
        String texts = Jobs.until(a, "陈医生");
        assertTrue(texts, texts.contains("刘医生") && texts.contains("已开通在线执医，奖励100元") && texts.contains("陈医生"));
        assertTrue(texts, texts.contains("累计邀请奖励 100元") && texts.contains("奖励将于次月15日前发放到您的账户"));
        assertTrue(app.server.last("recipe_inviteRewardList").body.contains("spaceId=3001"));
    }

    @Test
    public void hiddenNoticeAndBlankTotalLeaveTheirRowsOutAndAnErrorShowsItsMessage() throws Exception {
        app.reply("recipe_inviteRewardList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"myInvitationTotal\":\"\",\"isShow\":\"0\","
                + "\"topNoticeContent\":\"不该出现的提醒\",\"pageInfo\":{\"pages\":\"1\"},\"inviteDetail\":[{\"inviteDocName\":\"刘医生\","
                + "\"inviteStatus\":\"2\",\"inviteStatusDes\":\"已注册\"}]}}");
        app.reply("recipe_getRecipeRewardInfos", "{\"errorCode\":1,\"msg\":\"奖励信息暂时无法获取\"}");
        MyRewardActivity.startActivity(caller);
        MyRewardActivity a = openStarted(MyRewardActivity.class);
        String texts = Jobs.until(a, "刘医生");
        AppRule.idle(1);
        assertTrue(texts, texts.contains("刘医生"));
        assertFalse(texts, texts.contains("不该出现的提醒"));
        assertEquals("奖励信息暂时无法获取", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
