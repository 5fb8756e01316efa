/*
 * Walks the screens reached from a patient's flow and from bare callers. Each test opens
 * MultiOwnFlowActivity for flow 7001, or a Caller activity, and taps through to the target screen.
 * It then checks what that screen shows and the form fields the stubbed server receives. Refund
 * and assistant screens refuse empty or unexplained input by sending nothing, shown by a null
 * entry in the server log, before the field is filled and sent again. Results returned to a caller
 * are read from the shadow's result code and intent.
 */
package com.selvotec.android.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.MultiFlowNoticeActivity;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.activity.TeamLiuArticleActivity;
import com.selvotec.android.flow.business.AtTeamMemberListV2Activity;
import com.selvotec.android.flow.business.FeedbackV2Activity;
import com.selvotec.android.flow.business.FreeCallV2Activity;
import com.selvotec.android.flow.business.RefundReasonV2Activity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that a flow's buttons open, each with the intent its ButtonOperator or caller builds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "h1200dp")
public class FlowBusinessTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A patient's flow, opened with its id as the reminders and the order screens open it. */
    private Activity flow() {
        Ui.signIn();
        return Ui.open(Ui.intent(MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
    }

    /**
     * A signed-in Caller activity that starts screens for a result when they are not reached
     * through a flow.
     */
    private Activity caller() {
        Ui.signIn();
        return Ui.open(new Intent(RuntimeEnvironment.getApplication(), com.selvotec.android.basic.Caller.class));
    }

    @Test
    public void aRefundIsRequestedWithItsReason() {
        Ui.tap(flow(), "退款");
        Activity refund = Ui.follow(RefundReasonV2Activity.class);
        // The three reasons must appear in this order, each on its own line, followed by the 提交
        // button.
        assertTrue(Ui.texts(refund), Ui.texts(refund).contains("暂时无法为患者提供帮助\n患者要求退款\n其他原因\n提交\n"));
        Ui.tap(refund, "患者要求退款");
        Ui.tap(refund, "提交");
        // 患者要求退款, the second reason listed, is sent as complainType 2.
        assertEquals("2", Ui.sent(app, "doctorbaseflow_submitDoctorRefund").get("complainType"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The dialog after submitting tells the doctor that the fee returns within 1-3 working
        // days.
        assertTrue(Ui.texts(done.getWindow().getDecorView()).contains("患者的费用将在1-3个工作日内原路退回。"));
    }

    @Test
    public void anOtherReasonNeedsAnExplanation() {
        Ui.tap(flow(), "退款");
        Activity refund = Ui.follow(RefundReasonV2Activity.class);
        Ui.tap(refund, "其他原因");
        Ui.tap(refund, "提交");
        // 其他原因 with an empty et_reimburse sends nothing; only the explained retry carries its
        // content.
        assertNull(app.server.last("doctorbaseflow_submitDoctorRefund"));
        ((EditText) Ui.find(refund, "et_reimburse")).setText("患者已转院");
        Ui.tap(refund, "提交");
        assertEquals("患者已转院", Ui.sent(app, "doctorbaseflow_submitDoctorRefund").get("content"));
    }

    @Test
    public void theAssistantGetsTheMessageAndAnEmptyOneIsRefused() {
        Ui.tap(flow(), "医生助理");
        Activity feedback = Ui.follow(FeedbackV2Activity.class);
        Ui.tap(feedback, "发送");
        // 发送 with tv_content empty sends nothing, and the typed message is sent only on the second
        // tap.
        assertNull(app.server.last("doctorbaseflow_contactAssistantByBaseFlowId"));
        ((EditText) Ui.find(feedback, "tv_content")).setText("请帮我联系患者补充检查报告");
        Ui.tap(feedback, "发送");
        assertEquals("请帮我联系患者补充检查报告", Ui.sent(app, "doctorbaseflow_contactAssistantByBaseFlowId").get("content"));
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
    }

    @Test
    public void aTeamMemberIsPickedToAnswer() {
        Activity caller = caller();
        // Request code 4 belongs to the caller; the picked member comes back in the result intent.
        caller.startActivityForResult(new Intent(caller, AtTeamMemberListV2Activity.class), 4);
        Activity at = Ui.open(Ui.started());
        Ui.tap(at, "刘医生");
        assertEquals(Activity.RESULT_OK, shadowOf(at).getResultCode());
        // Picking 刘医生 finishes with RESULT_OK and spaceId 3002.
        assertEquals("3002", shadowOf(at).getResultIntent().getStringExtra("spaceId"));
    }

    @Test
    public void aFreeCallShowsBothNumbersAndIsPlaced() {
        Ui.tap(flow(), "电话随访");
        Activity call = Ui.follow(FreeCallV2Activity.class);
        // The doctor's number is shown in full and the patient's masked, followed by the patient's
        // name and the connection notice.
        assertTrue(Ui.texts(call), Ui.texts(call).contains("13800000000\n139****5678\n李女士\n通话将在1分钟内接通，请保持手机畅通\n"));
        Ui.tap(call, "iv_call_paitent_btn");
        // The call is placed with the flow id 7001 as sourceId, and the toast 系统呼叫中 follows.
        assertEquals("7001", Ui.sent(app, "MultiFollowup_teamFlowCallPatient").get("sourceId"));
        assertEquals("系统呼叫中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPatientOrderIsAcceptedAndOpensItsFlow() {
        Activity caller = caller();
        // The order is opened with 4401, yet the accept request carries teamReceptionId 4501 and
        // the flow opened is 7001, so those ids are not the one passed in.
        FLowOrderActivity.startActivity(caller, "4401");
        Activity order = Ui.open(Ui.started());
        assertTrue(Ui.texts(order), Ui.texts(order).contains("图文问诊(50元)\n想咨询是否需要调整降压药\n李女士 女 56岁 北京朝阳\n高血压\n"));
        Ui.tap(order, "接诊");
        assertEquals("4501", Ui.sent(app, "doctorteamreception_acceptTeamReception").get("teamReceptionId"));
        Intent flow = Ui.started();
        assertEquals(MultiOwnFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("7001", flow.getStringExtra("baseFlowId"));
    }

    @Test
    public void noticesOfAFlowAreListedAndArticlesAreSentToIt() {
        Activity flow = flow();
        // tv_notice_text opens the notice list, headed by the count 2 and its two entries.
        Ui.tap(flow, "tv_notice_text");
        Activity notices = Ui.follow(MultiFlowNoticeActivity.class);
        assertTrue(Ui.texts(notices), Ui.texts(notices).contains("全部通知（2）\n李女士送给您一份暖心礼物\n03-10 11:20\n李女士对本次咨询进行了评价\n"));

        Ui.tap(flow, "发文章");
        Activity articles = Ui.follow(TeamLiuArticleActivity.class);
        // Choosing 冠心病术后康复指南 and confirming sends its id 4102 within articleIds to flow 7001, and
        // the picker ends with RESULT_OK.
        Ui.tap(articles, "冠心病术后康复指南");
        Ui.tap(articles, "确定");
        assertEquals("7001", Ui.sent(app, "doctorarticle_send2baseflow").get("baseFlowId"));
        assertTrue(Ui.sent(app, "doctorarticle_send2baseflow").get("articleIds").contains("4102"));
        assertEquals(Activity.RESULT_OK, shadowOf(articles).getResultCode());
    }
}
