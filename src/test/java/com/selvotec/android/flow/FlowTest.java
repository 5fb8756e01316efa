/*
 * Drives the patient's flow screen under Robolectric with a paused main looper, checking both the
 * texts the screen shows and the requests that the rule's stub server records. Most tests sign in
 * and open flow 7001 directly through flow(). Several tests first swap a stub answer with
 * app.reply so that the first load already sees it. Attachments come from no real hardware: a
 * temporary file reaches the screen as a gallery result or through the recorder's listener, and
 * then the upload and post requests are read back.
 */
package com.selvotec.android.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's flow (MultiOwnFlowActivity): its messages and their templates, replies, common words and voice messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class FlowTest {
    /**
     * A new rule is created for each test. Its server field keeps the requests the app sent, and
     * reply(name, json) changes the answer for one named request.
     */
    @Rule
    public final AppRule app = new AppRule();

    /** A phone starts without the last test's unsent messages, which the app keeps in files. */
    @Before
    public void noDrafts() {
        // listFiles returns null when the folder does not exist yet, so the loop is guarded.
        // delete() does not descend into folders, so only the files directly in the folder go.
        File[] kept = new File(LocalMessageManagerV2.FLOW_FOLDER_PATH).listFiles();
        if (kept != null) for (File f : kept) f.delete();
    }

    /**
     * Signs in, then starts MultiOwnFlowActivity for flow 7001 straight from an intent, skipping
     * the home screen and reminder path of the first test.
     */
    private Activity flow() {
        Ui.signIn();
        return Ui.open(new Intent(RuntimeEnvironment.getApplication(), MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
    }

    @Test
    public void aReminderOpensThePatientsFlowWhereAReplyIsSentAndTheFlowReloads() {
        // Reaches the flow the way a user would: home, the follow-up entry v_suifang, the reminder
        // list, then a reminder's text. Each Ui.started() is the intent that the previous tap
        // launched.
        Activity home = Ui.home();
        Ui.tap(home, "v_suifang");
        Activity centre = Ui.open(Ui.started());
        Ui.tap(centre, "ll_notice_remind");
        Activity reminders = Ui.open(Ui.started());
        Ui.tap(reminders, "按时服药，每天早晚各测一次血压");
        Activity flow = Ui.follow(MultiOwnFlowActivity.class);
        // The flow id behind the reminder must reach the detail request unchanged.
        assertEquals("7001", Ui.sent(app, "doctorbaseflow_getBaseFlowDetail").get("baseFlowId"));
        String screen = Ui.texts(flow);
        // The screen's texts come back joined by newlines in view order. The check therefore also
        // fixes the order within each message: time, then sender, then body.
        assertTrue(screen, screen.contains("查看历史会话\n标题：高血压复诊咨询\n03-10 09:12\n李女士\n张医生您好，我最近血压在150/95左右，需要调整药量吗？\n"
                + "03-10 09:13\n李女士\n12''\n03-10 10:02\n张医生\n您好，先把早上的药加到半片，一周后再测量。\n"));
        assertTrue(screen, screen.contains("常用语\n图片\n随访计划\n"));

        Ui.type(flow, "edtInput", "好的，一周后见。");
        // Clearing the recorded requests means the detail lookup below can only match a reload
        // caused by sending, not the first load.
        app.server.sent.clear();
        Ui.tap(flow, "btnSend");
        assertEquals("Text", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("postType"));
        assertEquals("好的，一周后见。", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("content"));
        // After a successful post the flow detail is fetched again and the input box is left
        // empty.
        assertEquals("7001", Ui.sent(app, "doctorbaseflow_getBaseFlowDetail").get("baseFlowId"));
        assertEquals("", ((EditText) Ui.find(flow, "edtInput")).getText().toString());
    }

    /** The photo wall reads the phone's gallery: the photo it returns is handed back as it would, then uploaded and posted. */
    @Test
    public void aChosenPhotoIsUploadedThenPosted() throws Exception {
        Activity flow = flow();
        // Tapping 图片 starts the photo wall and expects a result back. The test answers for the
        // wall below.
        Ui.tap(flow, "图片");
        Intent wall = Ui.started();
        assertEquals(com.android.comm.album.LocalPhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        // A small temporary file gives the upload real bytes to read.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        com.selvotec.android.doctor.recording.entity.PhotoEntity chosen = new com.selvotec.android.doctor.recording.entity.PhotoEntity();
        chosen.url = photo.getPath();
        // The selection travels under selected_photos as an ArrayList of PhotoEntity whose url is
        // the file path. receiveResult matches it to the intent the flow started.
        shadowOf(flow).receiveResult(wall, Activity.RESULT_OK, new Intent().putExtra("selected_photos", new java.util.ArrayList<>(java.util.Collections.singletonList(chosen))));
        // Waits for the post. The upload is read only after that, because the post needs the
        // attachment the upload produced.
        Ui.awaitSent(app, "doctorbaseflow_createBasePostByBaseFlowId");
        String upload = app.server.last("doctorbaseflow_uploadSource").body;
        // The upload body is multipart. (?s) lets .* cross line breaks, the lazy .*? skips the
        // part's headers up to the blank line, and the part's value must be exactly Picture.
        assertTrue(upload, upload.matches("(?s).*name=\"type\".*?\r\n\r\nPicture\r\n.*"));
        // The post is typed Picture and carries attachment id 55001, the same id checked in the
        // voice test.
        assertEquals("Picture", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("postType"));
        assertEquals("55001", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("attachmentId"));
    }

    @Test
    public void aRefusedReplyShowsTheServersMessage() throws Exception {
        // The stub answers errorCode 3 with a msg, and the toast must show that msg word for word.
        app.reply("doctorbaseflow_createBasePostByBaseFlowId", "{\"errorCode\":3,\"msg\":\"患者已结束咨询\"}");
        Activity flow = flow();
        ((EditText) Ui.find(flow, "edtInput")).setText("好的，一周后见。");
        Ui.tap(flow, "btnSend");
        assertEquals("患者已结束咨询", ShadowToast.getTextOfLatestToast());
    }

    /** A reply that failed and was deleted is not shown again when the flow is opened again. */
    @Test
    public void aDeletedFailedReplyStaysDeletedWhenTheFlowIsOpenedAgain() throws Exception {
        // The same refused answer, so the sent text stays in the list as a failed message that
        // carries an ll_fail view.
        app.reply("doctorbaseflow_createBasePostByBaseFlowId", "{\"errorCode\":3,\"msg\":\"患者已结束咨询\"}");
        Activity flow = flow();
        Ui.type(flow, "edtInput", "好的，一周后见。");
        Ui.tap(flow, "btnSend");
        // Tapping the failure marker opens a dialog, and its 删除 removes the message from the list.
        Ui.tap(flow, "ll_fail");
        Ui.tap(Ui.find(Ui.dialog(), "删除"));
        assertFalse(Ui.texts(flow), Ui.texts(flow).contains("好的，一周后见。"));
        // A second activity for the same flow builds its list anew, so the deleted reply must not
        // return from anything kept between screens.
        flow.finish();
        Activity again = Ui.open(new Intent(RuntimeEnvironment.getApplication(), MultiOwnFlowActivity.class).putExtra("baseFlowId", "7001"));
        assertFalse(Ui.texts(again), Ui.texts(again).contains("好的，一周后见。"));
    }

    /** A flow whose top-right list comes back empty still opens with its messages and its reply bar. */
    @Test
    public void aFlowWithAnEmptyTopRightListOpens() throws Exception {
        // Starts from the stub server's own detail file so that only one field changes.
        // replaceFirst needs the exact text "content": { with one space, and puts an empty
        // topRightData array first in that object.
        String detail = new String(Files.readAllBytes(new File("stubs/server/data/doctorbaseflow_getBaseFlowDetail.json").toPath()), "UTF-8");
        app.reply("doctorbaseflow_getBaseFlowDetail", detail.replaceFirst("\"content\": \\{", "\"content\": {\"topRightData\": [], "));
        Activity flow = flow();
        String screen = Ui.texts(flow);
        assertTrue(screen, screen.contains("张医生您好，我最近血压在150/95左右，需要调整药量吗？"));
        assertTrue(screen, screen.contains("常用语\n图片\n随访计划\n"));
    }

    /** A patient's message with a link over two lines shows the link's text, not its markup. */
    @Test
    public void aLinkInAMessageOfTwoLinesShowsAsALink() throws Exception {
        // In the Java literal, \\n and \\\" become \n and \" in the JSON, so the parsed message
        // holds a real line break and an anchor tag with quoted href.
        String detail = new String(Files.readAllBytes(new File("stubs/server/data/doctorbaseflow_getBaseFlowDetail.json").toPath()), "UTF-8");
        app.reply("doctorbaseflow_getBaseFlowDetail", detail.replace("张医生您好，我最近血压在150/95左右，需要调整药量吗？",
                "张医生您好，这是我看的文章：\\n<a href=\\\"http://127.0.0.1/a/1\\\">控制血压的方法</a>"));
        Activity flow = flow();
        String screen = Ui.texts(flow);
        // The line break splits the message across two texts, and the anchor shows only its text,
        // 控制血压的方法.
        assertTrue(screen, screen.contains("李女士\n张医生您好，这是我看的文章：\n控制血压的方法\n"));
    }

    @Test
    public void commonWordsFillTheReply() {
        Activity flow = flow();
        // Tapping 常用语 starts CommonWordsActivity, which lists the stored phrases.
        Ui.tap(flow, "常用语");
        Activity words = Ui.follow(CommonWordsActivity.class);
        assertTrue(Ui.texts(words), Ui.texts(words).contains("请上传检查报告\n按时服药\n"));
        Ui.tap(words, "按时服药");
        // Picking a phrase finishes the list with RESULT_OK. returnTo hands the result to the
        // flow, which writes the phrase's full text into the input, so the label 按时服药 becomes
        // 按时服药，两周后复诊。.
        assertEquals(Activity.RESULT_OK, shadowOf(words).getResultCode());
        Ui.returnTo(flow, words);
        assertTrue(((EditText) Ui.find(flow, "edtInput")).getText().toString().contains("按时服药，两周后复诊。"));
    }

    /** Recording needs a microphone: the recorder's finished recording is handed over as the recorder would, then sent. */
    @Test
    public void aRecordedVoiceMessageIsUploadedThenPosted() throws Exception {
        Activity flow = flow();
        File recording = File.createTempFile("voice", ".amr");
        Files.write(recording.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        // Reads, by reflection, the listener that the recorder singleton holds once the flow has
        // opened, and calls it as a finished recording would.
        FlowAudioRecorder.RecordListener listener = ReflectionHelpers.getField(FlowAudioRecorder.getInstance(), "listener");
        // Passes the file path and the numbers 8 and 2000.0. No check here depends on those
        // numbers.
        listener.onFinish(recording.getPath(), 8, 2000.0);
        // Lets the queued main-thread work run so the send-confirm dialog exists before it is
        // looked up.
        AppRule.idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_send_voice).performClick();
        // Idles in steps, at most 20, until a post request is recorded. If none arrives, the reads
        // below fail.
        for (int i = 0; i < 20 && app.server.last("doctorbaseflow_createBasePostByBaseFlowId") == null; i++) AppRule.idle(1);
        String upload = app.server.last("doctorbaseflow_uploadSource").body;
        // Both multipart parts are checked: sourceId ties the upload to flow 7001, and type must
        // be Sound.
        assertTrue(upload, upload.matches("(?s).*name=\"sourceId\".*?\r\n\r\n7001\r\n.*"));
        assertTrue(upload, upload.matches("(?s).*name=\"type\".*?\r\n\r\nSound\r\n.*"));
        assertEquals("Sound", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("postType"));
        assertEquals("55001", Ui.sent(app, "doctorbaseflow_createBasePostByBaseFlowId").get("attachmentId"));
    }
}
