package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The college tab: my classes, a class's courses, a course with its replies. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest {
    @Rule public final AppRule app = new AppRule();

    private View collegeTab() {
        return PreApp.screen(PreApp.home(R.id.rb_home_tab4));
    }

    @Test
    public void collegeTabShowsMyClasses() {
        List<String> texts = PreApp.texts(collegeTab());
        assertTrue(texts.toString(), texts.contains("心内科规范化培训班"));
        assertTrue(texts.contains("王主任  北京协和医院心内科"));
        assertTrue(texts.contains("成员86  课程12"));
        assertTrue(texts.contains("有未学习的课程"));
        assertTrue(app.server.last("collegearticle_getIndexInfo").body.contains("userId=3001"));
    }

    @Test
    public void classOpensItsCourses() {
        PreApp.tap(collegeTab(), "心内科规范化培训班");
        assertTrue(app.server.last("doctorcollege_getUserRoleNew").body.contains("schoolId=501"));
        Activity course = PreApp.follow(CourseTrainingHomeActivity.class);
        List<String> texts = PreApp.texts(PreApp.screen(course));
        assertTrue(texts.toString(), texts.contains("高血压的规范用药"));
        assertTrue(texts.contains("最新招募"));
        assertTrue(texts.contains("有2条新消息"));
        assertTrue(texts.contains("班级介绍"));
    }

    @Test
    public void courseShowsAndTakesAReply() {
        PreApp.tap(collegeTab(), "心内科规范化培训班");
        PreApp.click(PreApp.screen(PreApp.follow(CourseTrainingHomeActivity.class)), R.id.rl_item);
        Activity detail = PreApp.follow(CourseDetailActivity.class);
        List<String> texts = PreApp.texts(PreApp.screen(detail));
        assertTrue(texts.toString(), texts.contains("从指南看高血压的分级治疗"));
        assertTrue(texts.contains("李医生、赵医生"));
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("请问老年患者如何调整剂量？");
        PreApp.click(PreApp.screen(detail), R.id.btn_send);
        String sent = app.server.last("doctorcollege_replyCourseNew").body;
        assertTrue(sent, sent.contains("courseId=801"));
        assertTrue(sent.contains("replyContent=%E8%AF%B7%E9%97%AE"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseIsCollectedAndAnEmptyReplyCannotBeSent() {
        CourseDetailActivity detail = openCourse();
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());
        PreApp.tap(PreApp.screen(detail), "收藏");
        assertTrue(app.server.last("doctorcollege_collectionCourse").body.contains("courseId=801"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreApp.texts(PreApp.screen(detail)).contains("取消收藏"));
    }

    private CourseDetailActivity openCourse() {
        PreApp.signIn();
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        i.putExtra("courseId", "801");
        return app.open(CourseDetailActivity.class, i);
    }

    @Test
    public void aVisitorSeesTheClassIntroduction() throws Exception {
        app.reply("doctorcollege_getUserRoleNew", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"role\":\"2\"}}");
        PreApp.tap(collegeTab(), "心内科规范化培训班");
        assertEquals(ClassIntroActivity.class.getName(), PreApp.started().getComponent().getClassName());
    }

    @Test
    public void anUnconfirmedDoctorIsSentToTheConfirmationCheck() throws Exception {
        app.reply("collegearticle_getIndexInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isConfirmed\":\"0\",\"isShowCreateBtn\":\"1\",\"schools\":[]}}");
        View tab = collegeTab();
        PreApp.click(tab, R.id.ll_join_school);
        assertNull(PreApp.started());
        assertTrue(app.server.last("doctoruser_getConfirmStatus") != null);
    }

    @Test
    public void aClassThatIsGoneClosesItsPage() throws Exception {
        app.reply("doctorcollege_getSchoolInfoNew", "{\"errorCode\":81902,\"msg\":\"该培训班已解散\"}");
        PreApp.tap(collegeTab(), "心内科规范化培训班");
        Activity course = PreApp.follow(CourseTrainingHomeActivity.class);
        assertEquals("该培训班已解散", ShadowToast.getTextOfLatestToast());
        assertTrue(course.isFinishing());
    }
}
