/*
 * Robolectric tests of MeFragment as the home screen shows it after a tap on the 我 tab. They cover
 * the honour rows and menu read as newline-joined text, and the screens that the rows start,
 * including the password step for the money page. They also check the unread-letter dot and the
 * topic-zone dot, which is remembered in shared preferences, and error replies for the honours and
 * the menu. Two BridgeWebviewActivity behaviours reached from a statement row are checked as well:
 * tel: links and a short title colour. Every test runs on a screen 1600dp tall, set by the h1600dp
 * qualifier.
 */
package com.selvotec.android.basic.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.activity.me.SetUpActivity;
import com.selvotec.android.doctor.activity.message.MessageListActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteListActivity;
import com.selvotec.android.prehospital.brandcollege.video.util.SharedPreferenceUtil;
import com.selvotec.libs.webview.BridgeWebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (MeFragment) reached from the home screen's bottom bar: the doctor, the honours, the menu. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class MeTabTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * The home activity is returned rather than the fragment, and all views of the me tab are
     * found and tapped through it.
     */
    private Activity meTab() {
        Activity home = Ui.home();
        Ui.tap(home, "我");
        return home;
    }

    @Test
    public void meTabShowsHonoursAndMenuAndOpensSettings() {
        Activity home = meTab();
        String screen = Ui.texts(home);
        assertTrue(screen, screen.contains("服务之星\n患者点评\n28\n我的专业经验\n152\n糖尿病专题馆\n开通在线执医\n分享我的名片\n我的随访\n我的随访二维码\n事项提醒\n"));
        assertTrue(screen, screen.contains("我的暖心\n"));
        assertTrue(screen, screen.contains("首次处方明细单\n报到明细单\n免流量明细单\n发布出/停诊信息\n站内信\n设置\n"));
        // The star rating must be exactly 4, since the allowed difference is 0.
        assertEquals(4f, ((android.widget.RatingBar) Ui.find(home, "rb_star_num")).getRating(), 0f);

        Ui.tap(home, "设置");
        assertEquals(SetUpActivity.class.getName(), Ui.started().getComponent().getClassName());
        Ui.tap(home, "服务之星");
        assertEquals(ServiceStarActivity.class.getName(), Ui.started().getComponent().getClassName());
        Ui.tap(home, "患者点评");
        assertEquals(PatientVoteListActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** The reward statements open their pages, the time appended; the money pages of a session without the password check ask for it. */
    @Test
    public void rewardStatementsOpenTheirPagesAndTheWarmHeartsAskForThePasswordFirst() {
        Activity home = meTab();
        Ui.tap(home, "首次处方明细单");
        Intent recipe = Ui.started();
        assertEquals(com.selvotec.libs.webview.BridgeWebviewActivity.class.getName(), recipe.getComponent().getClassName());
        // The PATH extra must start with the recipe URL and d=1, and must contain an at= parameter
        // made only of digits, the time appended when the row is tapped.
        assertTrue(recipe.getStringExtra("PATH"), recipe.getStringExtra("PATH").matches("http://127\\.0\\.0\\.1/recipe\\?d=1.*&at=\\d+.*"));
        Ui.tap(home, "报到明细单");
        assertTrue(Ui.started().getStringExtra("PATH").startsWith("http://127.0.0.1/subsidy?d=1"));
        // This session has not passed the password check, so 我的暖心 starts LoginPasswordActivity
        // with pwd_state 5 instead of its own page.
        Ui.tap(home, "我的暖心");
        Intent password = Ui.started();
        assertEquals(com.selvotec.android.doctor.activity.me.LoginPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(5, password.getIntExtra("pwd_state", 0));
    }

    @Test
    public void unreadLettersMarkTheMessageRowAndTheLetterIconOpensThem() {
        Activity home = meTab();
        // The red dot is looked up from the label's parent, so it has to sit in the same row
        // container as the 站内信 label.
        View row = (View) Ui.find(home, "站内信").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        Ui.tap(home, "tv_message");
        assertEquals(MessageListActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void aNewTopicZoneShowsItsDotUntilOpened() {
        Activity home = meTab();
        assertTrue(Ui.find(home, "iv_red_point").isShown());
        Ui.tap(home, "rl_proud_area");
        Intent web = Ui.started();
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("http://127.0.0.1/zone/12"));
        // Opening zone 12 starts a web intent whose extras hold the zone URL, saves the id as the
        // JSON array ["12"] under activityZoneId, and after that the dot is no longer shown.
        assertEquals("[\"12\"]", SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getString("activityZoneId", ""));
        assertTrue(!Ui.find(home, "tv_content_pround").getRootView().findViewById(R.id.iv_red_point).isShown());
    }

    @Test
    public void honourErrorHidesTheHonourAreaAndAMenuErrorShowsItsMessage() throws Exception {
        // A failed honour request hides rl_honor, and a menu reply with isShowMenu 0 leaves only
        // the basic rows in this order: share card, follow-ups, reminders, then the clinic notice,
        // letters and settings.
        app.reply("doctoruser_getDoctorHonor", "{\"errorCode\":500,\"msg\":\"busy\"}");
        app.reply("doctoruser_getMyPageInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isFollowupOpened\":\"1\",\"isConfirmed\":\"1\",\"isShowMenu\":\"0\"}}");
        Activity home = meTab();
        assertTrue(!Ui.find(home, "tv_doctor_name").getRootView().findViewById(R.id.rl_honor).isShown());
        String screen = Ui.texts(home);
        assertTrue(screen, screen.contains("分享我的名片\n我的随访\n事项提醒\n发布出/停诊信息\n站内信\n设置\n"));

        // A failed menu request instead shows the server's msg followed by a reload button.
        app.reply("doctoruser_getMyPageInfo", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        screen = Ui.texts(meTab());
        assertTrue(screen, screen.contains("服务器忙\n重新加载\n"));
    }

    /** A phone number on a statement page opens the dialer, also for a doctor who has not let the app make calls. */
    @Test
    public void aPhoneNumberOnAStatementPageOpensTheDialer() {
        Ui.tap(meTab(), "首次处方明细单");
        BridgeWebviewActivity page = Ui.follow(BridgeWebviewActivity.class);
        // The permission is denied after the page is open and before the tel: link is handled;
        // ACTION_DIAL needs no CALL_PHONE permission, so the dialer must still open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        WebView web = Ui.find(page, "webview");
        // The page's WebViewClient is called directly, as the WebView would call it for a clicked
        // link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4006277120");
        Intent dial = Ui.started();
        // If nothing started, the failure message carries the latest toast, which shows what the
        // page did instead.
        assertNotNull("no dialer, the toast: " + ShadowToast.getTextOfLatestToast(), dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006277120", dial.getDataString());
    }

    /** A statement page that asks for a white title bar written short ("#fff") stays open and gets its title colour. */
    @Test
    public void aStatementPageAskingForAShortColourStaysOpen() {
        Ui.tap(meTab(), "首次处方明细单");
        BridgeWebviewActivity page = Ui.follow(BridgeWebviewActivity.class);
        // The three-digit #fff is given as the title bar colour; the title text colour #333333
        // must still be applied, and it reads back as the opaque ARGB value 0xff333333.
        page.updateTitleStyle("#fff", "#333333", null, null, null);
        assertEquals(0xff333333, ((TextView) Ui.find(page, "tv_title")).getCurrentTextColor());
    }
}
