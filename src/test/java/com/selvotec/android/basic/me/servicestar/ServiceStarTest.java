/*
 * Robolectric tests of the service-star screens. They cover the star page with its stars and
 * disease list, the ranking that a disease opens and its reload after a failure, and the
 * introduction page whose link URLs start the QR-code and preview screens. They also cover
 * applying for printed material with a delivery address, the reward rules dialog, and the reward
 * web page with its invitations and share refusal. Most tests start from the home screen so that
 * the doctor's init data is loaded, then follow the started intents one screen at a time. Replies
 * changed with app.reply are set before the screen that requests them opens.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.basic.me.ServiceTopListActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 诊后服务星: the star page, its introduction, the QR code and material page, the delivery address, invitations and rewards. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceStarTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The star page as the achievement screen opens it, for a doctor whom the home screen knows. */
    private Activity starPage() {
        Activity home = Ui.home();
        // The home activity is passed as the context, and the page returned is the one opened from
        // whatever intent startActivity started.
        ServiceStarMainActivity.startActivity(home);
        return Ui.open(Ui.started());
    }

    @Test
    public void theMeTabsServiceStarOpensTheStarPageWhoseDiseaseOpensItsRanking() {
        Activity home = Ui.home();
        Ui.tap(home, "我");
        // rl_service_star on the me tab starts the posttreatment ServiceStarActivity, not
        // ServiceStarMainActivity, which is what starPage opens.
        Ui.tap(home, "rl_service_star");
        Activity star = Ui.follow(com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity.class);
        Ui.tap(star, "冠心病");
        Activity ranking = Ui.follow(ServiceTopListActivity.class);
        // The disease's id, 902 for 冠心病 in this reply, travels both as the intent extra and as the
        // diseaseId of the ranking request.
        assertEquals("902", ranking.getIntent().getStringExtra("diseaseId"));
        assertEquals("902", Ui.sent(app, "doctoruser_getDiseaseServiceStar").get("diseaseId"));
        assertTrue(Ui.texts(ranking), Ui.texts(ranking).contains("李医生\n主任医师\n北京大学第一医院\n心内科\n"));
    }

    @Test
    public void aRankingThatFailsToLoadShowsTheErrorPageWhoseReloadShowsIt() throws Exception {
        // The unchanged ranking body is read first so that it can be put back for the reload after
        // the error reply.
        String ranking = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctoruser_getDiseaseServiceStar.json")), "UTF-8");
        app.reply("doctoruser_getDiseaseServiceStar", "{\"errorCode\":1,\"msg\":\"服务器忙\"}");
        Activity home = Ui.home();
        Ui.tap(home, "我");
        Ui.tap(home, "rl_service_star");
        Ui.tap(Ui.follow(com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.ServiceStarActivity.class), "冠心病");
        Activity list = Ui.follow(ServiceTopListActivity.class);
        assertTrue(Ui.texts(list), Ui.texts(list).contains("加载失败"));
        // The reply is restored before btn_reload is tapped, so the same screen requests again and
        // now shows the list.
        app.reply("doctoruser_getDiseaseServiceStar", ranking);
        Ui.tap(list, "btn_reload");
        assertTrue(Ui.texts(list), Ui.texts(list).contains("李医生\n"));
    }

    @Test
    public void starPageWithoutDiseasesOffersTheQrCodeAndUnconfirmedDoctorsCannotOpenIt() throws Exception {
        // An empty diseaseInfo and starNum 0 give counts of 0 and the empty notice, while the
        // apply link still starts the QR-code screen.
        app.reply("doctoruser_getDoctorHonor4WxHeart", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"starNum\":\"0\",\"diseaseInfo\":[]}}");
        Activity star = starPage();
        assertTrue(Ui.texts(star), Ui.texts(star).contains("共0例\n近期0例\n"));
        assertTrue(Ui.texts(star), Ui.texts(star).contains("暂无患者报到"));
        Ui.tap(star, "tv_apply_qrcode");
        assertEquals(QRCodeAndMaterialApplyActivity.class.getName(), Ui.started().getComponent().getClassName());

        // Changing userRole from 4 to 5 in the init reply makes the start refused: nothing starts,
        // and the toast text, trailing space included, asks for certification first.
        app.reply("index_initInfo", new String(Files.readAllBytes(Paths.get("stubs/server/data/index_initInfo.json")), "UTF-8")
                .replace("\"userRole\":\"4\"", "\"userRole\":\"5\""));
        Activity home = Ui.home();
        ServiceStarMainActivity.startActivity(home);
        assertNull(Ui.started());
        assertEquals("认证成功后才能查看 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starPageShowsStarsAndDiseasesAndItsIntroductionLinksOpenTheQrCodeAndThePreview() {
        Activity star = starPage();
        // The totals and the first disease rows are compared as one run in screen order, and the
        // star bar must show exactly 4.
        assertTrue(Ui.texts(star), Ui.texts(star).contains("共152例\n近期12例\n高血压\n+ 5\n86例\n2\n冠心病\n"));
        assertEquals(4f, ((RatingBar) Ui.find(star, "rb_star")).getRating(), 0f);
        Ui.tap(star, "服务星说明");
        Activity intro = Ui.open(Ui.started());
        WebView web = (WebView) Ui.find(intro, "web_view");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/servicestar/intro"));

        // The intro page's client handles link paths itself: go_lightstar starts the QR-code
        // screen, and go_preview opens a preview whose url extra is the preview address and whose
        // text includes the patient-preview label.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/servicestar/go_lightstar");
        assertEquals(QRCodeAndMaterialApplyActivity.class.getName(), Ui.started().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/servicestar/go_preview");
        Activity preview = Ui.open(Ui.started());
        assertEquals("http://127.0.0.1/servicestar/preview", preview.getIntent().getStringExtra("url"));
        assertTrue(Ui.texts(preview).contains(preview.getString(R.string.ptt_preview_on_patient)));
    }

    @Test
    public void materialIsAppliedForWithAnAddressAndTheCardThenShowsApplied() {
        QRCodeAndMaterialApplyActivity.startActivity(Ui.home());
        Activity qr = Ui.follow(QRCodeAndMaterialApplyActivity.class);
        // Each material row offers 免费领取, and the reward line below them states the amount per
        // patient who reports.
        assertTrue(Ui.texts(qr), Ui.texts(qr).contains("二维码名片\n免费领取\n二维码桌牌\n免费领取\n报到单\n免费领取\n每位患者报到奖励5元\n"));

        Ui.tap(qr, "tv_apply_business_card");
        Activity address = Ui.follow(EditDoctorDeliveryAddressActivity.class);
        assertTrue(Ui.texts(address), Ui.texts(address).contains("张医生\n"));
        Ui.type(address, "et_phone", "13912345678");
        Ui.type(address, "et_delivery_address", "北京市东城区帅府园1号");
        Ui.tap(address, "确认");
        // The request sends the typed phone as tel and from as 0 for the business card; the form
        // opened with cardType 2 in the next test sends from 2.
        assertEquals("13912345678", Ui.sent(app, "doctoruser_sendSuggestion").get("tel"));
        assertEquals("0", Ui.sent(app, "doctoruser_sendSuggestion").get("from"));
        // The form hands back BUSINESS_CARD_CODE as its result code, and the QR page reacts to it
        // on return.
        assertEquals(QRCodeAndMaterialApplyActivity.BUSINESS_CARD_CODE, shadowOf(address).getResultCode());
        // Back on the QR page, a success dialog shows; closing it with its button relabels the
        // card row 已申请.
        Ui.returnTo(qr, address);
        assertTrue(Ui.texts(Ui.dialog()).contains(qr.getString(R.string.ptt_apply_material_success_title)));
        Ui.tap(Ui.find(Ui.dialog(), qr.getString(R.string.share_article_dialog_btn)));
        assertEquals("已申请", ((android.widget.TextView) Ui.find(qr, "tv_apply_business_card")).getText().toString());
    }

    @Test
    public void addressIsRefusedWhenThePhoneOrAddressIsWrongAndAServerErrorIsShown() throws Exception {
        // The form is opened directly with cardType 2 and requestCode 3, and the checks follow in
        // order: an empty phone, then a phone that fails the format check, then an address the
        // form refuses, each giving its own toast.
        Activity address = Ui.open(new Intent(RuntimeEnvironment.getApplication(), EditDoctorDeliveryAddressActivity.class)
                .putExtra("cardType", 2).putExtra("requestCode", 3));
        Ui.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_phone_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.find(address, "et_phone")).setText("12345678901");
        Ui.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.find(address, "et_phone")).setText("13912345678");
        ((EditText) Ui.find(address, "et_delivery_address")).setText("北京");
        Ui.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_address_error), ShadowToast.getTextOfLatestToast());
        // None of the three refused submissions reached the server.
        assertNull(app.server.last("doctoruser_sendSuggestion"));

        // With valid input the request is sent with from 2; its nonzero reply shows the server's
        // msg as a toast and keeps the form open.
        app.reply("doctoruser_sendSuggestion", "{\"errorCode\":1,\"msg\":\"申请过于频繁\"}");
        ((EditText) Ui.find(address, "et_delivery_address")).setText("北京市东城区帅府园1号");
        Ui.tap(address, "确认");
        assertEquals("2", Ui.sent(app, "doctoruser_sendSuggestion").get("from"));
        assertEquals("申请过于频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(!address.isFinishing());
    }

    @Test
    public void rewardRulesShowInADialogOnTheQrCodePage() {
        Activity qr = Ui.open(new Intent(RuntimeEnvironment.getApplication(), QRCodeAndMaterialApplyActivity.class));
        Ui.tap(qr, "奖励规则");
        String text = Ui.texts(Ui.dialog());
        // The rules dialog's texts are compared as one run in screen order, and id_dialog_close
        // dismisses it.
        assertTrue(text, text.contains("邀请奖励规则\n2024年度\n1、\n每邀请一位医生开通服务星 , 奖励50元。\n"));
        Ui.tap(Ui.dialog().findViewById(R.id.id_dialog_close));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** The reward page as the achievement screen opens it; its link opens the invitations, which open the rules. */
    @Test
    public void rewardPageLinksToTheInvitationsAndExplainsWhyItCannotShare() throws Exception {
        // The page loads the URL given to startActivity, and its go_myinvite link starts the
        // invitations screen.
        RewardWebViewActivity.startActivity(Ui.home(), "http://127.0.0.1/reward/1", false);
        Activity reward = Ui.follow(RewardWebViewActivity.class);
        WebView web = (WebView) Ui.find(reward, "web_view");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/reward/1"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/go_myinvite");
        Activity invited = Ui.follow(InvitedDoctorActivity.class);
        String text = Ui.texts(invited);
        assertTrue(text, text.contains("已邀请2位医生\n累计获得奖励50元\n"));
        assertTrue(text, text.contains("王医生\n北京朝阳医院 心内科\n受邀日期：2024-03-02\n已完成\n已成功报到3人\n"));
        // The action bar's right-hand text opens the rules page, which shows the same rules
        // heading.
        Ui.tap(invited, "id_actionbar_right_text");
        Activity rulePage = Ui.follow(RewardRuleActivity.class);
        assertTrue(Ui.texts(rulePage), Ui.texts(rulePage).contains("2024年度\n邀请奖励规则\n1、\n"));

        // A share-info reply carrying noShare makes 分享 show that text in a dialog.
        app.reply("WxServiceStart_getShareInviteInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"noShare\":\"认证后才能邀请医生\"}}");
        Ui.tap(reward, "分享");
        assertTrue(Ui.texts(Ui.dialog()).contains("认证后才能邀请医生"));
    }
}
