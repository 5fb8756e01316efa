/*
 * Types a name into the search box of the older patient screen and sends the search key. It then
 * checks that the opened list carries the typed words and shows its no-patient view, since nothing
 * stored here has that name.
 */
package com.selvotec.android.doctor.patientcourse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 患者管理 (the older screen, which nothing in the tree opens): its search box opens the search list with the words typed. */
@RunWith(RobolectricTestRunner.class)
public class PatientSearchTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void searchOpensTheResultListWhichSaysNothingWasFound() {
        Ui.signIn();
        PatientsManageListActivity manage = Ui.open(Ui.intent(PatientsManageListActivity.class));
        // Ui.type only fills the box; the editor action on the next line starts the search.
        Ui.type(manage, "et_search_home", "周建国");
        ((EditText) Ui.find(manage, "et_search_home")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity search = Ui.follow(SearchListActivity.class);
        // The search list's own box holds the words typed on the screen that started it.
        assertEquals("周建国", ((EditText) Ui.find(search, "et_search_home")).getText().toString());
        // Nothing stored matches, so the no-patient view is visible.
        assertEquals(View.VISIBLE, Ui.find(search, "tv_search_list_no_patient").getVisibility());
    }
}
