package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.home.MyCollectionActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MyLearningRecordActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study centre of the college: the doctor's card, study records, collected courses. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    @Rule public final AppRule app = new AppRule();

    private Activity studyCentre() {
        PreApp.click(PreApp.screen(PreApp.home(R.id.rb_home_tab4)), R.id.tz_title_college_right_tv);
        return PreApp.follow(PersonalCenterActivity.class);
    }

    @Test
    public void studyCentreShowsTheDoctor() {
        List<String> texts = PreApp.texts(PreApp.screen(studyCentre()));
        assertTrue(texts.toString(), texts.contains("张医生"));
        assertTrue(texts.contains("北京协和医院  心内科"));
        assertTrue(app.server.last("doctorcollege_userInfo").body.contains("userId=1001"));
    }

    @Test
    public void studyRecordsListWhatWasReadAndOpenACourse() {
        PreApp.click(PreApp.screen(studyCentre()), R.id.rl_study_history);
        Activity records = PreApp.follow(MyLearningRecordActivity.class);
        View screen = PreApp.screen(records);
        List<String> texts = PreApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("高血压的规范用药"));
        assertTrue(texts.contains("来自 心内科规范化培训班(王主任)"));
        PreApp.tap(screen, "心衰的早期识别");
        assertEquals("课程已下线", ShadowToast.getTextOfLatestToast());
        PreApp.tap(screen, "高血压的规范用药");
        assertEquals(CourseDetailActivity.class.getName(), PreApp.started().getComponent().getClassName());
    }

    @Test
    public void collectedCoursesAreListedAndRemoved() {
        PreApp.click(PreApp.screen(studyCentre()), R.id.rl_my_collection);
        Activity collection = PreApp.follow(MyCollectionActivity.class);
        View screen = PreApp.screen(collection);
        assertTrue(PreApp.texts(screen).toString(), PreApp.texts(screen).contains("高血压的规范用药"));
        PreApp.tap(screen, "编辑");
        PreApp.click(screen, R.id.checkBox);
        PreApp.click(screen, R.id.btnDelete);
        PreApp.tap(PreApp.dialog(), "确定");
        assertTrue(app.server.last("doctorcollege_cancelCollectionCourse").body.contains("courseIds=801"));
    }
}
