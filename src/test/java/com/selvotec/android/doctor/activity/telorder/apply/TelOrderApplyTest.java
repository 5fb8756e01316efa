/*
 * Covers the phone-consultation apply path across three screens: intro, form and audit notice. The
 * form helper opens a fresh form for every call, fills its four inputs and presses apply, then
 * gives the reply one idle turn. The tests read the last payment_addProduct request the rule
 * recorded and any reply set with app.reply before the form is sent. A good reply closes both
 * intro and form and starts the audit screen. An error reply leaves the form open for another try.
 * Invalid input sends nothing.
 */
package com.selvotec.android.doctor.activity.telorder.apply;

import android.content.Intent;
import android.widget.CheckBox;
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

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening the phone consultation (电话咨询): the intro a doctor without it gets from the home screen, the form, the audit. */
@RunWith(RobolectricTestRunner.class)
public class TelOrderApplyTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        // Every test here starts signed in, before any screen is opened.
        Ui.signIn();
    }

    /**
     * Each call opens a new form, so tests can call it several times without state carrying over
     * from one call to the next.
     */
    private TelOrderApplyActivity form(String price, String minutes, String idCard, boolean agree) {
        TelOrderApplyActivity a = app.open(TelOrderApplyActivity.class, Ui.intent(TelOrderApplyActivity.class));
        ((EditText) a.findViewById(R.id.tv_telorder_apply_fwfy)).setText(price);
        ((EditText) a.findViewById(R.id.tv_telorder_apply_zxsc)).setText(minutes);
        ((EditText) a.findViewById(R.id.et_telorder_apply_sfz)).setText(idCard);
        ((CheckBox) a.findViewById(R.id.chb_telorder_apply)).setChecked(agree);
        // The idle after the click lets the request's reply be handled before the caller checks
        // the result.
        a.findViewById(R.id.btn_telorder_apply).performClick();
        AppRule.idle(1);
        return a;
    }

    @Test
    public void appliesAndWaitsForTheAudit() {
        TelOrderApplyShowActivity intro = app.open(TelOrderApplyShowActivity.class,
                Ui.intent(TelOrderApplyShowActivity.class));
        intro.findViewById(R.id.btn_telorder_apply_show).performClick();
        // Only the start of the form is checked here. The test then opens the form itself through
        // the form helper.
        assertEquals(TelOrderApplyActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        TelOrderApplyActivity a = form("49", "10", "11010519491231002X", true);
        // The map holds the fields of the last payment_addProduct request, keyed by parameter
        // name.
        Map<String, String> sent = Ui.sent(app, "payment_addProduct");
        assertEquals("49", sent.get("price"));
        assertEquals("10", sent.get("minute"));
        assertEquals("11010519491231002X", sent.get("idCardNo"));
        // A successful apply closes the intro that led to the form, not only the form itself.
        assertTrue(intro.isFinishing());
        assertTrue(a.isFinishing());
        Intent audit = shadowOf(a).getNextStartedActivity();
        assertEquals(TelOrderApplyAuditActivity.class.getName(), audit.getComponent().getClassName());

        TelOrderApplyAuditActivity auditScreen = app.open(TelOrderApplyAuditActivity.class, audit);
        String texts = Ui.texts(auditScreen);
        assertTrue(texts, texts.contains("审核将在1-3个工作日内完成"));
        assertTrue(texts, texts.contains("如有疑问请联系医生助理"));
    }

    @Test
    public void aFailedApplyCanBeSentAgain() throws Exception {
        // Set before the form is sent, so the first press gets this error reply.
        app.reply("payment_addProduct", "{\"errorCode\":5,\"msg\":\"提交失败\"}");
        TelOrderApplyActivity a = form("49", "10", "11010519491231002X", true);
        // After the error the apply button is enabled again and the screen stays open, so the same
        // form can be sent again.
        assertTrue(a.findViewById(R.id.btn_telorder_apply).isEnabled());
        assertFalse(a.isFinishing());

        // Only the reply changes. The second press reuses the fields that are still filled in.
        app.reply("payment_addProduct", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"productId\":\"3301\",\"price\":\"49\",\"minute\":\"10\"}}");
        a.findViewById(R.id.btn_telorder_apply).performClick();
        AppRule.idle(1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void formRefusesWhatItCannotSend() {
        // Each check opens its own form with one bad value; the rejection message appears in the
        // screen text.
        assertTrue(Ui.texts(form("0", "10", "11010519491231002X", true)).contains("您的服务价格不能为0元"));
        assertTrue(Ui.texts(form("49", "10", "12345", true)).contains("请输入正确的身份证号"));
        // An empty duration gives a two-line message; the newline is part of the expected text.
        assertTrue(Ui.texts(form("49", "", "11010519491231002X", true)).contains("请填写期望服务费用\n或电话咨询时长"));
        assertTrue(Ui.texts(form("49", "10", "11010519491231002X", false)).contains("请选择服务条款"));
        // None of the four rejected forms sent an apply request.
        assertNull(app.server.last("payment_addProduct"));
    }
}
