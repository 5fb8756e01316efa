/*
 * Robolectric tests of the app's first screens, each run with a fresh AppRule. PAUSED looper mode
 * means posted and delayed work runs only when open or AppRule.idle advance the main looper. Each
 * test clicks and types as a user would, then checks the request ServerStandIn received, the User
 * singleton, preferences, visible texts and the next started activity.
 */
package com.selvotec.android.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.login.SecondLoginActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.start.SplashActivity;
import com.selvotec.android.doctor.start.StartGuideActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: the launcher, the sign-in screens and what LoginActivity does with the server's answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {
    /**
     * Must be public for JUnit to find it; its before and after wrap every test.
     */
    @Rule public final AppRule app = new AppRule();

    @Test
    public void launcherOpensTheGuideAndCloses() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of looper time let the splash screen's delayed work start the guide.
        AppRule.idle(2);
        assertEquals(StartGuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signInAcceptedStoresTheUserAndOpensHome() {
        LoginAndRegisterActivity entry = app.open(LoginAndRegisterActivity.class, new Intent());
        entry.findViewById(R.id.btn_login).performClick();
        // nextStarted consumes the entry; calling it again returns the following start or null.
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = app.open(LoginActivity.class, toLogin);
        type(login, R.id.et_name, "doctor");
        type(login, R.id.et_pwd, "secret");
        login.findViewById(R.id.btn_login).performClick();
        AppRule.idle(2);

        // last(...) is read after idling, so the request has already reached the server. sent is
        // used as the assertion message so a failure prints the body.
        String sent = app.server.last("doctoruser_loginbynameandpwd").body;
        assertTrue(sent, sent.contains("userName=doctor") && sent.contains("password=secret") && sent.contains("signkey="));
        assertEquals(1001, User.getInstance().getUserId());
        assertEquals("张医生", User.getInstance().getDoctorName());
        assertEquals("token-1001", HelperFactory.getInstance().getGlobalHelper().getCertificateToken());
        // userRole is read from the "User" preferences file as a string.
        assertEquals("1", login.getSharedPreferences("User", Context.MODE_PRIVATE).getString("userRole", null));
        assertTrue(shows(login, "登录成功"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // This overrides the shipped answer only for this test, because every test gets a new data
        // folder.
        app.reply("doctoruser_loginbynameandpwd", "{\"errorCode\":1,\"msg\":\"用户名或密码错误\"}");
        LoginActivity login = app.open(LoginActivity.class, new Intent());
        type(login, R.id.et_name, "doctor");
        type(login, R.id.et_pwd, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // Checked before any idling: the button is disabled during the click itself, while the
        // request is still pending.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        AppRule.idle(2);

        assertTrue(shows(login, "用户名或密码错误"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(User.getInstance().isLogined());
        // Null means the refused sign-in started no activity at all.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newDeviceCheckOfADoctorUnderReviewShowsTheNotice() throws Exception {
        // Three answers cover the three requests this flow makes. With this login answer,
        // LoginActivity starts SecondLoginActivity, which the test then opens from nextStarted().
        app.reply("doctoruser_loginbynameandpwd", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"result\":\"2\",\"userId\":\"1001\",\"phoneNum\":\"13800000000\"}}");
        app.reply("doctoruser_sendverifycodebyuserid", "{\"errorCode\":0,\"msg\":\"\",\"content\":{}}");
        app.reply("doctoruser_verifycodebyuserid", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"userId\":\"1001\",\"predoctorStatus\":\"1\"}}");
        LoginActivity login = app.open(LoginActivity.class, new Intent());
        type(login, R.id.et_name, "doctor");
        type(login, R.id.et_pwd, "secret");
        login.findViewById(R.id.btn_login).performClick();
        AppRule.idle(2);

        SecondLoginActivity check = app.open(SecondLoginActivity.class, nextStarted());
        type(check, R.id.edit_login_input_authcode, "123456");
        check.findViewById(R.id.btn_login_finish).performClick();
        AppRule.idle(2);
        assertTrue(Ui.texts(Ui.dialog()).contains("您的资料正在审核中"));
    }

    @Test
    public void emptyNameOrPasswordIsRefusedBeforeAsking() {
        LoginActivity login = app.open(LoginActivity.class, new Intent());
        // There is no idle before the check, so the empty-name tip must appear synchronously
        // within the click.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(shows(login, "请您输入用户名"));

        type(login, R.id.et_name, "doctor");
        // A password of only spaces is refused like an empty one; last returning null proves no
        // login request was sent.
        type(login, R.id.et_pwd, "   ");
        login.findViewById(R.id.btn_login).performClick();
        AppRule.idle(1);
        assertTrue(shows(login, "请您输入密码"));
        assertNull(app.server.last("doctoruser_loginbynameandpwd"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Whether a shown text view on the activity's window holds exactly this text (LoginActivity's tips). */
    static boolean shows(Activity a, String text) {
        // Starting from the decor view searches the whole window, not just the content view.
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // A view that is not VISIBLE excludes its whole subtree. contentEquals needs an exact
        // match, so a longer text that contains the wanted one does not count.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
