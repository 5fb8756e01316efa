/*
 * Tests the class discussion topics: listing and opening a topic, publishing a new one, rejecting
 * a short title or a failed photo upload, and putting an emoji into a reply. topics() signs in,
 * opens the class page for school 501 and switches to its topic list. publisher() builds on it by
 * tapping 发布新话题, so every publishing test sends the list request first. Fields are filled by
 * setting EditText text directly. Results are read from the last request body, the latest toast
 * and whether the screen is finishing.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.prehospital.brandcollege.communication.activity.DiscussDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.JoinDiscussActivity;
import com.selvotec.android.prehospital.brandcollege.home.PublishDiscussActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's topics: reading one with its replies, publishing a new one. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest {
    @Rule public final AppRule app = new AppRule();

    /** The class page as the college tab opens it, switched to its topics. */
    private Activity topics() {
        Ui.signIn();
        // The class page is opened directly with the schoolId and title extras that the topic
        // requests are later checked against.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseTrainingHomeActivity.class)
                .putExtra("schoolId", "501").putExtra("title", "心内科规范化培训班");
        Activity course = app.open(CourseTrainingHomeActivity.class, i);
        Ui.tap(course, "rl_discuss");
        return course;
    }

    @Test
    public void aTopicOpensWithItsReplies() {
        Activity course = topics();
        String sent = app.server.last("doctorcollege_getContentList4AllNew").body;
        // The topic list asks for type=0 within school 501.
        assertTrue(sent, sent.contains("type=0") && sent.contains("schoolId=501"));
        assertTrue(Ui.texts(course).contains("老年高血压患者降压目标如何设定？"));
        Ui.tap(course, "rl_item");
        Activity topic = Ui.follow(DiscussDetailActivity.class);
        // Opening the listed topic requests its detail by communicationId 1101.
        assertTrue(app.server.last("communication_getCommunicationDetailNew").body.contains("communicationId=1101"));
        String texts = Ui.texts(topic);
        assertTrue(texts.toString(), texts.contains("82岁患者，合并慢性肾病，想听听大家的经验"));
        assertTrue(texts.contains("老年高血压患者降压目标如何设定？"));
    }

    private Activity publisher() {
        Activity course = topics();
        Ui.tap(course, "发布新话题");
        return Ui.follow(PublishDiscussActivity.class);
    }

    @Test
    public void aNewTopicIsPublished() {
        Activity publish = publisher();
        ((EditText) publish.findViewById(R.id.et_title)).setText("房颤抗凝的出血风险评估");
        ((EditText) publish.findViewById(R.id.et_description)).setText("HAS-BLED评分3分的患者是否还应抗凝？");
        Ui.tap(publish, "发布");
        String sent = app.server.last("communication_publishCommunicationNew").body;
        // No remind-all choice is touched, so isRemindAll=0 is expected alongside the school.
        assertTrue(sent, sent.contains("schoolId=501") && sent.contains("isRemindAll=0"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A successful publish toasts and closes the form.
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aPhotoThatFailsToUploadLeavesTheFormToTryAgain() throws Exception {
        // Every upload in this test fails with errorCode 500.
        app.reply("main_uploadAttach", "{\"errorCode\":500,\"msg\":\"服务器繁忙\"}");
        Activity publish = publisher();
        ((EditText) publish.findViewById(R.id.et_title)).setText("房颤抗凝的出血风险评估");
        ((EditText) publish.findViewById(R.id.et_description)).setText("HAS-BLED评分3分的患者是否还应抗凝？");
        // The album tap starts the photo picker, whose started intent is answered by hand below.
        Ui.tap(publish, "ll_to_album");
        File photo = File.createTempFile("photo", ".jpg");
        // A small file is written so the chosen photo's path exists on disk.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        PhotoEntity chosen = new PhotoEntity();
        chosen.url = photo.getPath();
        // The picker's result is delivered as RESULT_OK with one PhotoEntity under
        // selected_photos, paired with the intent the album tap started.
        shadowOf(publish).receiveResult(Ui.started(), Activity.RESULT_OK, new Intent().putExtra("selected_photos", new ArrayList<>(Collections.singletonList(chosen))));
        Ui.tap(publish, "发布");
        // Waits for the upload request to be sent before checking its effects.
        Ui.awaitSent(app, "main_uploadAttach");
        // After the failure the loading dialog is gone, the retry toast shows, and no publish
        // request has been made.
        assertFalse(LoadingDialog.getLoadingDialogInstance().isAdded());
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("communication_publishCommunicationNew"));
    }

    @Test
    public void aTitleNeedsFourCharacters() {
        Activity publish = publisher();
        ((EditText) publish.findViewById(R.id.et_title)).setText("房颤");
        ((EditText) publish.findViewById(R.id.et_description)).setText("HAS-BLED评分3分");
        Ui.tap(publish, "发布");
        assertEquals("标题至少4个字", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("communication_publishCommunicationNew"));
        assertFalse(publish.isFinishing());
    }

    /** A topic's reply screen, as the topic opens it: the emoji board shows its images, and one goes into the reply. */
    @Test
    public void theReplyEmojiBoardShowsItsImages() {
        Ui.signIn();
        // A bare Activity is the caller that startActivityForResult needs.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Topic 1101 and its title are passed with request code 1, and the two empty strings are
        // passed as they stand.
        JoinDiscussActivity.startActivityForResult(caller, "1101", "", "", "老年高血压患者降压目标如何设定？", 1);
        JoinDiscussActivity reply = Ui.follow(JoinDiscussActivity.class);
        Ui.tap(reply, "iv_emoji");
        // Pending work is let run so the emoji list has laid out its children before they are
        // read.
        AppRule.idle(1);
        RecyclerView board = (RecyclerView) reply.findViewById(R.id.emoji_list);
        // The first emoji cell must carry a drawable; tapping it then puts [:001] into the reply
        // text.
        assertNotNull(((ImageView) board.getChildAt(0)).getDrawable());
        Ui.tap(board.getChildAt(0));
        assertTrue(((EditText) reply.findViewById(R.id.et_communication_content)).getText().toString().contains("[:001]"));
    }
}
