package com.selvotec.android.consultationonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.activity.ConsultationOnlineListActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.Jobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 会诊 (the home's online consultation entry): the list, and in one consultation accepting, refusing, the video time and replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultationJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ConsultationFlowActivity openConsultation(String advisoryId) {
        ConsultationFlowActivity.startActivity(caller, advisoryId);
        ConsultationFlowActivity a = app.open(ConsultationFlowActivity.class, shadowOf(caller).getNextStartedActivity());
        Jobs.until(a, "赵丽");
        return a;
    }

    @Test
    public void listShowsTheConsultationsAndOpensOne() {
        ConsultationOnlineListActivity.startActivity(caller);
        ConsultationOnlineListActivity a = app.open(ConsultationOnlineListActivity.class, shadowOf(caller).getNextStartedActivity());
        String texts = Jobs.until(a, "钱国强");
        assertTrue(texts, texts.contains("本地医生：孙医生  平谷区医院  心内科") && texts.contains("疾病：冠心病") && texts.contains("患者：赵丽  女  52岁"));
        assertTrue("long doctor names are cut: " + texts, texts.contains("本地医生：周建华医生  密云区医院"));
        assertTrue(texts, texts.contains("视频时间：2024-03-20 14:00") && texts.contains("待接诊"));
        assertTrue(app.server.last("advisory_getAdvisoryList").body.contains("pageId=1"));

        Jobs.tapRow(a, "疾病：冠心病");
        Intent flow = shadowOf(a).getNextStartedActivity();
        assertEquals(ConsultationFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("1101", flow.getStringExtra(ConsultationFlowActivity.START_INTENT_KEY_ADVISORYID));
    }

    @Test
    public void acceptingAnUnconfirmedConsultationOpensTheReply() {
        ConsultationFlowActivity a = openConsultation("1101");
        String texts = Screen.texts(a);
        assertTrue(texts, texts.contains("冠心病") && texts.contains("明确是否需要介入治疗") && texts.contains("孙医生"));
        assertTrue(app.server.last("advisory_getAdvisoryDetail").body.contains("advisoryId=1101"));

        Screen.withText(a, "接诊").performClick();
        AppRule.idle(1);
        assertTrue(app.server.last("advisory_acceptAdvisory").body.contains("advisoryId=1101"));
        assertTrue(a.findViewById(R.id.ll_question).isShown());
        assertFalse(a.findViewById(R.id.ll_open).isShown());
    }

    @Test
    public void refusingSendsTheChosenReasonsAndClosesTheConsultation() {
        ConsultationFlowActivity a = openConsultation("1101");
        Screen.withText(a, "拒绝").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit_refuse_reason).performClick();
        assertEquals("辛苦选择或填写拒单原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("advisory_refuseAdvisory"));

        ((CheckBox) dialog.findViewById(R.id.checkbox_reason_two)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_other_reason)).setText("建议转上级医院");
        dialog.findViewById(R.id.tv_submit_refuse_reason).performClick();
        AppRule.idle(1);
        String body = app.server.last("advisory_refuseAdvisory").body;
        assertTrue(body, body.contains("reason=" + java.net.URLEncoder.encode("最近比较忙，没有时间、建议转上级医院")));
        assertTrue(a.isFinishing());
    }

    /** Opens the consultation with the given default video time, taps 设定视频时间 and confirms the picker as it stands. */
    private ConsultationFlowActivity confirmVideoTime(long defaultSeconds) throws Exception {
        app.reply("advisory_getAdvisoryDetail", shipped("advisory_getAdvisoryDetail")
                .replace("\"defaultTime4Str\":\"\"", "\"defaultTime4Str\":\"" + defaultSeconds + "\""));
        ConsultationFlowActivity a = openConsultation("1101");
        Screen.withText(a, "设定视频时间").performClick();
        AppRule.idle(0);
        Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        AppRule.idle(1);
        return a;
    }

    private static String shipped(String api) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + api + ".json")), "UTF-8");
    }

    @Test
    public void videoTimeIsSentInSecondsAndConfirmed() throws Exception {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        confirmVideoTime(at.getTimeInMillis() / 1000);
        String body = app.server.last("advisory_setVideoExecutionTime").body;
        assertTrue(body, body.contains("advisoryId=1101") && body.contains("dateTime=" + at.getTimeInMillis() / 1000));
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("设定时间成功"));
    }

    @Test
    public void aTimeInThePastIsRefusedOnThePhone() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        confirmVideoTime(midnight.getTimeInMillis() / 1000);
        assertEquals("设定时间有误，请您检查", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("advisory_setVideoExecutionTime"));
    }

    @Test
    public void aReplyIsPostedAndTheInputCleared() throws Exception {
        app.reply("advisory_getAdvisoryDetail", shipped("advisory_getAdvisoryDetail").replace("unConfirm", "communication"));
        ConsultationFlowActivity a = openConsultation("1101");
        assertTrue(a.findViewById(R.id.ll_question).isShown());
        EditText input = (EditText) a.findViewById(R.id.et_input);
        input.setText("建议完善冠脉CTA检查");
        a.findViewById(R.id.tv_send).performClick();
        AppRule.idle(1);
        String body = app.server.last("advisory_sendpost").body;
        assertTrue(body, body.contains("advisoryId=1101") && body.contains(java.net.URLEncoder.encode("建议完善冠脉CTA检查")));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void anAdvisoryTakenByAnotherDoctorClosesOnAccept() throws Exception {
        app.reply("advisory_acceptAdvisory", "{\"errorCode\":3400002,\"msg\":\"该会诊单已被其他医生接诊\"}");
        ConsultationFlowActivity a = openConsultation("1101");
        Screen.withText(a, "接诊").performClick();
        AppRule.idle(1);
        assertEquals("该会诊单已被其他医生接诊", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
