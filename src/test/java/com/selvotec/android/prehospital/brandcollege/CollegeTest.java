/*
 * Tests the college tab's class flow. The tab lists the user's classes, and a class opens either
 * its course page or its introduction depending on the role reply. A course shows its replies and
 * accepts a reply or a collect. Error replies either close the page or lead to a confirmation
 * check. Tests begin at collegeTab() and tap the class by its name, or open a course directly
 * through openCourse(), which signs in first. Requests are checked through the last body sent to
 * each endpoint, so each assertion reads the call made by the step just before it.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The college tab: my classes, a class's courses, a course with its replies. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest {
    @Rule public final AppRule app = new AppRule();

    /** The home screen with the bottom tab of this id tapped. */
    private static HomeActivity tab(String id) {
        HomeActivity home = Ui.home();
        Ui.tap(home, id);
        return home;
    }

    private Activity collegeTab() {
        return tab("rb_home_tab4");
    }

    @Test
    public void collegeTabShowsMyClasses() {
        String texts = Ui.texts(collegeTab());
        assertTrue(texts.toString(), texts.contains("心内科规范化培训班"));
        // The doctor and hospital are joined by two spaces, so the expected text keeps that
        // spacing.
        assertTrue(texts.contains("王主任  北京协和医院心内科"));
        assertTrue(texts.contains("成员86  课程12"));
        assertTrue(texts.contains("有未学习的课程"));
        // The index request carries the signed-in user id 3001.
        assertTrue(app.server.last("collegearticle_getIndexInfo").body.contains("userId=3001"));
    }

    @Test
    public void classOpensItsCourses() {
        Ui.tap(collegeTab(), "心内科规范化培训班");
        // Tapping a class first asks for the user's role in school 501, and the course page
        // follows from that answer.
        assertTrue(app.server.last("doctorcollege_getUserRoleNew").body.contains("schoolId=501"));
        Activity course = Ui.follow(CourseTrainingHomeActivity.class);
        String texts = Ui.texts(course);
        assertTrue(texts.toString(), texts.contains("高血压的规范用药"));
        assertTrue(texts.contains("最新招募"));
        assertTrue(texts.contains("有2条新消息"));
        assertTrue(texts.contains("班级介绍"));
    }

    @Test
    public void courseShowsAndTakesAReply() {
        Ui.tap(collegeTab(), "心内科规范化培训班");
        Ui.tap(Ui.follow(CourseTrainingHomeActivity.class), "rl_item");
        Activity detail = Ui.follow(CourseDetailActivity.class);
        String texts = Ui.texts(detail);
        assertTrue(texts.toString(), texts.contains("从指南看高血压的分级治疗"));
        assertTrue(texts.contains("李医生、赵医生"));
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("请问老年患者如何调整剂量？");
        Ui.tap(detail, "btn_send");
        String sent = app.server.last("doctorcollege_replyCourseNew").body;
        assertTrue(sent, sent.contains("courseId=801"));
        // The reply is form-encoded as UTF-8 percent escapes, so only the escaped start of the
        // question is matched.
        assertTrue(sent.contains("replyContent=%E8%AF%B7%E9%97%AE"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseIsCollectedAndAnEmptyReplyCannotBeSent() {
        CourseDetailActivity detail = openCourse();
        // Send stays disabled while the comment box is empty.
        assertFalse(detail.findViewById(R.id.btn_send).isEnabled());
        Ui.tap(detail, "收藏");
        assertTrue(app.server.last("doctorcollege_collectionCourse").body.contains("courseId=801"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // After a successful collect, the action's text switches to 取消收藏.
        assertTrue(Ui.texts(detail).contains("取消收藏"));
    }

    private CourseDetailActivity openCourse() {
        Ui.signIn();
        // The intent is built by hand with courseId 801, the id later expected in the collect
        // request.
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        i.putExtra("courseId", "801");
        return app.open(CourseDetailActivity.class, i);
    }

    @Test
    public void aVisitorSeesTheClassIntroduction() throws Exception {
        // With this role in the reply, the class tap starts ClassIntroActivity instead of the
        // course page.
        app.reply("doctorcollege_getUserRoleNew", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"role\":\"2\"}}");
        Ui.tap(collegeTab(), "心内科规范化培训班");
        assertEquals(ClassIntroActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void anUnconfirmedDoctorIsSentToTheConfirmationCheck() throws Exception {
        // The user is not confirmed and has no schools, so tapping join must start nothing and
        // instead send the confirmation-status request.
        app.reply("collegearticle_getIndexInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isConfirmed\":\"0\",\"isShowCreateBtn\":\"1\",\"schools\":[]}}");
        Activity tab = collegeTab();
        Ui.tap(tab, "ll_join_school");
        assertNull(Ui.started());
        assertTrue(app.server.last("doctoruser_getConfirmStatus") != null);
    }

    @Test
    public void aClassThatIsGoneClosesItsPage() throws Exception {
        // errorCode 81902 comes with its message, which the page shows as a toast before
        // finishing.
        app.reply("doctorcollege_getSchoolInfoNew", "{\"errorCode\":81902,\"msg\":\"该培训班已解散\"}");
        Ui.tap(collegeTab(), "心内科规范化培训班");
        Activity course = Ui.follow(CourseTrainingHomeActivity.class);
        assertEquals("该培训班已解散", ShadowToast.getTextOfLatestToast());
        assertTrue(course.isFinishing());
    }
}
