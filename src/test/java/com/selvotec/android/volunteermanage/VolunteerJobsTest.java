package com.selvotec.android.volunteermanage;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.onlineprescribe.Jobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 义诊管理 (the home's free clinic entry) and 设置电话义诊. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VolunteerJobsTest {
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

    @Test
    public void programsAreListedAndOnlyThePhoneClinicOpensItsSettings() {
        VolunteerManageActivity.startActivity(caller);
        VolunteerManageActivity a = openNext(caller, VolunteerManageActivity.class);
        String texts = Jobs.until(a, "电话义诊");
        assertTrue(texts, texts.contains("参与义诊，为患者提供免费的电话咨询，提升您的影响力") && texts.contains("本周已接3单")
                && texts.contains("线下义诊活动"));

        Jobs.tap(a, "线下义诊活动");
        assertNull(shadowOf(a).getNextStartedActivity());
        Jobs.tap(a, "电话义诊");
        assertEquals(FreeClinicSettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyProgramListSaysTheDataIsWrong() throws Exception {
        app.reply("freediagnose_getFreeDiagnoseList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"freeDiagnoseList\":[]}}");
        VolunteerManageActivity.startActivity(caller);
        openNext(caller, VolunteerManageActivity.class);
        AppRule.idle(1);
        assertEquals("数据出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheCurrentChoicesAndAWeeklyNumberIsSent() {
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity a = openNext(caller, FreeClinicSettingsActivity.class);
        String texts = Jobs.until(a, "每周5单");
        assertTrue(texts, texts.contains("每周接单数") && texts.contains("10分钟"));

        a.findViewById(R.id.rl_freeclics_week).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.layOut(menu.getContentView());
        Jobs.tap(menu.getContentView(), "每周10单");
        AppRule.idle(1);
        String body = app.server.last("freediagnose_settingFreeDiagnoseNum").body;
        assertTrue(body, body.contains("yizhenNumber=10") && body.contains("spaceId=3001"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

    @Test
    public void theSwitchClosesAnOpenClinicAndOpensAClosedOne() throws Exception {
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity open = openNext(caller, FreeClinicSettingsActivity.class);
        Jobs.until(open, "每周5单");
        open.findViewById(R.id.iv_settings_share_btn).performClick();
        AppRule.idle(1);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

        app.reply("freediagnose_getFreeDiagnoseInitialInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpen\":\"0\","
                + "\"yizhenNumbers\":[{\"frequencyDesc\":\"每周3单\",\"frequency\":\"3\"}],\"yizhenTimes\":[{\"durationDesc\":\"10分钟\",\"duration\":\"10\"}]}}");
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity closed = openNext(caller, FreeClinicSettingsActivity.class);
        AppRule.idle(1);
        assertFalse(closed.findViewById(R.id.rl_freeclic).isShown());
        closed.findViewById(R.id.iv_settings_share_btn).performClick();
        AppRule.idle(1);
        assertTrue(app.server.last("freediagnose_provideFreeDiagnoseService").body.contains("spaceId=3001"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
    }
}
