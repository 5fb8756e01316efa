package com.selvotec.android.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.business.CommonWordsActivity;
import com.selvotec.android.flow.util.FlowAudioRecorder;
import com.selvotec.android.flow.util.LocalMessageManagerV2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's flow (MultiOwnFlowActivity): its messages and their templates, replies, common words and voice messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class FlowTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A phone starts without the last test's unsent messages and tap time: both are kept in static fields. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(LocalMessageManagerV2.class, "manager", null);
        ReflectionHelpers.setStaticField(com.selvotec.android.followup.widget.ClickUtils.class, "lastClickTime", 0L);
        File[] kept = new File(LocalMessageManagerV2.FLOW_FOLDER_PATH).listFiles();
        if (kept != null) for (File f : kept) f.delete();
    }

    private Activity flow() {
        BasicSupport.signIn();
        return BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
    }

    @Test
    public void aReminderOpensThePatientsFlowWithItsMessages() {
        Activity home = BasicSupport.home();
        BasicSupport.tap(home, "v_suifang");
        Activity centre = BasicSupport.next();
        BasicSupport.tap(centre, "ll_notice_remind");
        Activity reminders = BasicSupport.next();
        BasicSupport.tap(reminders, "按时服药，每天早晚各测一次血压");
        Activity flow = BasicSupport.next();
        assertEquals("7001", BasicSupport.param(app.server.last("doctorbaseflow_getBaseFlowDetail"), "baseFlowId"));
        String screen = BasicSupport.texts(flow);
        assertTrue(screen, screen.contains("[查看历史会话][标题：高血压复诊咨询][03-10 09:12][李女士][张医生您好，我最近血压在150/95左右，需要调整药量吗？]"
                + "[03-10 09:13][李女士][12''][03-10 10:02][张医生][您好，先把早上的药加到半片，一周后再测量。]"));
        assertTrue(screen, screen.contains("[常用语][图片][随访计划]"));
    }

    @Test
    public void aReplyIsSentAndTheFlowReloads() {
        Activity flow = flow();
        ((EditText) BasicSupport.view(flow, "edtInput")).setText("好的，一周后见。");
        app.server.sent.clear();
        BasicSupport.tap(flow, "btnSend");
        assertEquals("Text", BasicSupport.param(app.server.last("doctorbaseflow_createBasePostByBaseFlowId"), "postType"));
        assertEquals("好的，一周后见。", BasicSupport.param(app.server.last("doctorbaseflow_createBasePostByBaseFlowId"), "content"));
        assertEquals("7001", BasicSupport.param(app.server.last("doctorbaseflow_getBaseFlowDetail"), "baseFlowId"));
        assertEquals("", ((EditText) BasicSupport.view(flow, "edtInput")).getText().toString());
    }

    @Test
    public void aRefusedReplyShowsTheServersMessage() throws Exception {
        app.reply("doctorbaseflow_createBasePostByBaseFlowId", "{\"errorCode\":3,\"msg\":\"患者已结束咨询\"}");
        Activity flow = flow();
        ((EditText) BasicSupport.view(flow, "edtInput")).setText("好的，一周后见。");
        BasicSupport.tap(flow, "btnSend");
        assertEquals("患者已结束咨询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commonWordsFillTheReply() {
        Activity flow = flow();
        BasicSupport.tap(flow, "常用语");
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        Activity words = BasicSupport.open(pick);
        assertTrue(BasicSupport.texts(words), BasicSupport.texts(words).contains("[请上传检查报告][按时服药]"));
        BasicSupport.tap(words, "按时服药");
        assertEquals(Activity.RESULT_OK, shadowOf(words).getResultCode());
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, shadowOf(words).getResultIntent());
        AppRule.idle(1);
        assertTrue(((EditText) BasicSupport.view(flow, "edtInput")).getText().toString().contains("按时服药，两周后复诊。"));
    }

    /** Recording needs a microphone: the recorder's finished recording is handed over as the recorder would, then sent. */
    @Test
    public void aRecordedVoiceMessageIsUploadedThenPosted() throws Exception {
        Activity flow = flow();
        File recording = File.createTempFile("voice", ".amr");
        Files.write(recording.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        FlowAudioRecorder.RecordListener listener = ReflectionHelpers.getField(FlowAudioRecorder.getInstance(), "listener");
        listener.onFinish(recording.getPath(), 8, 2000.0);
        AppRule.idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_send_voice).performClick();
        for (int i = 0; i < 20 && app.server.last("doctorbaseflow_createBasePostByBaseFlowId") == null; i++) AppRule.idle(1);
        String upload = app.server.last("doctorbaseflow_uploadSource").body;
        assertTrue(upload, upload.matches("(?s).*name=\"sourceId\".*?\r\n\r\n7001\r\n.*"));
        assertTrue(upload, upload.matches("(?s).*name=\"type\".*?\r\n\r\nSound\r\n.*"));
        assertEquals("Sound", BasicSupport.param(app.server.last("doctorbaseflow_createBasePostByBaseFlowId"), "postType"));
        assertEquals("55001", BasicSupport.param(app.server.last("doctorbaseflow_createBasePostByBaseFlowId"), "attachmentId"));
    }
}
