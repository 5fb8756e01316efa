/*
 * Tests the college study centre, reached from the college tab's title text: the doctor's card,
 * study records, collected courses with deletion, and followed colleges. studyCentre() opens home,
 * taps rb_home_tab4 and then the title action, and every test begins there. Requests are checked
 * through the last body or the parsed parameters of each endpoint.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.MyCollectionActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyCollegeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyLearningRecordActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study centre of the college: the doctor's card, study records, collected courses. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    @Rule public final AppRule app = new AppRule();

    /** The home screen with the bottom tab of this id tapped. */
    private static HomeActivity tab(String id) {
        HomeActivity home = Ui.home();
        Ui.tap(home, id);
        return home;
    }

    private Activity studyCentre() {
        Ui.tap(tab("rb_home_tab4"), "tz_title_college_right_tv");
        return Ui.follow(PersonalCenterActivity.class);
    }

    @Test
    public void studyCentreShowsTheDoctor() {
        String texts = Ui.texts(studyCentre());
        assertTrue(texts.toString(), texts.contains("张医生"));
        assertTrue(texts.contains("北京协和医院  心内科"));
        // The user-info request carries the signed-in doctor's id 1001.
        assertTrue(app.server.last("doctorcollege_userInfo").body.contains("userId=1001"));
    }

    @Test
    public void studyRecordsListWhatWasReadAndOpenACourse() {
        Ui.tap(studyCentre(), "rl_study_history");
        Activity records = Ui.follow(MyLearningRecordActivity.class);
        Activity screen = records;
        String texts = Ui.texts(screen);
        assertTrue(texts.toString(), texts.contains("高血压的规范用药"));
        assertTrue(texts.contains("来自 心内科规范化培训班(王主任)"));
        // Tapping an offline course toasts 课程已下线, while an online one starts the course detail.
        Ui.tap(screen, "心衰的早期识别");
        assertEquals("课程已下线", ShadowToast.getTextOfLatestToast());
        Ui.tap(screen, "高血压的规范用药");
        assertEquals(CourseDetailActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void collectedCoursesAreListedAndRemoved() {
        Ui.tap(studyCentre(), "rl_my_collection");
        Activity collection = Ui.follow(MyCollectionActivity.class);
        Activity screen = collection;
        assertTrue(Ui.texts(screen).toString(), Ui.texts(screen).contains("高血压的规范用药"));
        // Edit mode is entered, one course is ticked and deleted, and the dialog is confirmed
        // before the cancel request sends courseIds=801.
        Ui.tap(screen, "编辑");
        Ui.tap(screen, "checkBox");
        Ui.tap(screen, "btnDelete");
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        assertTrue(app.server.last("doctorcollege_cancelCollectionCourse").body.contains("courseIds=801"));
    }

    @Test
    public void myCollegesAreListedAndAnotherIsFollowed() {
        Ui.tap(studyCentre(), "rl_my_college");
        Activity colleges = Ui.follow(MyCollegeActivity.class);
        String shown = Ui.texts(colleges);
        assertTrue(shown, shown.contains("协和心内学院") && shown.contains("朝阳心衰学院") && shown.contains("心内科"));
        Ui.tap(colleges, "朝阳心衰学院");
        // Tapping the second college follows it, and the request carries its collegeId 505.
        assertEquals("505", Ui.sent(app, "doctorcollege_followCollege").get("collegeId"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }
}
