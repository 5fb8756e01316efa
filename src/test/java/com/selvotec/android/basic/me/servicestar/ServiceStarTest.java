package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selvotec.android.basic.BasicSupport;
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
        Activity home = BasicSupport.home();
        ServiceStarMainActivity.startActivity(home);
        return BasicSupport.next();
    }

    @Test
    public void starPageShowsStarsAndDiseasesAndOpensTheDiseaseRanking() {
        Activity star = starPage();
        assertTrue(BasicSupport.texts(star), BasicSupport.texts(star).contains("[共152例][近期12例][高血压][+ 5][86例][2][冠心病]"));
        assertEquals(4f, ((RatingBar) BasicSupport.view(star, "rb_star")).getRating(), 0f);

        BasicSupport.tap(star, "冠心病");
        Intent top = BasicSupport.started();
        assertEquals("902", top.getStringExtra("diseaseId"));
        Activity ranking = BasicSupport.open(top);
        assertTrue(BasicSupport.texts(ranking), BasicSupport.texts(ranking).contains("[李医生][主任医师][北京大学第一医院][心内科]"));
        assertEquals("902", BasicSupport.param(app.server.last("doctoruser_getDiseaseServiceStar"), "diseaseId"));
    }

    @Test
    public void starPageWithoutDiseasesOffersTheQrCodeAndUnconfirmedDoctorsCannotOpenIt() throws Exception {
        app.reply("doctoruser_getDoctorHonor4WxHeart", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"starNum\":\"0\",\"diseaseInfo\":[]}}");
        Activity star = starPage();
        assertTrue(BasicSupport.texts(star), BasicSupport.texts(star).contains("[共0例][近期0例]"));
        assertTrue(BasicSupport.texts(star), BasicSupport.texts(star).contains("暂无患者报到"));
        BasicSupport.tap(star, "tv_apply_qrcode");
        assertEquals(QRCodeAndMaterialApplyActivity.class.getName(), BasicSupport.started().getComponent().getClassName());

        app.reply("index_initInfo", new String(Files.readAllBytes(Paths.get("stubs/server/data/index_initInfo.json")), "UTF-8")
                .replace("\"userRole\":\"4\"", "\"userRole\":\"5\""));
        Activity home = BasicSupport.home();
        ServiceStarMainActivity.startActivity(home);
        assertNull(BasicSupport.started());
        assertEquals("认证成功后才能查看 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introductionLoadsThePageWhoseLinksOpenTheQrCodeAndThePreview() {
        BasicSupport.tap(starPage(), "服务星说明");
        Activity intro = BasicSupport.next();
        WebView web = (WebView) BasicSupport.view(intro, "web_view");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/servicestar/intro"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/servicestar/go_lightstar");
        assertEquals(QRCodeAndMaterialApplyActivity.class.getName(), BasicSupport.started().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/servicestar/go_preview");
        Activity preview = BasicSupport.next();
        assertEquals("http://127.0.0.1/servicestar/preview", preview.getIntent().getStringExtra("url"));
        assertTrue(BasicSupport.texts(preview).contains(preview.getString(R.string.ptt_preview_on_patient)));
    }

    @Test
    public void materialIsAppliedForWithAnAddressAndTheCardThenShowsApplied() {
        Activity home = BasicSupport.home();
        QRCodeAndMaterialApplyActivity.startActivity(home);
        Activity qr = BasicSupport.next();
        assertTrue(BasicSupport.texts(qr), BasicSupport.texts(qr).contains("[二维码名片][免费领取][二维码桌牌][免费领取][报到单][免费领取][每位患者报到奖励5元]"));

        BasicSupport.tap(qr, "tv_apply_business_card");
        Intent apply = shadowOf(qr).getNextStartedActivityForResult().intent;
        Activity address = BasicSupport.open(apply);
        assertTrue(BasicSupport.texts(address).contains("[张医生]"));
        ((EditText) BasicSupport.view(address, "et_phone")).setText("13912345678");
        ((EditText) BasicSupport.view(address, "et_delivery_address")).setText("北京市东城区帅府园1号");
        BasicSupport.tap(address, "确认");
        assertEquals("13912345678", BasicSupport.param(app.server.last("doctoruser_sendSuggestion"), "tel"));
        assertEquals("0", BasicSupport.param(app.server.last("doctoruser_sendSuggestion"), "from"));
        assertTrue(address.isFinishing());
        assertEquals(QRCodeAndMaterialApplyActivity.BUSINESS_CARD_CODE, shadowOf(address).getResultCode());

        shadowOf(qr).receiveResult(apply, shadowOf(address).getResultCode(), null);
        AppRule.idle(1);
        assertEquals("已申请", ((android.widget.TextView) BasicSupport.view(qr, "tv_apply_business_card")).getText().toString());
    }

    @Test
    public void addressIsRefusedWhenThePhoneOrAddressIsWrongAndAServerErrorIsShown() throws Exception {
        Activity address = BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), EditDoctorDeliveryAddressActivity.class)
                .putExtra("cardType", 2).putExtra("requestCode", 3));
        BasicSupport.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_phone_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) BasicSupport.view(address, "et_phone")).setText("12345678901");
        BasicSupport.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) BasicSupport.view(address, "et_phone")).setText("13912345678");
        ((EditText) BasicSupport.view(address, "et_delivery_address")).setText("北京");
        BasicSupport.tap(address, "确认");
        assertEquals(address.getString(R.string.brand_material_toast_address_error), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctoruser_sendSuggestion"));

        app.reply("doctoruser_sendSuggestion", "{\"errorCode\":1,\"msg\":\"申请过于频繁\"}");
        ((EditText) BasicSupport.view(address, "et_delivery_address")).setText("北京市东城区帅府园1号");
        BasicSupport.tap(address, "确认");
        assertEquals("2", BasicSupport.param(app.server.last("doctoruser_sendSuggestion"), "from"));
        assertEquals("申请过于频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(!address.isFinishing());
    }

    @Test
    public void rewardRulesShowInADialogAndOnTheirPageAndTheInvitationsListTheDoctors() {
        Activity qr = BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), QRCodeAndMaterialApplyActivity.class));
        BasicSupport.tap(qr, "奖励规则");
        Dialog rules = ShadowDialog.getLatestDialog();
        String text = BasicSupport.texts(rules.getWindow().getDecorView());
        assertTrue(text, text.contains("[邀请奖励规则][2024年度][1、][每邀请一位医生开通服务星 , 奖励50元。]"));
        rules.findViewById(R.id.id_dialog_close).performClick();

        Activity invited = BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), InvitedDoctorActivity.class));
        text = BasicSupport.texts(invited);
        assertTrue(text, text.contains("[已邀请2位医生][累计获得奖励50元]"));
        assertTrue(text, text.contains("[王医生][北京朝阳医院 心内科][受邀日期：2024-03-02][已完成][已成功报到3人]"));
        BasicSupport.tap(invited, "id_actionbar_right_text");
        Activity rulePage = BasicSupport.next();
        assertTrue(BasicSupport.texts(rulePage).contains("[2024年度][邀请奖励规则][1、]"));
    }

    @Test
    public void rewardPageLoadsItsUrlAndItsLinksOpenTheInvitationsOrExplainWhyNoShare() throws Exception {
        RewardWebViewActivity.startActivity(BasicSupport.home(), "http://127.0.0.1/reward/1", false);
        Activity reward = BasicSupport.next();
        WebView web = (WebView) BasicSupport.view(reward, "web_view");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/reward/1"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/go_myinvite");
        assertEquals(InvitedDoctorActivity.class.getName(), BasicSupport.started().getComponent().getClassName());

        app.reply("WxServiceStart_getShareInviteInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"noShare\":\"认证后才能邀请医生\"}}");
        BasicSupport.tap(reward, "分享");
        assertTrue(BasicSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("认证后才能邀请医生"));
    }
}
