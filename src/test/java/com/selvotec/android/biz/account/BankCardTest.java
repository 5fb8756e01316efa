/*
 * Walks the withdrawal card flow screen by screen. ShowBankCardActivity shows a card or offers to
 * add one, VerifyCodeActivity checks a code sent to the mobile, and SubmitTaxpayerActivity checks
 * the certificate number. AddBankCardActivity then looks up the bank and collects the city, and
 * CardInformationActivity saves. Each test opens one screen directly through app.open with the
 * extras the previous screen would pass, so every hand-off is checked as the started intent and
 * its extras. Replies default to the rule's data, with app.reply overriding one request before the
 * screen opens, and Ui.awaitSent waits for a request before its fields are read.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.biz.account.entity.CardInformationDto;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的提现银行卡 (from the Me tab): the card shown, and adding one: verify code, taxpayer, card, bank, confirm. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BankCardTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void showsTheCardInGroupsOfFour() throws Exception {
        Activity a = app.open(ShowBankCardActivity.class, intent(ShowBankCardActivity.class));
        // The card number appears split into groups of four digits separated by spaces.
        String s = await(a, "招商银行");
        assertTrue(s, s.contains("我的提现银行卡") && s.contains("6225 8802 1234 5678"));
        // The card request carries spaceId 1001 from the signed-in account.
        assertEquals("1001", Ui.sent(app, "doctoruser_getbankcardinfo").get("spaceId"));
    }

    @Test
    public void withoutCardAddingStartsWithTheMobilesCode() throws Exception {
        // isHasBankInfo 0 makes the page offer 添加银行卡, and userMobile is what the verify page later
        // receives.
        app.reply("doctoruser_getbankcardinfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isHasBankInfo\":\"0\",\"userMobile\":\"13800000000\"}}");
        Activity a = app.open(ShowBankCardActivity.class, intent(ShowBankCardActivity.class));
        await(a, "添加银行卡");
        tap(a, "添加银行卡");
        Intent verify = Ui.started();
        assertEquals(VerifyCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13800000000", verify.getStringExtra("userMobile"));
    }

    @Test
    public void withoutMobileNoCardCanBeAdded() throws Exception {
        // Without userMobile the add tap is refused with a toast and no screen starts; the tap
        // goes by the layout's id rather than its label.
        app.reply("doctoruser_getbankcardinfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isHasBankInfo\":\"0\"}}");
        Activity a = app.open(ShowBankCardActivity.class, intent(ShowBankCardActivity.class));
        await(a, "添加银行卡");
        tap(a, "addbankcardlayout");
        assertEquals("对不起，您还未提供注册手机号，暂时不能添加提现银行卡，请联系医助", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void rightCodeLeadsToTheTaxpayer() throws Exception {
        Activity a = app.open(VerifyCodeActivity.class, intent(VerifyCodeActivity.class).putExtra("userMobile", "13800000000"));
        assertTrue(Ui.texts(a).contains("13800000000"));
        // Asking for a code starts a countdown whose label contains 秒后重新发送.
        tap(a, "btn_verifyCode");
        assertTrue(await(a, "秒后重新发送").contains("秒后重新发送"));
        // A code of only spaces is rejected on the page, so no check request is recorded.
        type(a, "et_verifyCode_input", "  ");
        tap(a, "btn_next_verifyCode");
        assertNull(app.server.last("doctoruser_checkverifycode4changebankcard"));
        type(a, "et_verifyCode_input", "482913");
        tap(a, "btn_next_verifyCode");
        // The check is sent asynchronously, so the test waits for it before reading verifyCode.
        Ui.awaitSent(app, "doctoruser_checkverifycode4changebankcard");
        assertEquals("482913", Ui.sent(app, "doctoruser_checkverifycode4changebankcard").get("verifyCode"));
        // A correct code starts the taxpayer page and finishes verification, so going back skips
        // it.
        assertEquals(SubmitTaxpayerActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongCodeAndCodeLimitAreTold() throws Exception {
        // Both replies are set before opening: isSuccess 0 makes the code wrong, and errorCode
        // 1704 answers the code request with the daily limit.
        app.reply("doctoruser_checkverifycode4changebankcard", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":\"0\"}}");
        app.reply("doctoruser_getverifycode4changebankcard", "{\"errorCode\":1704,\"msg\":\"今日获取次数已达上限\"}");
        Activity a = app.open(VerifyCodeActivity.class, intent(VerifyCodeActivity.class).putExtra("userMobile", "13800000000"));
        type(a, "et_verifyCode_input", "000000");
        tap(a, "btn_next_verifyCode");
        Ui.awaitSent(app, "doctoruser_checkverifycode4changebankcard");
        // A wrong code toasts check_fail and keeps the page open for another try.
        assertEquals(a.getString(R.string.check_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        tap(a, "btn_verifyCode");
        Ui.awaitSent(app, "doctoruser_getverifycode4changebankcard");
        String s = await(a, "验证码获取次数已达上限");
        // At the limit the label shows the limit message and no countdown starts.
        assertTrue(s, s.contains("验证码获取次数已达上限") && !s.contains("秒后重新发送"));
    }

    @Test
    public void taxpayerIdIsCheckedBeforeTheCard() throws Exception {
        Activity a = app.open(SubmitTaxpayerActivity.class, intent(SubmitTaxpayerActivity.class));
        // The taxpayer name is filled in from the account, not typed.
        assertTrue(Ui.texts(a).contains("张医生"));
        // A 14-digit number is shorter than an 18-digit 身份证, so the page shows
        // certificate_number_wrong with 身份证 formatted into it and starts nothing.
        type(a, "et_certificate_number", "11010119900307");
        tap(a, "btn_next_step");
        assertTrue(Ui.texts(a).contains(a.getString(R.string.biz_account_certificate_number_wrong, "身份证")));
        assertNull(Ui.started());
        // btn_ok dismisses the error before the number is retyped.
        tap(a, "btn_ok");
        type(a, "et_certificate_number", "110101199003077512");
        tap(a, "btn_next_step");
        Intent card = Ui.started();
        assertEquals(AddBankCardActivity.class.getName(), card.getComponent().getClassName());
        // The certificate extra joins the type and number with a colon, type 0 followed by the 18
        // digits.
        assertEquals("0:110101199003077512", card.getStringExtra("certificate"));
    }

    @Test
    public void cardNumberFindsItsBankAndGoesToConfirm() throws Exception {
        Activity a = app.open(AddBankCardActivity.class, intent(AddBankCardActivity.class).putExtra("certificate", "0:110101199003077512"));
        type(a, "et_bank_card_number", "6225880212345678");
        // Moving focus to the bank field is what sends the lookup by card number.
        Ui.find(a, "et_belong_to_bank").requestFocus();
        Ui.awaitSent(app, "bank_getbankinfo4cardno");
        assertEquals("6225880212345678", Ui.sent(app, "bank_getbankinfo4cardno").get("bankCardNo"));
        assertTrue(await(a, "招商银行").contains("招商银行"));
        // Next stays disabled until a city is chosen; btnConfirm accepts the city picker's first
        // choice.
        assertFalse(Ui.find(a, "btn_next_step").isEnabled());
        tap(a, "et_open_account_city");
        tap(a, "btnConfirm");
        assertTrue(Ui.find(a, "btn_next_step").isEnabled());
        // Unticking the agreement disables next again, and ticking it back enables it.
        tap(a, "iv_agreement_chosen");
        assertFalse(Ui.find(a, "btn_next_step").isEnabled());
        tap(a, "iv_agreement_chosen");
        tap(a, "btn_next_step");
        Intent confirm = Ui.started();
        assertEquals(CardInformationActivity.class.getName(), confirm.getComponent().getClassName());
        CardInformationDto dto = confirm.getParcelableExtra("cardInformationDto");
        assertEquals("招商银行", dto.bankName);
        // The dto's cardNumber holds the certificate number, not the bank card number.
        assertEquals("110101199003077512", dto.cardNumber);
        assertEquals("张医生", dto.taxPayerName);
        // bankMark carries the city field's text as shown.
        assertEquals(((android.widget.TextView) Ui.find(a, "et_open_account_city")).getText().toString(), dto.bankMark);
    }

    @Test
    public void bankPickedFromTheListFillsTheCard() throws Exception {
        Activity choose = app.open(ChooseBankActivity.class, intent(ChooseBankActivity.class));
        await(choose, "交通银行");
        tap(choose, "交通银行");
        // The choose page returns this result code, and the same code is passed to
        // AddBankCardActivity below so its result handling takes the pick.
        assertEquals(65281, shadowOf(choose).getResultCode());
        Intent picked = shadowOf(choose).getResultIntent();
        assertEquals("交通银行", picked.getStringExtra("belongToBank"));

        Activity a = app.open(AddBankCardActivity.class, intent(AddBankCardActivity.class).putExtra("certificate", "0:110101199003077512"));
        tap(a, "iv_choose_bank");
        // The result is delivered by hand, matched to the request the choose button started.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, 65281, picked);
        assertTrue(Ui.texts(a).contains("交通银行"));
    }

    @Test
    public void confirmedCardIsSavedWithDigitsAndCity() throws Exception {
        CardInformationDto dto = new CardInformationDto();
        dto.taxPayerName = "张医生";
        dto.cardType = "0";
        dto.cardNumber = "110101199003077512";
        dto.bankName = "招商银行";
        // bankNumber holds the spaced form of the card, and bankMark holds province and city
        // separated by a space.
        dto.bankNumber = "6225 8802 1234 5678";
        dto.bankMark = "广东 深圳";
        Activity a = app.open(CardInformationActivity.class, intent(CardInformationActivity.class).putExtra("cardInformationDto", dto));
        assertTrue(Ui.texts(a).contains("6225 8802 1234 5678"));
        tap(a, "btn_Commit");
        Ui.awaitSent(app, "doctoruser_savewithdrawinfo");
        Map<String, String> sent = Ui.sent(app, "doctoruser_savewithdrawinfo");
        // Saving strips the spaces to 16 digits and sends only the part of bankMark after the
        // space, so 广东 深圳 becomes 深圳.
        assertEquals("6225880212345678", sent.get("bankAccountNo"));
        assertEquals("深圳", sent.get("bankMark"));
        assertEquals("110101199003077512", sent.get("identityCardNo"));
        assertEquals(CommitSuccessActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void agreementShowsTheServersText() throws Exception {
        Activity a = app.open(AgreementActivity.class, intent(AgreementActivity.class));
        Ui.awaitSent(app, "bank_getBankCardAgreementHtml");
        // The agreement HTML is loaded with loadDataWithBaseURL, so its text is read from the
        // shadow's last such load rather than from a URL.
        String html = shadowOf((WebView) findWebView(a.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("持卡人须与实名认证的医生本人一致"));
    }

    /**
     * Searches the view tree depth first and returns the first WebView in child order, or null
     * when the tree has none.
     */
    private static android.view.View findWebView(android.view.View v) {
        if (v instanceof WebView) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
