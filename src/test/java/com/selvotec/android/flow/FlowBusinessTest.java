package com.selvotec.android.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that a flow's buttons open, each with the intent its ButtonOperator or caller builds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlowBusinessTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A new process starts without the refund screen's last tap time, a static field. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(RefundReasonV2Activity.class, "lastClickTime", 0L);
    }

    private Activity caller() {
        BasicSupport.signIn();
        return BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), com.selvotec.android.basic.Caller.class));
    }

    /** These screens drop a second tap that follows the first within a guard time of wall-clock time. */
    private static void pauseForTapGuard(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static <T extends Activity> T opened(Activity caller) {
        return BasicSupport.open(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aRefundIsRequestedWithItsReason() {
        Activity caller = caller();
        RefundReasonV2Activity.startActivity(caller, "7001", 3);
        Activity refund = opened(caller);
        assertTrue(BasicSupport.texts(refund), BasicSupport.texts(refund).contains("[暂时无法为患者提供帮助][患者要求退款][其他原因][提交]"));
        BasicSupport.tap(refund, "患者要求退款");
        BasicSupport.tap(refund, "提交");
        assertEquals("2", BasicSupport.param(app.server.last("doctorbaseflow_submitDoctorRefund"), "complainType"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(BasicSupport.texts(done.getWindow().getDecorView()).contains("患者的费用将在1-3个工作日内原路退回。"));
    }

    @Test
    public void anOtherReasonNeedsAnExplanation() {
        Activity caller = caller();
        RefundReasonV2Activity.startActivity(caller, "7001", 3);
        Activity refund = opened(caller);
        BasicSupport.tap(refund, "其他原因");
        BasicSupport.tap(refund, "提交");
        assertNull(app.server.last("doctorbaseflow_submitDoctorRefund"));
        pauseForTapGuard(850);
        ((EditText) BasicSupport.view(refund, "et_reimburse")).setText("患者已转院");
        BasicSupport.tap(refund, "提交");
        assertEquals("患者已转院", BasicSupport.param(app.server.last("doctorbaseflow_submitDoctorRefund"), "content"));
    }

    @Test
    public void theAssistantGetsTheMessageAndAnEmptyOneIsRefused() {
        Activity caller = caller();
        FeedbackV2Activity.startActivity(caller, "7001");
        Activity feedback = BasicSupport.next();
        BasicSupport.tap(feedback, "发送");
        assertNull(app.server.last("doctorbaseflow_contactAssistantByBaseFlowId"));
        ((EditText) BasicSupport.view(feedback, "tv_content")).setText("请帮我联系患者补充检查报告");
        pauseForTapGuard(1050);
        BasicSupport.tap(feedback, "发送");
        assertEquals("请帮我联系患者补充检查报告", BasicSupport.param(app.server.last("doctorbaseflow_contactAssistantByBaseFlowId"), "content"));
        assertTrue(BasicSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
    }

    @Test
    public void aTeamMemberIsPickedToAnswer() {
        Activity caller = caller();
        caller.startActivityForResult(new Intent(caller, AtTeamMemberListV2Activity.class), 4);
        Activity at = opened(caller);
        BasicSupport.tap(at, "刘医生");
        assertEquals(Activity.RESULT_OK, shadowOf(at).getResultCode());
        assertEquals("3002", shadowOf(at).getResultIntent().getStringExtra("spaceId"));
    }

    @Test
    public void aFreeCallShowsBothNumbersAndIsPlaced() {
        Activity caller = caller();
        FreeCallV2Activity.startActivityforResult(caller, "7001", false, 6);
        Activity call = opened(caller);
        assertTrue(BasicSupport.texts(call), BasicSupport.texts(call).contains("[13800000000][139****5678][李女士][通话将在1分钟内接通，请保持手机畅通]"));
        BasicSupport.tap(call, "iv_call_paitent_btn");
        assertEquals("7001", BasicSupport.param(app.server.last("MultiFollowup_teamFlowCallPatient"), "sourceId"));
        assertEquals("系统呼叫中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPatientOrderIsAcceptedAndOpensItsFlow() {
        Activity caller = caller();
        FLowOrderActivity.startActivity(caller, "4401");
        Activity order = BasicSupport.next();
        assertTrue(BasicSupport.texts(order), BasicSupport.texts(order).contains("[图文问诊(50元)][想咨询是否需要调整降压药][李女士 女 56岁 北京朝阳][高血压]"));
        BasicSupport.tap(order, "接诊");
        assertEquals("4501", BasicSupport.param(app.server.last("doctorteamreception_acceptTeamReception"), "teamReceptionId"));
        Intent flow = BasicSupport.started();
        assertEquals(MultiOwnFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("7001", flow.getStringExtra("baseFlowId"));
    }

    @Test
    public void noticesOfAFlowAreListedAndArticlesAreSentToIt() {
        Activity caller = caller();
        MultiFlowNoticeActivity.startActivity(caller, "7001");
        Activity notices = BasicSupport.next();
        assertTrue(BasicSupport.texts(notices), BasicSupport.texts(notices).contains("[全部通知（2）][李女士送给您一份暖心礼物][03-10 11:20][李女士对本次咨询进行了评价]"));

        TeamLiuArticleActivity.startActivityForResult(caller, "7001", "5001", "1", "1001", "doctor", 7);
        Activity articles = opened(caller);
        BasicSupport.tap(articles, "冠心病术后康复指南");
        BasicSupport.tap(articles, "确定");
        assertEquals("7001", BasicSupport.param(app.server.last("doctorarticle_send2baseflow"), "baseFlowId"));
        assertTrue(BasicSupport.param(app.server.last("doctorarticle_send2baseflow"), "articleIds").contains("4102"));
        assertEquals(Activity.RESULT_OK, shadowOf(articles).getResultCode());
    }
}
