/*
 * Exercises the online clinic order screen and a patient's prescription history under Robolectric.
 * Each test starts screens from a plain Activity built after signing in. OrderDetailActivity opens
 * through its static starters for order 9001, sometimes with a done type or through the simple
 * clinic path. Tests wait for loaded text before tapping 接诊 or 拒绝. Stub answers set beforehand
 * steer outcomes such as a failed accept, a refused referral or a done order with a prescription
 * link. The checks read toasts, recorded request parameters, the next started intent and whether
 * the screen is finishing.
 */
package com.selvotec.android.onlineprescribe;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.onlineprescribe.activity.MedicalHistoryListActivity;
import com.selvotec.android.onlineprescribe.activity.OrderDetailActivity;
import com.selvotec.android.onlineprescribe.activity.PrescribeDiagnoseActivity;
import com.selvotec.android.onlineprescribe.activity.PrescribePatientActivity;
import com.selvotec.android.onlineprescribe.activity.RecipeDetailActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The online clinic order a flow opens (接诊/拒绝) and a patient's prescription history. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PrescribeOrderJobsTest {
    /**
     * A new rule is created for each test, so stubbed answers from one test do not reach the next.
     */
    @Rule public final AppRule app = new AppRule();
    /**
     * A bare activity that serves only to launch the screen under test, so that screen is always
     * the next started intent.
     */
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        // setup() takes the caller through its whole lifecycle so it can start other activities.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private OrderDetailActivity openOrder() {
        // Starts the order screen for clinic 9001, then opens the intent that this started.
        OrderDetailActivity.startActivity(caller, "9001");
        return Ui.follow(OrderDetailActivity.class);
    }

    @Test
    public void waitingOrderShowsThePatientsRequestAndAcceptingOpensTheFlow() {
        OrderDetailActivity a = openOrder();
        // Ui.await returns the screen's texts once 待接诊 appears, so the checks run on the loaded
        // detail.
        String texts = Ui.await(a, "待接诊");
        assertTrue(texts, texts.contains("在线问诊") && texts.contains("待接诊") && texts.contains("患者：王芳 女 45岁"));
        assertTrue(texts, texts.contains("申请药品：苯磺酸氨氯地平片 5mg×28片") && texts.contains("过敏史：青霉素过敏")
                && texts.contains("费用：30元") && texts.contains("前面还有2位患者"));
        assertEquals("9001", Ui.sent(app, "doctorclinic_getClinicOrderDetail").get("clinicId"));

        // Accepting sends startClinic for the same id, shows a toast, starts FlowDetailActivity
        // and finishes the order screen.
        Ui.tap(a, "接诊");
        assertEquals("9001", Ui.sent(app, "doctorclinic_startClinic").get("clinicId"));
        assertEquals("接诊成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FlowDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusingClosesTheOrderAndAFailedAcceptReloadsIt() throws Exception {
        OrderDetailActivity a = openOrder();
        Ui.await(a, "拒绝");
        Ui.tap(a, "拒绝");
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // The call itself succeeds with errorCode 0, but isSuccess "0" marks the accept as failed.
        // It is set before the second order opens so that this accept gets it.
        app.reply("doctorclinic_startClinic", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":\"0\"}}");
        OrderDetailActivity b = openOrder();
        Ui.await(b, "接诊");
        // Clearing the records lets the last check prove that the failed accept caused a new
        // detail request, rather than matching the first load.
        app.server.sent.clear();
        Ui.tap(b, "接诊");
        assertEquals("接诊失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
        assertTrue(app.server.last("doctorclinic_getClinicOrderDetail") != null);
    }

    @Test
    public void aSimpleClinicOrderOverTheReferralLimitStaysOpen() throws Exception {
        // The referral answer has status "0" and a text, and the test expects that text as the
        // toast.
        app.reply("doctorclinic_referralByDoctor", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"status\":\"0\",\"text\":\"超出可转诊数量\"}}");
        // On the simple clinic path, 拒绝 shows a popup window whose btn_to_offline sends the
        // referral.
        OrderDetailActivity.startActivityFromSimpleClinic(caller, "9001");
        OrderDetailActivity a = Ui.follow(OrderDetailActivity.class);
        Ui.await(a, "拒绝");
        Ui.tap(a, "拒绝");
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(Ui.find(pop.getContentView(), "btn_to_offline"));
        Ui.awaitSent(app, "doctorclinic_referralByDoctor");
        assertEquals("超出可转诊数量", ShadowToast.getTextOfLatestToast());
        // A refused referral leaves the order screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void doneOrderWithAPrescriptionOffersItAndTheFlowButNoAccept() throws Exception {
        // With the done type and an answer that holds a flowId and a showRecipeUrl, the screen
        // offers 查看处方 and 进入问诊.
        app.reply("doctorclinic_getClinicOrderDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"patientName\":\"王芳\","
                + "\"statusDesc\":\"已完成\",\"flowId\":\"8801\",\"showRecipeUrl\":\"http://127.0.0.1/touch/recipe/detail?id=7001\"}}");
        OrderDetailActivity.startActivity(caller, "9001", OrderDetailActivity.ORDER_TYPE_DONE);
        OrderDetailActivity a = Ui.follow(OrderDetailActivity.class);
        String texts = Ui.await(a, "查看处方");
        assertTrue(texts, texts.contains("问诊订单详情") && texts.contains("查看处方") && texts.contains("进入问诊"));
        // A contains check on 接诊 also rules out 待接诊, while 进入问诊 does not match it.
        assertFalse(texts, texts.contains("接诊"));
        Ui.tap(a, "查看处方");
        assertEquals(RecipeDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void historyListsThePatientsPrescriptionsAndOpensOne() {
        MedicalHistoryListActivity.startActivity(caller, "6001", true);
        MedicalHistoryListActivity a = Ui.follow(MedicalHistoryListActivity.class);
        String texts = Ui.await(a, "原发性高血压");
        assertTrue(texts, texts.contains("原发性高血压") && texts.contains("张医生 北京协和医院 心内科") && texts.contains("2024-01-08"));
        assertEquals("6001", Ui.sent(app, "recipedetail_getHisPrescriptionList").get("patientId"));
        // Calls the list's item handler directly with the first loaded row instead of tapping a
        // view.
        a.onItemClickListener(0, a.getData().get(0));
        assertEquals(RecipeDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void backAfterAStepThatAsksForTheWarningKeepsThePrescriptionUntilConfirmed() {
        // Opens the prescribe screen for clinic 9001 and patient 6001, with the further arguments
        // "1" and 1.
        PrescribePatientActivity.startActivity(caller, "9001", "6001", "1", 1);
        PrescribePatientActivity a = Ui.follow(PrescribePatientActivity.class);
        Intent step = new Intent(a, PrescribeDiagnoseActivity.class);
        // A diagnose step started with REQUEST_CODE_NEED_HINT and answered RESULT_OK is what makes
        // back ask for confirmation afterwards.
        a.startActivityForResult(step, PrescribePatientActivity.REQUEST_CODE_NEED_HINT);
        Shadows.shadowOf(a).receiveResult(step, Activity.RESULT_OK, null);

        // Back is sent as a down and then an up event, as a key press delivers it. The screen must
        // show the confirm dialog and not finish.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Ui.texts(Ui.dialog()).contains("内容将丢失，确定放弃吗？"));
        assertFalse(a.isFinishing());
    }
}
