/*
 * Tests the free-clinic management list and the phone free-clinic settings, including how the
 * screens behave after the settings are reloaded. Under the paused looper, posted work and server
 * replies run only when a test waits or idles, through Ui.await or AppRule.idle. The settings rows
 * open popup menus. Robolectric neither lays these out nor finds them by itself, so the tests take
 * the latest popup from the shadow application and lay out its content with layOut before tapping
 * an entry.
 */
package com.selvotec.android.volunteermanage;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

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
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lays out a popup's content as the window of a 360x640dp phone would (Robolectric does not lay out popups). */
    private static void layOut(View content) {
        // Sizes are in dp, so they are scaled by density. At density 2.0 the content is measured
        // and laid out at 720x1280 pixels.
        float density = content.getResources().getDisplayMetrics().density;
        int w = (int) (360 * density), h = (int) (640 * density);
        // Both specs are EXACTLY, so the content fills the whole phone-sized area whatever its own
        // layout asks for.
        content.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, w, h);
    }

    @Test
    public void programsAreListedAndOnlyThePhoneClinicOpensItsSettings() {
        VolunteerManageActivity.startActivity(caller);
        VolunteerManageActivity a = Ui.follow(VolunteerManageActivity.class);
        // Waiting for the 电话义诊 row means the list answer has been delivered before its texts are
        // read.
        String texts = Ui.await(a, "电话义诊");
        assertTrue(texts, texts.contains("参与义诊，为患者提供免费的电话咨询，提升您的影响力") && texts.contains("本周已接3单")
                && texts.contains("线下义诊活动"));

        Ui.tap(a, "线下义诊活动");
        // Tapping the offline clinic row starts no activity. Only the phone clinic row opens
        // FreeClinicSettingsActivity.
        assertNull(Ui.started());
        Ui.tap(a, "电话义诊");
        assertEquals(FreeClinicSettingsActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void anEmptyProgramListSaysTheDataIsWrong() throws Exception {
        app.reply("freediagnose_getFreeDiagnoseList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"freeDiagnoseList\":[]}}");
        VolunteerManageActivity.startActivity(caller);
        Ui.follow(VolunteerManageActivity.class);
        // An idle step is needed so the empty list answer is handled on the paused main looper
        // before the toast is read.
        AppRule.idle(1);
        assertEquals("数据出错了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheCurrentChoicesAndAWeeklyNumberIsSent() {
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity a = Ui.follow(FreeClinicSettingsActivity.class);
        String texts = Ui.await(a, "每周5单");
        assertTrue(texts, texts.contains("每周接单数") && texts.contains("10分钟"));

        Ui.tap(a, "rl_freeclics_week");
        // The week row shows its choices as a popup, found as the latest popup window of the
        // application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layOut(menu.getContentView());
        Ui.tap(Ui.find(menu.getContentView(), "每周10单"));
        // The chosen entry 每周10单 is sent as the number 10, with spaceId 3001.
        assertEquals("10", Ui.sent(app, "freediagnose_settingFreeDiagnoseNum").get("yizhenNumber"));
        assertEquals("3001", Ui.sent(app, "freediagnose_settingFreeDiagnoseNum").get("spaceId"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // After a successful choice the menu is dismissed.
        assertFalse(menu.isShowing());
    }

    @Test
    public void aReloadThatFailsLeavesTheSettingsRowsWorking() throws Exception {
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity a = Ui.follow(FreeClinicSettingsActivity.class);
        Ui.await(a, "每周5单");
        // Only the reload that follows the choice fails. The earlier load already filled the rows
        // with their options.
        app.reply("freediagnose_getFreeDiagnoseInitialInfo", "{\"errorCode\":1,\"msg\":\"服务繁忙\"}");
        Ui.tap(a, "rl_freeclics_week");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        layOut(menu.getContentView());
        Ui.tap(Ui.find(menu.getContentView(), "每周10单"));
        AppRule.idle(1);
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());

        // After the failed reload, the time row still opens its popup with the options from the
        // first load, such as 15分钟.
        Ui.tap(a, "rl_freeclics_time");
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(times.isShowing());
        layOut(times.getContentView());
        assertTrue(Ui.texts(times.getContentView()).contains("15分钟"));
    }

    @Test
    public void theSwitchClosesAnOpenClinicAndOpensAClosedOne() throws Exception {
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity open = Ui.follow(FreeClinicSettingsActivity.class);
        Ui.await(open, "每周5单");
        // The clinic loaded as open, so the switch closes it and reports 关闭成功.
        Ui.tap(open, "iv_settings_share_btn");
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

        app.reply("freediagnose_getFreeDiagnoseInitialInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpen\":\"0\","
                + "\"yizhenNumbers\":[{\"frequencyDesc\":\"每周3单\",\"frequency\":\"3\"}],\"yizhenTimes\":[{\"durationDesc\":\"10分钟\",\"duration\":\"10\"}]}}");
        // The next load answers isOpen "0", so this new screen starts with the clinic closed.
        FreeClinicSettingsActivity.startActivity(caller);
        FreeClinicSettingsActivity closed = Ui.follow(FreeClinicSettingsActivity.class);
        AppRule.idle(1);
        // With the clinic closed, the settings rows are hidden, and the switch opens the clinic
        // through provideFreeDiagnoseService.
        assertFalse(closed.findViewById(R.id.rl_freeclic).isShown());
        Ui.tap(closed, "iv_settings_share_btn");
        assertEquals("3001", Ui.sent(app, "freediagnose_provideFreeDiagnoseService").get("spaceId"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
    }
}
