/*
 * Tests a patient's case in the local case book, kept in the app's local database, and the screens
 * it leads to. Most tests sign in, create one group with one patient through LocalCases and open
 * the case detail with that patient's local id kept in pid; note tests then check the database,
 * and referral tests pick a doctor and send through send(). course() builds notes as if already
 * synced, for inserting straight into the database. The last test instead makes a patient by hand
 * from the home tab and follows the sync its invitation needs.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.patients.CreateCaseActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.pharma.doctorgroup.activity.PhaDoctorSelectActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalApplyForTransferCureActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import selvotec.sqlite.doctor.DaoSession;
import selvotec.sqlite.doctor.PatientCourse;
import selvotec.sqlite.doctor.PatientCourseContent;
import selvotec.sqlite.doctor.PatientCourseDao;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's case in the local case book: what it shows, a new course note. */
@RunWith(RobolectricTestRunner.class)
public class LocalCaseTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * The local id of the patient made by LocalCases, set by patientCase() or referral() and used
     * to count and build this patient's notes.
     */
    private long pid;

    /** The case as the patient list opens it. */
    private Activity patientCase() {
        Ui.signIn();
        pid = LocalCases.groupWithPatient();
        // patientId is passed as a long here, while referral() passes it as a string.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalPatientCourseDetailActivity.class).putExtra("patientId", pid);
        return app.open(LocalPatientCourseDetailActivity.class, i);
    }

    @Test
    public void theCaseShowsThePatient() {
        String texts = Ui.texts(patientCase());
        assertTrue(texts.toString(), texts.contains("刘女士"));
        assertTrue(texts.contains("原发性高血压"));
        assertTrue(texts.contains("所属分组：高血压随访"));
    }

    /** A case with no notes yet shows the example course, as a new phone's setting asks. */
    @Test
    public void aCaseWithoutNotesShowsTheExampleCourse() {
        Activity patientCase = patientCase();
        Ui.texts(patientCase);
        assertEquals(View.VISIBLE, patientCase.findViewById(R.id.pre_defalut_cases).getVisibility());
    }

    @Test
    public void aCourseNoteIsAdded() {
        Activity patientCase = patientCase();
        Ui.tap(patientCase, "添加备注");
        Activity note = Ui.follow(AddOrUpdateLocalPatientCourseActivity.class);
        ((EditText) note.findViewById(R.id.pre_drgroup_patient_course_input_content)).setText("血压控制在135/85，继续原方案");
        Ui.tap(note, "保存");
        // Saving closes the editor and stores exactly one note for this patient.
        assertTrue(note.isFinishing());
        assertEquals(1, HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientCourseDao().queryBuilder()
                .where(PatientCourseDao.Properties.PatientId.eq(pid)).count());
    }

    /** After the newest note is deleted, the synced note below it, without attachments, opens its editor without the deleted note's recording. */
    @Test
    public void aNoteWithoutAttachmentsOpensWithoutTheDeletedNotesRecording() {
        Ui.signIn();
        pid = LocalCases.groupWithPatient();
        DaoSession db = HelperFactory.getInstance().getDbHelper().getDaoSession();
        // Times are in seconds: the recorded note is an hour old and the other two hours, so the
        // recorded one is the newest and listed above.
        long now = System.currentTimeMillis() / 1000;
        long recorded = db.getPatientCourseDao().insert(course(pid, "5101", "化验单", now - 3600));
        PatientCourseContent voice = new PatientCourseContent();
        voice.setSid("6101");
        voice.setContentType("RECORD");
        voice.setContent("http://example.com/voice.amr");
        voice.setSecond("12");
        // The recording is tied only to the newer note, through the row id its insert returned.
        voice.setPatientCourseId(recorded);
        db.getPatientCourseContentDao().insert(voice);
        db.getPatientCourseDao().insert(course(pid, "5102", "门诊复查", now - 7200));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalPatientCourseDetailActivity.class).putExtra("patientId", pid);
        Activity patientCase = app.open(LocalPatientCourseDetailActivity.class, i);
        // The row is the text's parent; the long click goes to the layout inside it, which asks
        // for deletion.
        View row = (View) Ui.find(patientCase, "化验单").getParent();
        Ui.find(row, "pre_drgroup_patient_course_layout").performLongClick();
        Ui.tap(Ui.find(Ui.dialog(), "确定"));
        assertFalse(Ui.texts(patientCase).contains("化验单"));
        row = (View) Ui.find(patientCase, "门诊复查").getParent();
        Ui.tap(Ui.find(row, "pre_drgroup_patient_course_layout"));
        Activity edit = Ui.follow(AddOrUpdateLocalPatientCourseActivity.class);
        // The older note's editor receives an empty entities list, so nothing of the deleted
        // note's recording carries over.
        assertEquals("[]", edit.getIntent().getSerializableExtra("entities").toString());
    }

    /** A referral of a flow patient with the patient's notice switched off tells the server not to notify, and sends no message for the patient. */
    @Test
    public void aReferralWithTheNoticeOffDoesNotNotifyThePatient() {
        Activity apply = referral();
        Ui.type(apply, "fragment_applytransfer_edit_inform", "请按时复诊");
        // One tap turns the notice off, which is why isNotificationOpened is 0 below.
        Ui.tap(apply, "rl_attention");
        send(apply);
        Map<String, String> sent = Ui.sent(app, "patientcasediscussion_sendApplication4Referral");
        assertEquals("0", sent.get("isNotificationOpened"));
        // The typed notice text is not sent once the notice is off.
        assertEquals("", sent.get("content"));
    }

    /** A referral that fails to send, and whose retry the user cancels, leaves the screen free: no wait dialog stays. */
    @Test
    public void aFailedReferralCancelledLeavesNoWaitDialog() {
        Activity apply = referral();
        send(apply);
        // The failure dialog offers a retry; 取消 declines it.
        Ui.tap(Ui.find(Ui.dialog(), "取消"));
        // Every dialog shown in the test, the wait dialog included, must be closed by now.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    /** 申请转诊 of a flow patient, as the case opens it. */
    private Activity referral() {
        Ui.signIn();
        pid = LocalCases.groupWithPatient();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalApplyForTransferCureActivity.class)
                .putExtra("isHaveFlow", true).putExtra("patientId", pid + "").putExtra("sid", "2101");
        return app.open(LocalApplyForTransferCureActivity.class, i);
    }

    /** Picks 李医生, sends and confirms the patient's consent; the stand-in has no answer for the referral, so it fails. */
    private void send(Activity apply) {
        Ui.tap(apply, "fragment_applytransfer_showdoc");
        Activity picker = Ui.follow(PhaDoctorSelectActivity.class);
        Ui.tap(picker, "李医生");
        Ui.tap(picker, "pre_btn_doctor_select_confirm");
        // The picker's result is handed back before sending, so the chosen doctor is on the form.
        Ui.returnTo(apply, picker);
        Ui.tap(apply, apply.getString(R.string.pre_drgroup_send));
        Ui.tap(Ui.find(Ui.dialog(), "确认转诊"));
        // The referral is sent only after the consent is confirmed, so this waits until the
        // request has been made.
        Ui.awaitSent(app, "patientcasediscussion_sendApplication4Referral");
    }

    /**
     * Builds a note as if synced, with a server sid and pid; its creation and occurrence times are
     * both the given seconds.
     */
    private static PatientCourse course(long pid, String sid, String courseType, long ctime) {
        PatientCourse c = new PatientCourse();
        c.setSid(sid);
        c.setPid("2101");
        c.setPatientId(pid);
        c.setCourseType(courseType);
        c.setCtime(ctime);
        c.setOccurDate(ctime);
        return c;
    }

    @Test
    public void anEmptyNoteIsNotSaved() {
        Ui.tap(patientCase(), "添加备注");
        Activity note = Ui.follow(AddOrUpdateLocalPatientCourseActivity.class);
        Ui.tap(note, "保存");
        // The empty-content message is read from the app's strings, so the check follows their
        // wording.
        assertEquals(note.getString(R.string.pre_drgroup_patient_course_empty_content_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!note.isFinishing());
    }

    @Test
    public void theCasesGroupIsPicked() {
        Activity patientCase = patientCase();
        Ui.tap(patientCase, "rl_patient_group");
        Activity groups = Ui.follow(SelectGroupListActivity.class);
        assertTrue(Ui.texts(groups), Ui.texts(groups).contains("高血压随访"));
        // The patient's own group starts selected: this first tap clears it, so 完成 refuses with no
        // group; the second tap selects it again and 完成 closes.
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        assertEquals(groups.getString(R.string.toast_select_group_tips1), ShadowToast.getTextOfLatestToast());
        assertFalse(groups.isFinishing());
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        assertTrue(groups.isFinishing());
        // The result carries the chosen group names.
        assertEquals("[高血压随访]", shadowOf(groups).getResultIntent().getStringArrayListExtra("group_name").toString());
    }

    /** 患者交流 on a case made by hand (not on the server yet): 发送邀请 syncs first, and its wait closes when the sync ends. */
    @Test
    public void aHandMadePatientsInviteWaitsForTheSyncAndGoesOn() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "tv_add_new_patient");
        // The entry's text holds a line break between its two lines and is matched whole.
        Ui.tap(Ui.follow(CreateCaseGuideActivity.class), "手动建档\n填写患者的姓名、诊断等信息");
        Activity create = Ui.follow(CreateCaseActivity.class);
        Ui.type(create, "et_create_input_name", "王五");
        Ui.type(create, "et_create_input_phone", "13900000000");
        Ui.tap(create, "保存");
        // The new patient has no group, so it is listed under 未分组.
        Ui.tap(home, "未分组");
        Activity group = Ui.follow(PatientsListOfGroupActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed(); // the first visit's sync guide
        Ui.tap(group, "王五");
        Activity patientCase = Ui.follow(LocalPatientCourseDetailActivity.class);
        Ui.tap(patientCase, "患者交流");
        // tv_right is the dialog's confirming button, which starts the sync and its wait.
        Ui.tap(Ui.find(Ui.dialog(), "tv_right"));
        // Lets the sync request and its reply run before checking.
        AppRule.idle(2);
        assertNotNull(app.server.last("syncaddshare_getBaseInfosWithLocalData"));
        // The latest dialog is the wait, which must be closed once the sync ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
