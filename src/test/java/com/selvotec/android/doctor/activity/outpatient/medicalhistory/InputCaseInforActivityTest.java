/*
 * Drives the manual-entry flow screen by screen through the Ui helpers. Each Ui.follow takes the
 * activity that the previous tap started. The outpatient screen opened at the start is kept and
 * used again later for the search, so the saved patient is found from the same screen that began
 * the creation. The test checks what the screens show and also rereads the stored Patient record
 * by id, so both the display and the storage are covered.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.outpatient.MainOutPatientActivity;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.explor.ShowPatientCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.SearchListActivity;
import com.selvotec.android.doctor.entity.Patient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 门诊病历 → 创建病历 → 手动输入: a patient entered by hand is kept on the phone, found by the outpatient search and opened on its case tabs, where the case tab marks it for attention. */
@RunWith(RobolectricTestRunner.class)
public class InputCaseInforActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void patientEnteredByHandIsFoundBySearch() {
        // The whole flow runs signed in, like the other tests that open outpatient screens.
        Ui.signIn();
        // This instance is kept because its search box is used after the save, with no second
        // outpatient screen opened.
        MainOutPatientActivity outpatient = Ui.open(Ui.intent(MainOutPatientActivity.class));
        Ui.tap(outpatient, "创建病历");
        CreateNewCaseActivity create = Ui.follow(CreateNewCaseActivity.class);
        Ui.tap(create, "手动输入");
        InputCaseInforActivity input = Ui.follow(InputCaseInforActivity.class);
        assertTrue(Ui.texts(input).contains("手工录入"));
        Ui.type(input, "editText_name", "赵国庆");
        Ui.tap(input, "男");
        Ui.type(input, "editText_mobile", "13800138000");
        Ui.tap(input, "保存");
        // Ui.started only returns the intent that the save started. The detail screen is then
        // opened on its own with Ui.open so its text can be read.
        Intent detail = Ui.started();
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        String shown = Ui.texts(Ui.open(detail));
        // The full screen text is the assert message, so a failure prints everything that was
        // shown.
        assertTrue(shown, shown.contains("赵国庆") && shown.contains("男") && shown.contains("下一步"));

        EditText search = (EditText) outpatient.findViewById(R.id.search_edit_home);
        search.setText("赵国庆");
        // Setting the text alone does not search. Sending IME_ACTION_SEARCH does what the
        // keyboard's search key would do.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity found = Ui.follow(SearchListActivity.class);
        String texts = Ui.texts(found);
        View rows = found.findViewById(R.id.listView);
        // The name is looked for in the list view only, because the search box on the same screen
        // may also hold the typed name.
        assertTrue(texts, Ui.texts(rows).contains("赵国庆"));
        Ui.tap(Ui.find(rows, "赵国庆"));
        ExplorPatientCaseActivity patientCase = Ui.follow(ExplorPatientCaseActivity.class);
        // Rereading the record by the id the case screen received checks what was stored, not what
        // the screen renders.
        Patient patient = Patient.find(patientCase.getIntentPatientID());
        assertEquals("赵国庆", patient.getName());
        assertEquals("13800138000", patient.getPhone());
        // The earlier tap on 男 is stored as "0" in the sex field.
        assertEquals("0", patient.getSex());
        // Robolectric's TabHost keeps the tab titles (and no tab content) on the TabHost itself.
        String titles = Ui.texts(patientCase.findViewById(R.id.tabhost));
        assertTrue(titles, titles.contains("患者病历") && titles.contains("录入病历"));

        // The first tab's screen, started inside the tab host as the host starts it: the patient and the attention mark.
        ActivityController<ShowPatientCaseActivity> tab = Robolectric.buildActivity(ShowPatientCaseActivity.class,
                Ui.intent(ShowPatientCaseActivity.class));
        // After setParent, getParent on the tab activity returns the case screen, just as for an
        // activity the TabHost starts itself. This must be done before setup so that creation
        // already sees the parent.
        shadowOf(tab.get()).setParent(patientCase);
        ShowPatientCaseActivity caseTab = tab.setup().get();
        // Gives work queued during setup one idle turn before the text is read.
        AppRule.idle(1);
        String shownCase = Ui.texts(caseTab);
        // Both labels are checked so that exactly one mark shows: the patient starts as 普通关注.
        assertTrue(shownCase, shownCase.contains("赵国庆") && shownCase.contains("普通关注") && !shownCase.contains("重点关注"));
        // Tapping the mark toggles it. The assertion after it expects the labels to have swapped.
        Ui.tap(caseTab, "普通关注");
        shownCase = Ui.texts(caseTab);
        assertTrue(shownCase, shownCase.contains("重点关注") && !shownCase.contains("普通关注"));
        // The toggle reaches storage: the record is read again after the tap.
        assertEquals(Patient.ATTENTION_ON, Patient.find(patientCase.getIntentPatientID()).getIsAttention());
    }
}
