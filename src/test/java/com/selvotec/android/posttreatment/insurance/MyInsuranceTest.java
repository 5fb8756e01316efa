package com.selvotec.android.posttreatment.insurance;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.me.LoginPasswordActivity;
import com.selvotec.android.posttreatment.insurance.activity.MyInsuranceActivity;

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
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "我的保险");
        LoginPasswordActivity password = Ui.follow(LoginPasswordActivity.class);
        Ui.type(password, "et_user_pwd", "secret");
        Ui.tap(password, "btn_login_qd");
        MyInsuranceActivity insurance = Ui.follow(MyInsuranceActivity.class);
        Ui.awaitSent(app, "doctorinsurance_showmyInsurance");
        AppRule.idle(1);
        assertEquals("3001", Ui.sent(app, "doctorinsurance_showmyInsurance").get("spaceId"));
        String screen = Ui.texts(insurance);
        assertTrue(screen, screen.contains("已领取的保险\n网上执业活动协议\n"));
    }
}
