package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.VideoDownloadUploadActivity;
import com.selvotec.android.prehospital.brandcollege.video.base.VideoHelper;
import com.selvotec.android.prehospital.brandcollege.video.txPlayer.TxVideoPlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course videos: playing one from its course, the uploaded and the downloaded videos of the study centre. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final String VIDEO_COURSE = "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"courseId\":\"803\",\"courseTitle\":\"冠脉介入手术要点\",\"headImg\":\"\","
            + "\"doctorName\":\"王主任\",\"hospitalFaculty\":\"北京协和医院 心内科\",\"courseDescription\":\"手术视频\",\"isCollection\":\"0\",\"attachmentList\":[],"
            + "\"videoAttachment\":{\"status\":\"%s\",\"duration\":\"21:00\",\"attachmentId\":\"a803\",\"name\":\"冠脉介入手术要点.mp4\","
            + "\"intro\":\"经桡动脉入路\",\"attachmentType\":\"5\"}}}";

    @Rule public final AppRule app = new AppRule();

    private Activity course(String videoStatus) throws Exception {
        app.reply("doctorcollege_getCourseDetailNew", String.format(VIDEO_COURSE, videoStatus));
        PreApp.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "803");
        return app.open(CourseDetailActivity.class, i);
    }

    @Test
    public void aCourseVideoOpensThePlayer() throws Exception {
        Activity course = course("3");
        assertTrue(PreApp.texts(PreApp.screen(course)).toString(), PreApp.texts(PreApp.screen(course)).contains("冠脉介入手术要点.mp4"));
        PreApp.click(PreApp.screen(course), R.id.rl_video);
        Activity player = PreApp.follow(TxVideoPlayActivity.class);
        String sent = app.server.last("doctorcollege_getVideoPlayDetail").body;
        assertTrue(sent, sent.contains("sourceId=803") && sent.contains("sourceType=1"));
        List<String> texts = PreApp.texts(PreApp.screen(player));
        assertTrue(texts.toString(), texts.contains("冠脉介入手术要点"));
        assertTrue(texts.contains("经桡动脉入路的操作步骤"));
    }

    @Test
    public void aVideoUnderReviewDoesNotPlay() throws Exception {
        PreApp.click(PreApp.screen(course("1")), R.id.rl_video);
        assertEquals("视频审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(PreApp.started());
    }

    @Test
    public void aVideoThatIsGoneClosesThePlayer() throws Exception {
        app.reply("doctorcollege_getVideoPlayDetail", "{\"errorCode\":81305,\"msg\":\"视频已删除\"}");
        PreApp.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TxVideoPlayActivity.class).putExtra("sourceId", "803").putExtra("sourceType", "1");
        Activity player = app.open(TxVideoPlayActivity.class, i);
        assertEquals("视频已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    private View videos() {
        PreApp.click(PreApp.screen(PreApp.home(R.id.rb_home_tab4)), R.id.tz_title_college_right_tv);
        PreApp.click(PreApp.screen(PreApp.follow(com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity.class)), R.id.rl_my_down_up);
        return PreApp.screen(PreApp.follow(VideoDownloadUploadActivity.class));
    }

    @Test
    public void uploadedVideosAreListedAndPlay() {
        View screen = videos();
        PreApp.click(screen, R.id.rl_upload);
        List<String> texts = PreApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("冠脉介入手术要点"));
        PreApp.click(screen, R.id.rl_container);
        Intent play = PreApp.started();
        assertEquals(TxVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("803", play.getStringExtra("sourceId"));
    }

    @Test
    public void aDownloadIsListedAndDeleted() {
        PreApp.signIn();
        VideoHelper.getNewDownloadManager().init(RuntimeEnvironment.getApplication());
        VideoHelper.getNewDownloadManager().download("803", "21:00", "", "冠脉介入手术要点", "2048", app.server.baseUrl() + "video_803.mp4");
        View screen = videos();
        assertTrue(PreApp.texts(screen).toString(), PreApp.texts(screen).contains("冠脉介入手术要点"));
        PreApp.tap(screen, "编辑");
        PreApp.click(screen, R.id.check_box);
        PreApp.click(screen, R.id.btn_delete);
        PreApp.tap(PreApp.dialog(), "确定");
        assertTrue(VideoHelper.getNewDownloadManager().getDownloadVideoInfo().isEmpty());
    }
}
