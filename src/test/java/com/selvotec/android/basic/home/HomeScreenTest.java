/*
 * Robolectric tests of the home tab that HomeServiceFragment fills after sign-in. They cover the
 * doctor's figures and entry labels read as one newline-joined text, the size and label of each
 * tap target, and the screens that the entries and the banner start. They also cover how the tab
 * reacts to an unverified doctor, to error replies from the init request and to popup
 * advertisements. A test that changes a reply calls app.reply before it opens the home screen, so
 * the first load already gets the changed body. read returns an API's JSON body from disk, and a
 * test can change one field in it with String.replace.
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.followup.FollowUpCenterActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab (HomeServiceFragment) as the sign-in opens it: the doctor's figures, the entries, the banner. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeScreenTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void homeShowsTheDoctorsFiguresAndItsEntriesOpenTheirScreens() {
        Activity home = Ui.home();
        String screen = Ui.texts(home);
        // The texts are matched as one unbroken run in screen order, so adding, dropping or
        // reordering any view inside the run fails the check; the whole screen text is the failure
        // message.
        assertTrue(screen, screen.contains("张医生\n2位助手\n维护资料\n站内消息\n2\n1260\n热度\n17\n92%\n24小时回复率\n28\n"));
        assertTrue(screen, screen.contains("停诊公告\n本周出诊3次，停诊0次\n出诊信息管理\n网上接诊\n2\n电话接诊\n远程门诊\n义诊管理\n门诊管理\n诊后患者\n会员管理\n手术单\n"));
        // Each service tile and entry, as a finger meets it: a size, less than the screen's height, and a word.
        int screenHeight = Ui.root(home).getHeight();
        // The list mixes visible labels with view id names, and both kinds are handed to Ui.find.
        for (String entry : new String[]{"网上接诊", "电话接诊", "远程门诊", "义诊管理", "门诊管理", "诊后患者", "会员管理", "手术单",
                "rl_doctor_info", "rl_chutingzhen", "v_huanjiao", "v_suifang", "v_chufang", "v_erweima", "rl_duodianzhiye",
                "rl_my_group", "rl_hdf_college", "rl_statistical_data", "rl_contact_assistant"}) {
            View v = Ui.find(home, entry);
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            // Requiring a height below the screen's height keeps a view that fills the whole
            // screen, such as the fragment's root, from counting as the tap target.
            assertTrue(entry + " " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0 && v.getHeight() < screenHeight);
            assertTrue(entry, !Ui.texts(v).trim().isEmpty());
        }
        Ui.tap(home, "网上接诊");
        assertEquals(NetConsultActivity.class.getName(), Ui.started().getComponent().getClassName());

        Ui.tap(home, "v_suifang");
        assertEquals(FollowUpCenterActivity.class.getName(), Ui.started().getComponent().getClassName());
        // Each pair is an id name and the simple name of the activity it must start; the check
        // matches the suffix "." plus that name, so no package is written here.
        String[][] entries = {{"rl_doctor_info", "DoctorInfoActivity"}, {"tv_message", "MessageListActivity"},
                {"rl_statistical_data", "AchievementActivity"}, {"rl_chutingzhen", "NewClinicViewPagerActivity"},
                {"v_huanjiao", "ArticleHomePageActivity"}, {"v_chufang", "PharmacyActivity"},
                {"v_erweima", "MedicalDicomWebViewActivity"}, {"rl_hdf_college", "ArticalListActivity"}};
        for (String[] entry : entries) {
            Ui.find(home, entry[0]).performClick();
            // The looper is idled after each click and before the started intent is read; a null
            // intent fails with the id name in the message.
            AppRule.idle(0);
            Intent opened = Ui.started();
            assertTrue(entry[0] + " opened " + opened, opened != null && opened.getComponent().getClassName().endsWith("." + entry[1]));
        }
    }

    @Test
    public void bannerOpensTheAdvertisement() {
        Activity home = Ui.home();
        Ui.tap(home, "banner_viewflipper");
        Intent ad = Ui.started();
        assertEquals(MultiPointWebActivity.class.getName(), ad.getComponent().getClassName());
        // The banner's intent carries the advertisement id 701 and its title; the opened page
        // sends the same 701 as multipointId in its detail request, and its WebView loads the
        // guide URL.
        assertEquals("701", ad.getStringExtra("advertiseId"));
        assertEquals("多点执业指南", ad.getStringExtra("title"));
        Activity page = Ui.open(ad);
        assertEquals("701", Ui.sent(app, "multipoint_getMultipointDetail4Doctor").get("multipointId"));
        android.webkit.WebView web = firstWebView(page.getWindow().getDecorView());
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()),
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/multipoint/guide"));
    }

    /**
     * A depth-first search over the view tree that returns the first WebView in child order; a
     * view that is not a ViewGroup and not a WebView gives null, and so does a tree with no
     * WebView in it.
     */
    private static android.webkit.WebView firstWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = firstWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void unverifiedDoctorIsAskedToCertifyInsteadOfOpeningFollowUps() throws Exception {
        // Changing isDisplay from 0 to 1 in the init reply makes the follow-up entry ask for
        // certification: nothing starts, the confirm-status request is made, and a dialog shows
        // the certification notice.
        app.reply("index_initInfo", read("index_initInfo").replace("\"isDisplay\":\"0\"", "\"isDisplay\":\"1\""));
        Activity home = Ui.home();
        Ui.tap(home, "v_suifang");
        assertNull(Ui.started());
        assertNotNull(app.server.last("doctoruser_getConfirmStatus"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(d.getWindow().getDecorView()).contains("认证后才能使用该功能哦～"));
    }

    @Test
    public void expiredAccountIsToldToSignInAgainAndOtherErrorsShowTheirMessage() throws Exception {
        // Error code 8000 shows the account-expired dialog, while any other nonzero code, here
        // 500, shows the server's msg as a toast; the second Ui.home() opens a new home screen
        // that gets the new reply.
        app.reply("index_initInfo", "{\"errorCode\":8000,\"msg\":\"token expired\"}");
        Ui.home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(d.getWindow().getDecorView()).contains("账户信息已失效，请重新登录"));

        app.reply("index_initInfo", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        Ui.home();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPopupNotToBeShownIsSkippedAndTheNextClosesOnItsButton() throws Exception {
        // Two popups are listed: 801 has isShowAd 0 and is skipped, so the dialog shown is 802's,
        // whose only text is its single button 知道了, and tapping that button dismisses it.
        app.reply("multipoint_getMultipointAboutInfo4Index", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"advertisement\":{\"popup\":{\"lists\":["
                + "{\"advertisementId\":\"801\",\"isShowAd\":\"0\",\"buttonList\":[{\"buttonText\":\"去看看\",\"action\":\"1\"}]},"
                + "{\"advertisementId\":\"802\",\"isShowAd\":\"1\",\"buttonList\":[{\"buttonText\":\"知道了\"}]}]}}}}");
        Ui.home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("知道了", Ui.texts(d.getWindow().getDecorView()).trim());
        Ui.tap(Ui.find(d.getWindow().getDecorView(), "知道了"));
        assertTrue(!d.isShowing());
    }

    private static String read(String api) throws java.io.IOException {
        // The path is relative to the directory the tests run in and the bytes are decoded as
        // UTF-8; a missing file throws IOException, which fails the calling test.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/" + api + ".json")), "UTF-8");
    }
}
