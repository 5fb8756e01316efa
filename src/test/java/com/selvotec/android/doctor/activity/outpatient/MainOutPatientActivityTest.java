/*
 * Robolectric tests for MainOutPatientActivity, the outpatient case home. It shows a count of the
 * doctor's outpatient cases and a search box with a clear button, and a search starts
 * SearchListActivity with queryType menzhen. Its entries open case creation and the saved-cases
 * list. The last test puts a case into the local PatientCaseSvc store and searches from the
 * results screen. It then drives that screen's lifecycle by hand to check that returning from a
 * patient keeps the newer query and its rows instead of the one from the starting intent.
 */
package com.selvotec.android.doctor.activity.outpatient;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListActivity;
import com.selvotec.android.doctor.activity.patientsmanage.SearchListActivity;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.entity.PatientCaseSvc;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 门诊病历 (outpatient history): the count of the doctor's outpatient cases, the search and the case entries. */
@RunWith(RobolectricTestRunner.class)
public class MainOutPatientActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private MainOutPatientActivity open() {
        return app.open(MainOutPatientActivity.class, Ui.intent(MainOutPatientActivity.class));
    }

    @Test
    public void searchesTheOutpatientCases() {
        MainOutPatientActivity a = open();
        // With no local outpatient cases the count reads (0).
        assertEquals("(0)", ((TextView) a.findViewById(R.id.disease_content)).getText().toString());
        EditText search = (EditText) a.findViewById(R.id.search_edit_home);
        search.setText("王建国");
        // Typing makes the clear button appear.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_clear_btn).getVisibility());
        // The keyboard's search action starts the results screen, carrying the text as
        // searchContent and menzhen as queryType.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王建国", next.getStringExtra("searchContent"));
        assertEquals("menzhen", next.getStringExtra("queryType"));
        // the doctor's own database holds no such outpatient case yet
        assertTrue(Ui.texts(Ui.open(next)).contains("没有找到相关病历"));
    }

    @Test
    public void clearEmptiesTheSearchAndEntriesOpenTheirScreens() {
        MainOutPatientActivity a = open();
        EditText search = (EditText) a.findViewById(R.id.search_edit_home);
        search.setText("冠心病");
        // Clearing empties the box and hides the clear button again.
        a.findViewById(R.id.search_clear_btn).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.search_clear_btn).getVisibility());
        Ui.find(a, "创建病历").performClick();
        assertEquals(CreateNewCaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Ui.find(a, "我收藏的病历").performClick();
        PatientsListActivity saved = Ui.follow(PatientsListActivity.class);
        // 我收藏的病历 opens the patients list with type myPatient, which has nothing saved yet.
        assertEquals("myPatient", saved.getIntent().getStringExtra("type"));
        assertTrue(Ui.texts(saved).contains("暂无我收藏的病历"));
    }

    @Test
    public void aNewSearchStaysWhenTheDoctorComesBackFromAPatient() {
        // Puts one outpatient case, with a name and phone and the other fields empty or zero, into
        // the local store so the second search has a row to find.
        new PatientCaseSvc(RuntimeEnvironment.getApplication()).addPatientCase(0, 0, "赵国庆", "", "0", "", "", "", "13800138000", "", "");
        MainOutPatientActivity a = open();
        EditText search = (EditText) a.findViewById(R.id.search_edit_home);
        search.setText("王建国");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results screen is built through an ActivityController so its pause, stop and resume
        // can be driven below.
        ActivityController<SearchListActivity> results =
                Robolectric.buildActivity(SearchListActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        AppRule.idle(1);
        EditText again = (EditText) results.get().findViewById(R.id.search_edit_home);
        again.setText("赵国庆");
        // Searches again from the results screen; its intent still carries the first query.
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.texts(results.get());
        View rows = results.get().findViewById(R.id.listView);
        // Tapping the found row must open the patient's case screen.
        Ui.tap(Ui.find(rows, "赵国庆"));
        assertEquals(ExplorPatientCaseActivity.class.getName(), Ui.started().getComponent().getClassName());
        // the patient's screen covers the results; the doctor comes back to them
        results.pause().stop().restart().start().resume();
        // After coming back, both the search box and the rows must still match the second query
        // and not fall back to the intent's one.
        AppRule.idle(1);
        Ui.texts(results.get());
        assertEquals("赵国庆", again.getText().toString());
        assertTrue(Ui.texts(rows).contains("赵国庆"));
    }
}
