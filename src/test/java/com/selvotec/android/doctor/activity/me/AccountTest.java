/*
 * Covers the password check that guards the Me tab's account screens, and the screens it leads to.
 * check opens LoginPasswordActivity with a pwd_state, types a password and confirms. State 1 leads
 * to AccountActivity and state 2 to CashAccountActivity, each seen through the check screen's own
 * started-activity queue. The account and cash screens are then opened and checked for the amounts
 * and labels from the default replies, and a wrong password keeps the check screen open.
 */
package com.selvotec.android.doctor.activity.me;

import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的收益 and 提现明细 (Me tab): the login password check, then the account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AccountTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Every password test goes through this helper; the next screen is left unopened in the queue
     * for the caller.
     */
    private LoginPasswordActivity check(int state, String password) {
        Intent intent = Ui.intent(LoginPasswordActivity.class).putExtra("pwd_state", state);
        LoginPasswordActivity a = app.open(LoginPasswordActivity.class, intent);
        ((EditText) a.findViewById(R.id.et_user_pwd)).setText(password);
        a.findViewById(R.id.btn_login_qd).performClick();
        AppRule.idle(1);
        return a;
    }

    @Test
    public void passwordOpensTheIncomeAccount() {
        // The spaces around " secret " are expected to be trimmed before the password is sent.
        LoginPasswordActivity a = check(1, " secret ");
        Map<String, String> sent = Ui.sent(app, "doctoruser_validLogin4Acount");
        assertEquals("secret", sent.get("password"));
        assertEquals("1001", sent.get("userId"));
        assertTrue(a.isFinishing());
        // Read from the check screen's own shadow, which records what that activity started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());

        AccountActivity account = app.open(AccountActivity.class, next);
        String texts = Ui.texts(account);
        for (String shown : new String[]{"账户余额：1280.50元", "2024年05月", "05-06 10:20", "+50.00", "电话咨询", "2024年04月", "500.00", "提现"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The income list is requested in pages of 20.
        assertEquals("20", Ui.sent(app, "doctoruser_getSettleAccoutItems").get("pageSize"));
    }

    @Test
    public void withdrawStateOpensTheCashAccount() {
        LoginPasswordActivity a = check(2, "secret");
        assertEquals(CashAccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashAccountListsWithdrawalsAndExplainsOne() {
        CashAccountActivity a = app.open(CashAccountActivity.class, Ui.intent(CashAccountActivity.class));
        // The cash list starts at pageId 1.
        assertEquals("1", Ui.sent(app, "doctoruser_getsettleorderexplain").get("pageId"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"3280.00", "120.00", "2000.00", "2024-04-28", "已到账", "460.00元", "+500.00元", "-40.00元"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The explanation adds up: 500.00 before tax minus 40.00 tax leaves the 460.00 shown in
        // the list.
        a.findViewById(R.id.cash_info_tip).performClick();
        android.app.Dialog explain = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("本次提现明细：\n税前收入500.00元\n个人所得税40.00元\n实际到账460.00元",
                ((android.widget.TextView) explain.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysWithTheServersWord() throws Exception {
        // errorCode 2 with a msg is a refusal: the screen must stay open, show the msg and
        // re-enable its button for another try.
        app.reply("doctoruser_validLogin4Acount", "{\"errorCode\":2,\"msg\":\"密码错误\",\"content\":\"0\"}");
        LoginPasswordActivity a = check(1, "wrong");
        assertFalse(a.isFinishing());
        assertTrue(Ui.texts(a).contains("密码错误"));
        assertTrue(a.findViewById(R.id.btn_login_qd).isEnabled());
    }
}
