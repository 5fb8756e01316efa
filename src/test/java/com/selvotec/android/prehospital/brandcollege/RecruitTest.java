/*
 * Drives a training class's call for students under Robolectric: recruit() signs in, opens the
 * class home for school 501 and taps its recruit entry, and every test starts from the detail
 * screen it returns. The tests read the screen's texts and the last request body that app.server
 * recorded under each endpoint name. theTeacherStopsTheCall gives its own recruit reply before
 * calling recruit(), because the info request has already gone out by the time the screen is open.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolFinishActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recruiting: a class's call for students, applying to join it, the teacher stopping it. */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {
    @Rule public final AppRule app = new AppRule();

    /** The class page as the college tab opens it, then its newest call for students. */
    private Activity recruit() {
        Ui.signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseTrainingHomeActivity.class)
                .putExtra("schoolId", "501").putExtra("title", "心内科规范化培训班");
        Activity course = app.open(CourseTrainingHomeActivity.class, i);
        // The recruit entry is named by its view id, and the tap has to start
        // RecruitDetailActivity for the follow below.
        Ui.tap(course, "ll_zhaomu");
        return Ui.follow(RecruitDetailActivity.class);
    }

    @Test
    public void theCallForStudentsShows() {
        String texts = Ui.texts(recruit());
        assertTrue(texts.toString(), texts.contains("第二期学员招募开始了"));
        assertTrue(texts.contains("无限制"));
        assertTrue(texts.contains("主治及以上"));
        assertTrue(texts.contains("暂无报名"));
        assertTrue(texts.contains("我要报名"));
        // The stop button is absent with the default reply; only the reply given in
        // theTeacherStopsTheCall brings it.
        assertFalse(texts.contains("停止招募"));
        String sent = app.server.last("doctorcollege_recruitInfo").body;
        // recruitId 601 is not put into any intent here, so the screen must take it from data it
        // received.
        assertTrue(sent, sent.contains("schoolId=501") && sent.contains("recruitId=601"));
    }

    @Test
    public void aDoctorAppliesToJoin() {
        Ui.tap(recruit(), "我要报名");
        Activity form = Ui.follow(ApplyJoinSchoolActivity.class);
        edit(form, R.id.et_study_work_intro).setText("基层医院心内科工作5年");
        edit(form, R.id.et_join_reason).setText("系统学习高血压诊疗");
        Ui.tap(form, "提交申请");
        String sent = app.server.last("doctorcollege_apply2JoinSchool").body;
        // Besides the school, the application carries type=2 and the recruit id 601 as sourceId.
        assertTrue(sent, sent.contains("schoolId=501") && sent.contains("type=2") && sent.contains("sourceId=601"));
        assertEquals("1201", Ui.started().getStringExtra("applyId"));
    }

    private static EditText edit(Activity form, int id) {
        // The form fields are EditTextCountDown wrappers, so text goes into the inner EditText;
        // any other view under the id makes the cast throw.
        return ((EditTextCountDown) form.findViewById(id)).getEditText();
    }

    @Test
    public void anApplicationNeedsBothAnswers() {
        Ui.tap(recruit(), "我要报名");
        Activity form = Ui.follow(ApplyJoinSchoolActivity.class);
        Ui.tap(form, "提交申请");
        // With both fields empty, only the first field's message shows and no apply request is
        // recorded.
        assertEquals("请填写学习、工作经历", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorcollege_apply2JoinSchool"));
    }

    @Test
    public void theTeacherStopsTheCall() throws Exception {
        // This reply has role 0, status 1 and 3 of 30 joined, and with it the screen shows the
        // view-applicants and stop buttons.
        app.reply("doctorcollege_recruitInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"recruitId\":\"601\",\"title\":\"第二期学员招募开始了\","
                + "\"content\":\"面向基层医院\",\"area\":\"北京\",\"limitGrade\":\"0\",\"limitNum\":\"30\",\"hasJoined\":\"3\",\"status\":\"1\",\"role\":\"0\"}}");
        Activity screen = recruit();
        assertTrue(Ui.texts(screen).contains("查看报名详情"));
        Ui.tap(screen, "停止招募");
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        assertTrue(app.server.last("doctorcollege_stopRecruit").body.contains("recruitId=601"));
    }
}
