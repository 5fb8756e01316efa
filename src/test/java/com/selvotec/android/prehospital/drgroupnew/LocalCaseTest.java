package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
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
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import selvotec.sqlite.doctor.PatientCourseDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's case in the local case book: what it shows, a new course note. */
@RunWith(RobolectricTestRunner.class)
public class LocalCaseTest {
    @Rule public final AppRule app = new AppRule();

    private long pid;

    /** The case as the patient list opens it. */
    private Activity patientCase() {
        Ui.signIn();
        pid = LocalCases.groupWithPatient();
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
        assertTrue(note.isFinishing());
        assertEquals(1, HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientCourseDao().queryBuilder()
                .where(PatientCourseDao.Properties.PatientId.eq(pid)).count());
    }

    @Test
    public void anEmptyNoteIsNotSaved() {
        Ui.tap(patientCase(), "添加备注");
        Activity note = Ui.follow(AddOrUpdateLocalPatientCourseActivity.class);
        Ui.tap(note, "保存");
        assertEquals(note.getString(R.string.pre_drgroup_patient_course_empty_content_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!note.isFinishing());
    }

    @Test
    public void theCasesGroupIsPicked() {
        Activity patientCase = patientCase();
        Ui.tap(patientCase, "rl_patient_group");
        Activity groups = Ui.follow(SelectGroupListActivity.class);
        assertTrue(Ui.texts(groups), Ui.texts(groups).contains("高血压随访"));
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        assertEquals(groups.getString(R.string.toast_select_group_tips1), ShadowToast.getTextOfLatestToast());
        assertFalse(groups.isFinishing());
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        assertTrue(groups.isFinishing());
        assertEquals("[高血压随访]", shadowOf(groups).getResultIntent().getStringArrayListExtra("group_name").toString());
    }

    /** 患者交流 on a case made by hand (not on the server yet): 发送邀请 syncs first, and its wait closes when the sync ends. */
    @Test
    public void aHandMadePatientsInviteWaitsForTheSyncAndGoesOn() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "tv_add_new_patient");
        Ui.tap(Ui.follow(CreateCaseGuideActivity.class), "手动建档\n填写患者的姓名、诊断等信息");
        Activity create = Ui.follow(CreateCaseActivity.class);
        Ui.type(create, "et_create_input_name", "王五");
        Ui.type(create, "et_create_input_phone", "13900000000");
        Ui.tap(create, "保存");
        Ui.tap(home, "未分组");
        Activity group = Ui.follow(PatientsListOfGroupActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed(); // the first visit's sync guide
        Ui.tap(group, "王五");
        Activity patientCase = Ui.follow(LocalPatientCourseDetailActivity.class);
        Ui.tap(patientCase, "患者交流");
        Ui.tap(Ui.find(Ui.dialog(), "tv_right"));
        AppRule.idle(2);
        assertNotNull(app.server.last("syncaddshare_getBaseInfosWithLocalData"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
