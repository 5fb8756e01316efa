/*
 * Robolectric tests of the doctor's name card, reached from the fifth home tab's share row. The
 * first checks the card's fields from the default server reply. The second edits that reply on the
 * fly to drop the website and checks that tapping the source line then starts nothing.
 */
package com.selvotec.android.prehospital.drmyaccount;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.drmyaccount.share.ShareActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doctor's name card opened from the me tab's row 分享我的名片. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class ShareNameCardTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void meTabRowShowsTheDoctorsNameCard() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "分享我的名片");
        ShareActivity share = Ui.follow(ShareActivity.class);
        // Ui.await waits until the doctor's name shows and returns the screen's text, which the
        // other checks read.
        String screen = Ui.await(share, "张医生");
        assertTrue(screen, screen.contains("主任医师 教授"));
        assertTrue(screen, screen.contains("北京协和医院 心内科"));
        // The counts come from the default name card reply.
        assertTrue(screen, screen.contains("成功加号 36"));
        assertTrue(screen, screen.contains("总患者数 152"));
    }

    @Test
    public void aDoctorWithoutAWebsiteCanTapTheSourceLine() throws Exception {
        // The default stub reply is read from a path relative to the working directory, so the
        // test has to run from the module root.
        String card = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctoruser_getNameCardInfosByDoctorId.json")), "UTF-8");
        // The replace removes the personalWebsite field together with its leading comma, so the
        // JSON stays valid; if the stub's text differs, nothing is removed and the test no longer
        // covers the missing-website case.
        app.reply("doctoruser_getNameCardInfosByDoctorId", card.replace(",\"personalWebsite\":\"http://zhangyisheng.standin/\"", ""));
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "分享我的名片");
        ShareActivity share = Ui.follow(ShareActivity.class);
        Ui.await(share, "张医生");
        Ui.tap(share, "pre_laiyuan");
        // With no website, tapping the source line must start no activity at all.
        assertNull(Ui.started());
    }
}
