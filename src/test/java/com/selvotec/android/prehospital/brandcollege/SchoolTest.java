/*
 * Robolectric tests of the college's training classes: the class list and its faculty filter, the
 * new-class form, the member's own classes, approving applicants, and the lecture list. Each test
 * opens a screen from the home tab or by intent, taps views by text or id through Ui, then checks
 * the screen text and the parameters Ui.sent returns for a named server call. Tests that need
 * another answer call app.reply before the screen opens, sometimes with a JSON file under
 * stubs/server/data edited by string replacement.
 */
package com.selvotec.android.prehospital.brandcollege;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.LectureActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolFinishActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.MySchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The classes of the college: the list of all classes, a new class, my classes, approving applicants, lectures. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theClassListOpensAClass() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        Ui.tap(home, "ll_join_school");
        Activity classes = Ui.follow(TrainingClassActivity.class);
        String shown = Ui.texts(classes);
        assertTrue(shown, shown.contains("基层高血压诊疗培训班"));
        // The list's first request must ask for page 1.
        assertEquals("1", Ui.sent(app, "doctorcollege_getschoollistbydefault").get("pageId"));
        Ui.tap(classes, "基层高血压诊疗培训班");
        // The tapped class must reach the course home with its id as the schoolId string extra.
        assertEquals("502", Ui.follow(CourseTrainingHomeActivity.class).getIntent().getStringExtra("schoolId"));
    }

    /** A tap on the thin top row of the faculty filter (its header) changes nothing; the filter stays open. */
    @Test
    public void theFacultyFiltersTopRowIsTappedHarmlessly() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        Ui.tap(home, "ll_join_school");
        Activity classes = Ui.follow(TrainingClassActivity.class);
        // The list is awaited before the filter opens, so the tap on 全部科室 lands on a loaded
        // screen.
        Ui.await(classes, "基层高血压诊疗培训班");
        Ui.tap(classes, "全部科室");
        // After the tap on the top row a faculty name must still be shown, which means the filter
        // stayed open.
        Ui.tap(classes, "view_header");
        String shown = Ui.texts(classes);
        assertTrue(shown, shown.contains("心内科"));
    }

    /** Each list of the faculty filter holds its own top row, and both rows are as high. */
    @Test
    public void eachListOfTheFacultyFilterHasItsOwnTopRow() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        Ui.tap(home, "ll_join_school");
        Activity classes = Ui.follow(TrainingClassActivity.class);
        Ui.await(classes, "基层高血压诊疗培训班");
        Ui.tap(classes, "全部科室");
        ListView left = Ui.find(classes, "pre_maplistview_left");
        ListView right = Ui.find(classes, "pre_maplistview_rght");
        // Each list's first child must have that list as its parent, so neither top row is shared
        // or placed outside its list.
        assertEquals(left, left.getChildAt(0).getParent());
        assertEquals(right, right.getChildAt(0).getParent());
        // Heights are read after layout; the two top rows must measure the same.
        assertEquals(left.getChildAt(0).getHeight(), right.getChildAt(0).getHeight());
    }

    /** The class form as the office picker opens it for a new class. */
    private Activity newClass() {
        Ui.signIn();
        Bundle office = new Bundle();
        office.putString("schoolId", "");
        office.putString("facultyId", "101");
        // isEditStatus false opens the form for a new class rather than for editing one; facultyId
        // is passed as the office the picker chose.
        office.putBoolean("isEditStatus", false);
        return Ui.open(Ui.intent(CreateSchoolActivity.class).putExtras(office));
    }

    @Test
    public void aClassIsCreated() {
        Activity form = newClass();
        Ui.type(form, "pre_create_school_name", "高血压随访培训班");
        ((EditTextCountDown) Ui.find(form, "pre_create_school_intro")).getEditText().setText("社区高血压患者的随访管理");
        Ui.tap(form, "保存");
        // The map holds the parameters of the save call; the name and the intro must arrive as
        // typed.
        Map<String, String> sent = Ui.sent(app, "doctorcollege_saveSchoolInfo");
        assertEquals("高血压随访培训班", sent.get("schoolName"));
        assertEquals("社区高血压患者的随访管理", sent.get("intro"));
        // After the save the finish screen must open, with 503 as its schoolId extra.
        assertEquals("503", Ui.follow(CreateSchoolFinishActivity.class).getIntent().getStringExtra("schoolId"));
    }

    @Test
    public void aClassNeedsANameAndAnIntroduction() {
        Activity form = newClass();
        // Validation runs in order: with both fields empty the name message comes first, and only
        // once a name is typed does the intro message appear.
        Ui.tap(form, "保存");
        assertEquals("请填写培训班名称", ShadowToast.getTextOfLatestToast());
        Ui.type(form, "pre_create_school_name", "高血压随访培训班");
        Ui.tap(form, "保存");
        assertEquals("请填写培训班简介", ShadowToast.getTextOfLatestToast());
        // Neither failed save may reach the server.
        assertNull(app.server.last("doctorcollege_saveSchoolInfo"));
    }

    @Test
    public void myClassesAreListed() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab4");
        Ui.tap(home, "tz_title_college_right_tv");
        Ui.tap(Ui.follow(PersonalCenterActivity.class), "rl_my_school");
        String shown = Ui.texts(Ui.follow(MySchoolActivity.class));
        // All three must show: the group heading, the class, and its unread-course note.
        assertTrue(shown, shown.contains("我加入的培训班") && shown.contains("心内科规范化培训班") && shown.contains("有未学习的课程"));
    }

    @Test
    public void myClassesShowWhenTheServerLeavesOutAnEmptyGroup() throws Exception {
        String schools = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcollege_getSchools.json")), StandardCharsets.UTF_8);
        // The key is removed together with its trailing comma, so the JSON stays valid; the joined
        // group must still be listed.
        app.reply("doctorcollege_getSchools", schools.replace("\"foundSchoolList\":[],", ""));
        Ui.signIn();
        String shown = Ui.texts(Ui.open(Ui.intent(MySchoolActivity.class)));
        assertTrue(shown, shown.contains("我加入的培训班") && shown.contains("心内科规范化培训班"));
    }

    @Test
    public void theTeacherApprovesAnApplicant() throws Exception {
        String school = new String(Files.readAllBytes(Paths.get("stubs/server/data/doctorcollege_getSchoolInfoNew.json")), StandardCharsets.UTF_8);
        // notAuditNum 1 gives the course one pending applicant; replaceFirst changes only the
        // first role field, while replace changes every match.
        app.reply("doctorcollege_getSchoolInfoNew", school.replace("\"notAuditNum\":\"0\"", "\"notAuditNum\":\"1\"")
                .replaceFirst("\"role\":\"1\"", "\"role\":\"0\""));
        Ui.signIn();
        Activity course = Ui.open(Ui.intent(CourseTrainingHomeActivity.class).putExtra("schoolId", "501").putExtra("title", "心内科规范化培训班"));
        Ui.tap(course, "rl_auditnum_layout");
        Activity approval = Ui.follow(ApprovalActivity.class);
        String shown = Ui.texts(approval);
        // Name and title are joined by two spaces in the row text.
        assertTrue(shown, shown.contains("李医生  主治医师") && shown.contains("系统学习高血压诊疗"));
        Ui.tap(approval, "通过");
        // 通过 first asks whether recruiting is over, for recruit 601; the audit goes out only after
        // the dialog's right button.
        assertEquals("601", Ui.sent(app, "doctorcollege_isRecuritOver").get("recuritId"));
        Ui.tap(Ui.dialog().findViewById(R.id.pre_custom_dialog_right_bt));
        Map<String, String> sent = Ui.sent(app, "doctorcollege_auditOperate");
        assertEquals("1201", sent.get("applyId"));
        // The pass must send status 1 for application 1201.
        assertEquals("1", sent.get("status"));
    }

    @Test
    public void anApprovedApplicantsRowOpensItsApplication() {
        Ui.signIn();
        Activity approval = Ui.open(Ui.intent(ApprovalActivity.class).putExtra("schoolId", "501").putExtra("tabIndex", 1));
        // The row is the parent of the text view that holds name and title, so the checks below
        // read only that row's text.
        View row = (View) Ui.find(Ui.root(approval), "赵医生  住院医师").getParent();
        // Before the tap the row is folded and does not show the application text.
        assertTrue(Ui.texts(row), !Ui.texts(row).contains("学习心衰管理"));
        Ui.tap(row);
        String shown = Ui.texts(row);
        // After the tap the row shows the experience, the purpose and the time of the application.
        assertTrue(shown, shown.contains("心内科工作2年") && shown.contains("学习心衰管理") && shown.contains("2024-03-10 09:00"));
    }

    private Activity lectures() {
        Ui.signIn();
        Activity lectures = Ui.open(Ui.intent(LectureActivity.class).putExtra("schoolId", "501").putExtra("lectureId", "1501"));
        // Both lecture tests start here, and the list request must carry the class's schoolId.
        assertEquals("501", Ui.sent(app, "doctorcollege_getLecturesList").get("schoolId"));
        return lectures;
    }

    @Test
    public void aSignedUpMemberWatchesALiveLecture() {
        Activity lectures = lectures();
        String shown = Ui.texts(lectures);
        assertTrue(shown, shown.contains("高血压急症的处理") && shown.contains("心衰患者的长期管理") && shown.contains("已报名：56人"));
        Ui.tap(lectures, "高血压急症的处理");
        // A tap first asks whether the lecture went offline, by its lectureId; with the default
        // answer the web screen opens.
        assertEquals("1501", Ui.sent(app, "doctorcollege_isCourseOffLine").get("lectureId"));
        Ui.follow(WebViewActivity.class);
    }

    @Test
    public void aLectureThatWentOfflineDoesNotOpen() throws Exception {
        // isOff 1 must stop the open: the test expects a toast and no started screen.
        app.reply("doctorcollege_isCourseOffLine", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isOff\":\"1\"}}");
        Ui.tap(lectures(), "高血压急症的处理");
        assertEquals("讲座已下线", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());
    }
}
