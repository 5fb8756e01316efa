package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.PreApp;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.AddOrUpdateLocalPatientCourseActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import selvotec.sqlite.doctor.PatientCourseDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A patient's case in the local case book: what it shows, a new course note. */
@RunWith(RobolectricTestRunner.class)
public class LocalCaseTest {
    @Rule public final AppRule app = new AppRule();

    private long pid;

    /** The case as the patient list opens it. */
    private Activity patientCase() {
        PreApp.signIn();
        pid = LocalCases.groupWithPatient();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalPatientCourseDetailActivity.class).putExtra("patientId", pid);
        return app.open(LocalPatientCourseDetailActivity.class, i);
    }

    @Test
    public void theCaseShowsThePatient() {
        List<String> texts = PreApp.texts(PreApp.screen(patientCase()));
        assertTrue(texts.toString(), texts.contains("刘女士"));
        assertTrue(texts.contains("原发性高血压"));
        assertTrue(texts.contains("所属分组：高血压随访"));
    }

    @Test
    public void aCourseNoteIsAdded() {
        Activity patientCase = patientCase();
        PreApp.tap(PreApp.screen(patientCase), "添加备注");
        Activity note = PreApp.follow(AddOrUpdateLocalPatientCourseActivity.class);
        ((EditText) note.findViewById(R.id.pre_drgroup_patient_course_input_content)).setText("血压控制在135/85，继续原方案");
        PreApp.tap(PreApp.screen(note), "保存");
        assertTrue(note.isFinishing());
        assertEquals(1, HelperFactory.getInstance().getDbHelper().getDaoSession().getPatientCourseDao().queryBuilder()
                .where(PatientCourseDao.Properties.PatientId.eq(pid)).count());
    }

    @Test
    public void anEmptyNoteIsNotSaved() {
        PreApp.tap(PreApp.screen(patientCase()), "添加备注");
        Activity note = PreApp.follow(AddOrUpdateLocalPatientCourseActivity.class);
        PreApp.tap(PreApp.screen(note), "保存");
        assertEquals(note.getString(R.string.pre_drgroup_patient_course_empty_content_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!note.isFinishing());
    }
}
