package com.selvotec.android.basic.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.basic.home.extension.MultiPointWebActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.followup.FollowUpCenterActivity;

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
    public void homeShowsTheDoctorsFiguresAndOpensTheFollowUpCentre() {
        Activity home = BasicSupport.home();
        String screen = BasicSupport.texts(home);
        assertTrue(screen, screen.contains("[张医生][1260][24小时回复率][92%][28][152][本周出诊3次，停诊0次][网上接诊][2][电话接诊]"));
        assertTrue(screen, screen.contains("[2位助手]"));

        BasicSupport.tap(home, "v_suifang");
        assertEquals(FollowUpCenterActivity.class.getName(), BasicSupport.started().getComponent().getClassName());
    }

    @Test
    public void bannerOpensTheAdvertisement() {
        Activity home = BasicSupport.home();
        BasicSupport.tap(home, "banner_viewflipper");
        Intent ad = BasicSupport.started();
        assertEquals(MultiPointWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("701", ad.getStringExtra("advertiseId"));
        assertEquals("多点执业指南", ad.getStringExtra("title"));
        Activity page = BasicSupport.open(ad);
        assertEquals("701", BasicSupport.param(app.server.last("multipoint_getMultipointDetail4Doctor"), "multipointId"));
        android.webkit.WebView web = firstWebView(page.getWindow().getDecorView());
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()),
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/multipoint/guide"));
    }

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
        app.reply("index_initInfo", read("index_initInfo").replace("\"isDisplay\":\"0\"", "\"isDisplay\":\"1\""));
        Activity home = BasicSupport.home();
        BasicSupport.tap(home, "v_suifang");
        assertNull(BasicSupport.started());
        assertNotNull(app.server.last("doctoruser_getConfirmStatus"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(BasicSupport.texts(d.getWindow().getDecorView()).contains("认证后才能使用该功能哦～"));
    }

    @Test
    public void expiredAccountIsToldToSignInAgainAndOtherErrorsShowTheirMessage() throws Exception {
        app.reply("index_initInfo", "{\"errorCode\":8000,\"msg\":\"token expired\"}");
        BasicSupport.home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(BasicSupport.texts(d.getWindow().getDecorView()).contains("账户信息已失效，请重新登录"));

        app.reply("index_initInfo", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        BasicSupport.home();
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    private static String read(String api) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/" + api + ".json")), "UTF-8");
    }
}
