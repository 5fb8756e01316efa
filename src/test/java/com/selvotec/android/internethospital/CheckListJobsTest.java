/*
 * Drives the check-sheet screens end to end under Robolectric with a paused looper, so each step
 * waits through the Ui helpers before it asserts anything. Every test starts signed in, with an
 * empty CheckDraft and a bare Activity to launch from. chooseHeartUltrasound walks class selection
 * and then item selection into CreateCheckSheetActivity, and the sheet tests then fill that screen
 * in and submit it. Requests go to app.server, and the tests read them back through Ui.sent or
 * server.last. Before a screen opens, app.reply can swap in a different answer for one API.
 */
package com.selvotec.android.internethospital;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.internethospital.checklist.CheckDraft;
import com.selvotec.android.internethospital.checklist.ChooseCheckClassActivity;
import com.selvotec.android.internethospital.checklist.ChooseCheckItemActivity;
import com.selvotec.android.internethospital.checklist.CreateCheckSheetActivity;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailActivity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The internet hospital's check lists from a patient's flow: 开检查单 and a sheet's detail. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class CheckListJobsTest {
    /**
     * AppRule holds the server that the screens talk to, and as a JUnit rule it wraps each test;
     * the tests read its recorded requests and set canned replies on it.
     */
    @Rule public final AppRule app = new AppRule();
    /**
     * Plain Activity that serves only as the context the screens are started from; signIn builds a
     * new one before every test.
     */
    private Activity caller;
    /**
     * Patient passed to the class chooser; its id 6001 and name 王芳 are what the submitted body and
     * the sheet header are checked against.
     */
    private final CheckListPatientInfo patient = new CheckListPatientInfo("6001", "王芳", "女", "45岁", "北京", "3001");

    @Before
    public void signIn() {
        Ui.signIn();
        // CheckDraft is reached through getInstance, so ticked items outlive a test; clearing it
        // here keeps the tick counter at exactly one item.
        CheckDraft.getInstance().clearDraft();
        // setup() takes the activity through create, start and resume, so it can launch other
        // screens.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Picks 超声检查 > 心脏彩超 as the doctor does and opens the sheet to fill. */
    private CreateCheckSheetActivity chooseHeartUltrasound() {
        // Team id 7701 travels on into the submitted sheet as doctorTeamHotId.
        ChooseCheckClassActivity.startActivityAsCheck(caller, "7701", patient, 13);
        ChooseCheckClassActivity classes = Ui.follow(ChooseCheckClassActivity.class);
        // The class list must be on screen before its label can be tapped.
        Ui.await(classes, "超声检查");
        Ui.tap(classes, "超声检查");
        ChooseCheckItemActivity items = Ui.follow(ChooseCheckItemActivity.class);
        Ui.await(items, "心脏彩超");
        Ui.tap(items, "心脏彩超");
        // The counter confirms that exactly one item was ticked, which depends on the draft being
        // cleared in signIn.
        assertTrue(Ui.texts(items).contains("您已勾选 1 个检查项"));
        Ui.tap(items, "下一步");
        return Ui.follow(CreateCheckSheetActivity.class);
    }

    @Test
    public void checkSheetIsMadeFromTheChosenItemsAndSentToThePatient() {
        CreateCheckSheetActivity sheet = chooseHeartUltrasound();
        // The class list is requested with type CHECK, and the item list is requested with the
        // tapped class's id, 11 in the server's data.
        assertEquals("CHECK", Ui.sent(app, "doctorchecksheet_getLevelOneCheckItems").get("type"));
        assertEquals("11", Ui.sent(app, "doctorchecksheet_getLevelTwoCheckItems").get("parentItemId"));
        String texts = Ui.texts(sheet);
        assertTrue(texts, texts.contains("患者信息: 王芳") && texts.contains("心脏彩超"));

        ((EditText) sheet.findViewById(R.id.et_tentative_diagnosis)).setText("原发性高血压");
        ((RadioButton) sheet.findViewById(R.id.rb_sanjia)).setChecked(true);
        // The first tap only raises a confirm dialog; the request goes out after 发给患者 is tapped.
        sheet.findViewById(R.id.bt_next).performClick();
        Ui.tap(Ui.find(Ui.dialog(), "发给患者"));
        // The submit body is form-encoded, so Chinese values are compared in their URLEncoder
        // form; choosing rb_sanjia yields hospitalType=HIGH in it.
        String body = app.server.last("doctorchecksheet_submitCheckSheet").body;
        assertTrue(body, body.contains("patientId=6001") && body.contains("doctorTeamHotId=7701") && body.contains("hospitalType=HIGH")
                && body.contains("type=CHECK") && body.contains(URLEncoder.encode("心脏彩超")) && body.contains(URLEncoder.encode("原发性高血压")));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the sheet.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void incompleteSheetsAreNotSent() {
        CreateCheckSheetActivity sheet = chooseHeartUltrasound();
        sheet.findViewById(R.id.bt_next).performClick();
        assertEquals("您未输入初步诊断", ShadowToast.getTextOfLatestToast());
        // Flushes posted work so that the next click and its toast are handled after this one.
        AppRule.idle(0);
        ((EditText) sheet.findViewById(R.id.et_tentative_diagnosis)).setText("原发性高血压");
        sheet.findViewById(R.id.bt_next).performClick();
        assertEquals("您未选择对检查医院的要求", ShadowToast.getTextOfLatestToast());
        AppRule.idle(0);
        ((RadioButton) sheet.findViewById(R.id.rb_specific)).setChecked(true);
        // Choosing a specific hospital reveals the name field that the third check requires.
        assertTrue(sheet.findViewById(R.id.et_hospital_specific).isShown());
        sheet.findViewById(R.id.bt_next).performClick();
        assertEquals("您未输入指定医院或检验机构名称", ShadowToast.getTextOfLatestToast());
        // server.last gives null for an API that was never called, which shows that none of the
        // three taps submitted the sheet.
        assertEquals(null, app.server.last("doctorchecksheet_submitCheckSheet"));
        AppRule.idle(0); // the button takes taps again
    }

    @Test
    public void sheetDetailShowsTheRequestAndACancelledSheetSaysSo() throws Exception {
        // Opens sheet 5501 with 0 as the second argument; the detail comes from the server's
        // shipped reply.
        InspectionSheetDetailActivity.startInspectionSheetDetailActivity(caller, "5501", 0);
        InspectionSheetDetailActivity a = Ui.follow(InspectionSheetDetailActivity.class);
        String texts = Ui.await(a, "申请医师");
        assertTrue(texts, texts.contains("检查申请单") && texts.contains("患者信息：王芳  女  45岁") && texts.contains("申请医师：张医生")
                && texts.contains("心脏彩超、24小时动态血压"));
        // The cancel banner stays hidden while the reply has isCancel 0.
        assertFalse(a.findViewById(R.id.rl_cancel_tip).isShown());
        assertEquals("5501", Ui.sent(app, "doctorchecksheet_getCheckSheetDetail").get("checkSheetId"));

        // Reuses the shipped reply with only isCancel flipped to 1, so everything else about the
        // sheet stays the same.
        app.reply("doctorchecksheet_getCheckSheetDetail", shipped("doctorchecksheet_getCheckSheetDetail").replace("\"isCancel\":\"0\"", "\"isCancel\":\"1\""));
        InspectionSheetDetailActivity.startInspectionSheetDetailActivity(caller, "5501", 0);
        InspectionSheetDetailActivity cancelled = Ui.follow(InspectionSheetDetailActivity.class);
        assertTrue(Ui.await(cancelled, "该检查申请单已被医生取消，使用无效。").contains("该检查申请单已被医生取消，使用无效。"));
    }

    /**
     * Reads an API's shipped reply from stubs/server/data, relative to the working directory, and
     * decodes it as UTF-8 so a test can change one field.
     */
    private static String shipped(String api) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/" + api + ".json")), "UTF-8");
    }
}
