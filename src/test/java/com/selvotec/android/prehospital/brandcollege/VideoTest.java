/*
 * Covers course videos under Robolectric: publishing a video course to class 501, playing a
 * course's video, the player's error path, and the uploaded and downloaded lists of the study
 * centre. VIDEO_COURSE is a course-detail reply with the video status left open. course(status)
 * fills it in, signs in and opens course 803, so the status alone decides whether the video tap
 * opens TxVideoPlayActivity or shows the under-review toast. videos() walks from the college tab
 * through the personal centre to the download and upload screen that both list tests share.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.PublishCourseActivity;
import com.selvotec.android.prehospital.brandcollege.home.SetCoursePriceActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.SelectCourseTypeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity;
import com.selvotec.android.prehospital.brandcollege.video.LocalVideoActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.android.prehospital.brandcollege.video.txPlayer.TxVideoPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course videos: playing one from its course, the uploaded and the downloaded videos of the study centre. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The only %s is the video status, filled by String.format in course(); every other quote is
     * escaped so the literal stays one JSON object.
     */
    private static final String VIDEO_COURSE = "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"courseId\":\"803\",\"courseTitle\":\"冠脉介入手术要点\",\"headImg\":\"\","
            + "\"doctorName\":\"王主任\",\"hospitalFaculty\":\"北京协和医院 心内科\",\"courseDescription\":\"手术视频\",\"isCollection\":\"0\",\"attachmentList\":[],"
            + "\"videoAttachment\":{\"status\":\"%s\",\"duration\":\"21:00\",\"attachmentId\":\"a803\",\"name\":\"冠脉介入手术要点.mp4\","
            + "\"intro\":\"经桡动脉入路\",\"attachmentType\":\"5\"}}}";

    @Rule public final AppRule app = new AppRule();

    /** The home screen with the bottom tab of this id tapped. */
    private static HomeActivity tab(String id) {
        HomeActivity home = Ui.home();
        Ui.tap(home, id);
        return home;
    }

    private Activity course(String videoStatus) throws Exception {
        // The reply is given before signing in and opening the course, so the screen already sees
        // it when it starts.
        app.reply("doctorcollege_getCourseDetailNew", String.format(VIDEO_COURSE, videoStatus));
        Ui.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "803");
        return app.open(CourseDetailActivity.class, i);
    }

    /**
     * A class's 发布课程 → 视频: the phone's own videos open for the pick (a device feature, not followed here), and the
     * course is published free with its title and introduction.
     */
    @Test
    public void aVideoCourseIsPublishedToTheClass() {
        SelectCourseTypeActivity.startActivity(Ui.home(), "501");
        Ui.tap(Ui.follow(SelectCourseTypeActivity.class), "视频");
        Activity publish = Ui.follow(PublishCourseActivity.class);
        Ui.tap(publish, "ll_to_video");
        // Choosing the phone's video only starts LocalVideoActivity; the test checks the started
        // intent and stays on the publish form.
        assertEquals(LocalVideoActivity.class.getName(), Ui.started().getComponent().getClassName());
        Ui.type(publish, "et_title", "冠脉介入手术要点");
        Ui.type(publish, "et_description", "经桡动脉入路的操作步骤");
        Ui.tap(publish, "下一步");
        Activity price = Ui.follow(SetCoursePriceActivity.class);
        // After free mode is chosen and the upload is tapped, the publish request must carry price
        // 0 and the price screen must show the success toast and finish.
        Ui.tap(price, "rl_free_mode");
        Ui.tap(price, "btn_upload");
        Map<String, String> sent = Ui.sent(app, "doctorcollege_publishCourseNew");
        assertEquals("冠脉介入手术要点", sent.get("title"));
        assertEquals("501", sent.get("schoolId"));
        assertEquals("0", sent.get("price"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isFinishing());
    }

    @Test
    public void aCourseVideoOpensThePlayer() throws Exception {
        Activity course = course("3");
        assertTrue(Ui.texts(course).toString(), Ui.texts(course).contains("冠脉介入手术要点.mp4"));
        Ui.tap(course, "rl_video");
        Activity player = Ui.follow(TxVideoPlayActivity.class);
        String sent = app.server.last("doctorcollege_getVideoPlayDetail").body;
        // The player asks for the play detail of source 803 with type 1, the same extras the error
        // test opens it with.
        assertTrue(sent, sent.contains("sourceId=803") && sent.contains("sourceType=1"));
        String texts = Ui.texts(player);
        assertTrue(texts.toString(), texts.contains("冠脉介入手术要点"));
        // This description is longer than the intro in VIDEO_COURSE, so the player shows text from
        // its own play-detail reply.
        assertTrue(texts.contains("经桡动脉入路的操作步骤"));
    }

    @Test
    public void aVideoUnderReviewDoesNotPlay() throws Exception {
        // Status 1, unlike the 3 used above, shows the review toast and starts no player.
        Ui.tap(course("1"), "rl_video");
        assertEquals("视频审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }

    @Test
    public void aVideoThatIsGoneClosesThePlayer() throws Exception {
        // With this error reply, its msg is shown as a toast and the player finishes; the player
        // is opened straight from its intent, with no course screen.
        app.reply("doctorcollege_getVideoPlayDetail", "{\"errorCode\":81305,\"msg\":\"视频已删除\"}");
        Ui.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TxVideoPlayActivity.class).putExtra("sourceId", "803").putExtra("sourceType", "1");
        Activity player = app.open(TxVideoPlayActivity.class, i);
        assertEquals("视频已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    private Activity videos() {
        Ui.tap(tab("rb_home_tab4"), "tz_title_college_right_tv");
        Ui.tap(Ui.follow(com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity.class), "rl_my_down_up");
        return Ui.follow(VideoDownloadUploadActivity.class);
    }

    @Test
    public void uploadedVideosAreListedAndPlay() {
        Activity screen = videos();
        // rl_upload is tapped first, so the uploaded videos are the ones whose texts are read.
        Ui.tap(screen, "rl_upload");
        String texts = Ui.texts(screen);
        assertTrue(texts.toString(), texts.contains("冠脉介入手术要点"));
        Ui.tap(screen, "rl_container");
        Intent play = Ui.started();
        assertEquals(TxVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // A row tap starts the player with the course id 803 as sourceId.
        assertEquals("803", play.getStringExtra("sourceId"));
    }

    @Test
    public void aDownloadIsListedAndDeleted() {
        Ui.signIn();
        // The manager is initialised with the application before the download starts, and both
        // happen before the screen opens, so its list already holds the entry.
        VideoHelper.getNewDownloadManager().init(RuntimeEnvironment.getApplication());
        // The file URL is built on app.server's base URL.
        VideoHelper.getNewDownloadManager().download("803", "21:00", "", "冠脉介入手术要点", "2048", app.server.baseUrl() + "video_803.mp4");
        Activity screen = videos();
        assertTrue(Ui.texts(screen).toString(), Ui.texts(screen).contains("冠脉介入手术要点"));
        Ui.tap(screen, "编辑");
        ((CheckBox) Ui.find(screen, "check_box")).performClick();
        Ui.tap(screen, "btn_delete");
        // Deletion takes edit mode, the row's ticked checkbox, the delete button and the dialog's
        // confirm, in that order; afterwards the manager holds no download info.
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        assertTrue(VideoHelper.getNewDownloadManager().getDownloadVideoInfo().isEmpty());
    }
}
