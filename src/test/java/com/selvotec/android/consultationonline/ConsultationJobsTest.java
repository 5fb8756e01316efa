/*
 * Covers the online consultation screens under Robolectric. These are the consultation list, one
 * consultation's accept and refuse actions, setting the video time, posting replies, and posting
 * supplementary material. Screens are started through their own static start methods from a bare
 * caller activity, then turned into live activities with Ui.follow. Several tests reuse the
 * shipped stub JSON from the stubs directory and change one field with a string replace to reach
 * another state. Each test then checks the recorded request parameters, the toasts and which
 * panels are shown.
 */
package com.selvotec.android.consultationonline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvotec.android.consultationonline.activity.ConsulationAddationActivity;
import com.selvotec.android.consultationonline.activity.ConsultationFlowActivity;
import com.selvotec.android.consultationonline.activity.ConsultationOnlineListActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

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

/** 会诊 (the home's online consultation entry): the list, and in one consultation accepting, refusing, the video time and replies. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConsultationJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * A plain activity set up before each test; it is the context the screens' static start
     * methods are called with.
     */
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All consultation tests open the flow the same way and wait for the patient's name, so later
     * taps run on a loaded screen.
     */
    private ConsultationFlowActivity openConsultation(String advisoryId) {
        ConsultationFlowActivity.startActivity(caller, advisoryId);
        ConsultationFlowActivity a = Ui.follow(ConsultationFlowActivity.class);
        Ui.await(a, "赵丽");
        return a;
    }

    @Test
    public void listShowsTheConsultationsAndOpensOne() {
        ConsultationOnlineListActivity.startActivity(caller);
        ConsultationOnlineListActivity a = Ui.follow(ConsultationOnlineListActivity.class);
        String texts = Ui.await(a, "钱国强");
        assertTrue(texts, texts.contains("本地医生：孙医生  平谷区医院  心内科") && texts.contains("疾病：冠心病") && texts.contains("患者：赵丽  女  52岁"));
        // The assertion message marks this check as the one about a long local-doctor name being
        // shortened in the row.
        assertTrue("long doctor names are cut: " + texts, texts.contains("本地医生：周建华医生  密云区医院"));
        assertTrue(texts, texts.contains("视频时间：2024-03-20 14:00") && texts.contains("待接诊"));
        // The first load must ask for page "1".
        assertEquals("1", Ui.sent(app, "advisory_getAdvisoryList").get("pageId"));

        Ui.tap(a, "疾病：冠心病");
        Intent flow = Ui.started();
        assertEquals(ConsultationFlowActivity.class.getName(), flow.getComponent().getClassName());
        // The row tap must pass the advisory id under the screen's own extra key.
        assertEquals("1101", flow.getStringExtra(ConsultationFlowActivity.START_INTENT_KEY_ADVISORYID));
    }

    @Test
    public void acceptingAnUnconfirmedConsultationOpensTheReply() {
        ConsultationFlowActivity a = openConsultation("1101");
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("冠心病") && texts.contains("明确是否需要介入治疗") && texts.contains("孙医生"));
        assertEquals("1101", Ui.sent(app, "advisory_getAdvisoryDetail").get("advisoryId"));

        Ui.tap(a, "接诊");
        assertEquals("1101", Ui.sent(app, "advisory_acceptAdvisory").get("advisoryId"));
        // Accepting swaps the panels: the reply area becomes visible and the open area is hidden.
        assertTrue(a.findViewById(R.id.ll_question).isShown());
        assertFalse(a.findViewById(R.id.ll_open).isShown());
    }

    @Test
    public void refusingSendsTheChosenReasonsAndClosesTheConsultation() {
        ConsultationFlowActivity a = openConsultation("1101");
        Ui.tap(a, "拒绝");
        // The dialog is captured right after the refuse tap, so its checkbox and text field can be
        // reached later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.tap(a, "tv_submit_refuse_reason");
        // Submitting with nothing chosen or typed only shows this toast and sends no refusal.
        assertEquals("辛苦选择或填写拒单原因", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("advisory_refuseAdvisory"));

        ((CheckBox) dialog.findViewById(R.id.checkbox_reason_two)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_other_reason)).setText("建议转上级医院");
        Ui.tap(a, "tv_submit_refuse_reason");
        // The checked reason and the typed text are joined with 、 into one reason string, checked
        // reason first.
        assertEquals("最近比较忙，没有时间、建议转上级医院", Ui.sent(app, "advisory_refuseAdvisory").get("reason"));
        assertTrue(a.isFinishing());
    }

    /** Opens the consultation with the given default video time, taps 设定视频时间 and confirms the picker as it stands. */
    private ConsultationFlowActivity confirmVideoTime(long defaultSeconds) throws Exception {
        // This works only if the shipped JSON contains an empty defaultTime4Str exactly as
        // written. Otherwise the replace changes nothing and the picker keeps its own default.
        app.reply("advisory_getAdvisoryDetail", shipped("advisory_getAdvisoryDetail")
                .replace("\"defaultTime4Str\":\"\"", "\"defaultTime4Str\":\"" + defaultSeconds + "\""));
        ConsultationFlowActivity a = openConsultation("1101");
        Ui.tap(a, "设定视频时间");
        // The picker is confirmed unchanged, so the time that is checked or sent is the default
        // that was put into the reply.
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        return a;
    }

    private static String shipped(String api) throws Exception {
        // The path is relative to the working directory in which the tests run, and the file is
        // read as UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data/" + api + ".json")), "UTF-8");
    }

    @Test
    public void videoTimeIsSentInSecondsAndConfirmed() throws Exception {
        // Two days ahead at 14:30:00 with milliseconds zeroed, so dividing by 1000 gives whole
        // seconds with no rounding.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 14);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        confirmVideoTime(at.getTimeInMillis() / 1000);
        assertEquals("1101", Ui.sent(app, "advisory_setVideoExecutionTime").get("advisoryId"));
        // dateTime must be the same seconds value that was given as the default, written as a
        // decimal string.
        assertEquals(String.valueOf(at.getTimeInMillis() / 1000), Ui.sent(app, "advisory_setVideoExecutionTime").get("dateTime"));
        assertTrue(Ui.texts(Ui.dialog()).contains("设定时间成功"));
    }

    @Test
    public void aTimeInThePastIsRefusedOnThePhone() throws Exception {
        // Midnight today has already passed when the test runs; milliseconds are left as they are,
        // but dividing by 1000 drops them.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        confirmVideoTime(midnight.getTimeInMillis() / 1000);
        assertEquals("设定时间有误，请您检查", ShadowToast.getTextOfLatestToast());
        // The past time is refused on the device, so no request is recorded.
        assertNull(app.server.last("advisory_setVideoExecutionTime"));
    }

    @Test
    public void aReplyIsPostedAndTheInputCleared() throws Exception {
        // Replacing every unConfirm with communication starts the consultation in the reply state
        // without an accept tap.
        app.reply("advisory_getAdvisoryDetail", shipped("advisory_getAdvisoryDetail").replace("unConfirm", "communication"));
        ConsultationFlowActivity a = openConsultation("1101");
        assertTrue(a.findViewById(R.id.ll_question).isShown());
        Ui.type(a, "et_input", "建议完善冠脉CTA检查");
        Ui.tap(a, "tv_send");
        assertEquals("1101", Ui.sent(app, "advisory_sendpost").get("advisoryId"));
        assertEquals("建议完善冠脉CTA检查", Ui.sent(app, "advisory_sendpost").get("content"));
        // After a post, the input field must be empty.
        assertEquals("", ((EditText) a.findViewById(R.id.et_input)).getText().toString());
    }

    /** The text field inside the screen's EditTextPlus. */
    private static EditText supplementField(Activity a) {
        // The text field is the first child of the first child of edt_text_input; the cast breaks
        // if that nesting changes.
        return (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.edt_text_input)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void materialsAskedForArePostedAsASupplementAndTheRepliesReload() throws Exception {
        ConsultationFlowActivity a = openConsultation("1101");
        Ui.tap(a, "补充资料");
        ConsulationAddationActivity add = Ui.follow(ConsulationAddationActivity.class);
        assertTrue(Ui.texts(add), Ui.texts(add).contains("要求补充资料") && Ui.texts(add).contains("语音描述"));
        Ui.tap(add, "文字描述");
        supplementField(add).setText("请补充近三个月的心电图报告");
        Ui.tap(add, "btn_submit");
        Ui.awaitSent(app, "advisory_sendpost");
        java.util.Map<String, String> sent = Ui.sent(app, "advisory_sendpost");
        assertEquals("1101", sent.get("advisoryId"));
        assertEquals("text", sent.get("type"));
        // The supplement is posted through the same sendpost request as replies, marked by
        // isSupplyBingLi "1" and type "text".
        assertEquals("1", sent.get("isSupplyBingLi"));
        assertEquals("请补充近三个月的心电图报告", sent.get("content"));
        // The recorded requests are cleared first, so any request after returning must come from
        // the flow screen reloading.
        app.server.sent.clear();
        Ui.returnTo(a, add);
        assertTrue("the replies reload", !app.server.sent.isEmpty());
    }

    @Test
    public void aSupplementNeedsTextAndAFailedPostKeepsIt() throws Exception {
        // Starting the supplement screen directly with ADD_REQUEST_CODE skips the flow screen, so
        // only the supplement screen's own rules are checked.
        ConsulationAddationActivity.startActivityForResult(caller, "1101", ConsultationFlowActivity.ADD_REQUEST_CODE);
        ConsulationAddationActivity add = Ui.follow(ConsulationAddationActivity.class);
        assertFalse(add.findViewById(R.id.btn_submit).isEnabled());
        Ui.tap(add, "文字描述");
        supplementField(add).setText("   ");
        // Text made only of spaces keeps submit disabled; only non-blank text enables it.
        assertFalse("blanks are no text", add.findViewById(R.id.btn_submit).isEnabled());
        supplementField(add).setText("请补充血脂化验单");
        assertTrue(add.findViewById(R.id.btn_submit).isEnabled());

        // A non-zero error code shows the server's msg, and the screen stays open with the typed
        // text kept so it can be sent again.
        app.reply("advisory_sendpost", "{\"errorCode\":1,\"msg\":\"会诊已结束，无法补充资料\"}");
        Ui.tap(add, "btn_submit");
        Ui.awaitSent(app, "advisory_sendpost");
        assertEquals("会诊已结束，无法补充资料", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("请补充血脂化验单", supplementField(add).getText().toString());
    }

    @Test
    public void anAdvisoryTakenByAnotherDoctorClosesOnAccept() throws Exception {
        // Error code 3400002 on accept shows the server's msg and closes the consultation.
        app.reply("advisory_acceptAdvisory", "{\"errorCode\":3400002,\"msg\":\"该会诊单已被其他医生接诊\"}");
        ConsultationFlowActivity a = openConsultation("1101");
        Ui.tap(a, "接诊");
        assertEquals("该会诊单已被其他医生接诊", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
