/*
 * Tests that reach the insurance page from the me tab through the password screen, and from there
 * the received-insurance list. In both tests the path is the tab, the 我的保险 row, typing a password
 * and confirming, after which MyInsuranceActivity is followed. Its request is awaited before the
 * screen is read. The h1600dp qualifier gives a tall screen, so rows further down are laid out
 * too.
 */
package com.selvotec.android.posttreatment.insurance;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.me.LoginPasswordActivity;
import com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity;
import com.selvotec.android.posttreatment.insurance.activity.ReceivedInsuranceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The insurance page opened from the me tab's row 我的保险. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class MyInsuranceTest {
    @Rule
    public final AppRule app = new AppRule();

    /** After the password check; an online-practice doctor also gets the row of the practice agreement. */
    @Test
    public void meTabRowShowsTheInsuranceRowsAndTheAgreementOfAnOnlineDoctor() {
        Activity home = Ui.home();
        // rb_home_tab5 selects the tab that holds the 我的保险 row.
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "我的保险");
        LoginPasswordActivity password = Ui.follow(LoginPasswordActivity.class);
        Ui.type(password, "et_user_pwd", "secret");
        // The insurance page opens only after the password screen is confirmed.
        Ui.tap(password, "btn_login_qd");
        MyInsuranceActivity insurance = Ui.follow(MyInsuranceActivity.class);
        // The request can go out after the page opens, so the test waits for it. AppRule.idle(1)
        // then lets the answer reach the views before they are read.
        Ui.awaitSent(app, "doctorinsurance_showmyInsurance");
        AppRule.idle(1);
        assertEquals("3001", Ui.sent(app, "doctorinsurance_showmyInsurance").get("spaceId"));
        String screen = Ui.texts(insurance);
        // The agreement row follows the received-insurance row only for a doctor marked for online
        // practice.
        assertTrue(screen, screen.contains("已领取的保险\n网上执业活动协议\n"));
    }

    /** 已领取的保险 lists the policies under the header of the doctor's counts. */
    @Test
    public void receivedInsuranceShowsTheHeaderAndThePolicies() throws Exception {
        // The answer has isOpenZXZY "1", one valid liability policy and none for accident
        // insurance. So the header shows a count of 1 under 医师责任险 and 暂无有效保单 under 意外险.
        app.reply("doctorinsurance_insuranceOrderList", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOpenZXZY\":\"1\","
                + "\"doctorLicenseValidNum\":\"1\",\"doctorLicenseAmount\":\"0\",\"accidentInsuranceValidNum\":\"0\",\"accidentInsuranceAmount\":\"0\","
                + "\"pageInfo\":{\"pages\":1},\"InsuranceOrderList\":[{\"giveTime\":\"2026-11-02\",\"patientName\":\"王先生\",\"insuranceName\":\"医师执业责任险\"}]}}");
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "我的保险");
        LoginPasswordActivity password = Ui.follow(LoginPasswordActivity.class);
        Ui.type(password, "et_user_pwd", "secret");
        Ui.tap(password, "btn_login_qd");
        MyInsuranceActivity insurance = Ui.follow(MyInsuranceActivity.class);
        Ui.tap(insurance, "已领取的保险");
        ReceivedInsuranceActivity received = Ui.follow(ReceivedInsuranceActivity.class);
        Ui.awaitSent(app, "doctorinsurance_insuranceOrderList");
        // Ui.await returns the screen text once the given text shows. This puts the list item from
        // the answer on screen before the header is compared.
        String screen = Ui.await(received, "医师执业责任险");
        assertTrue(screen, screen.contains("以下为您已获赠的保险\n医师责任险\n有效保单：\n1\n您已获赠保险，请在保障期内放心执业\n意外险\n暂无有效保单"));
        assertTrue(screen, screen.contains("医师执业责任险"));
    }
}
