/*
 * Drives the home screen's second tab through the Ui helpers under Robolectric's paused looper,
 * and checks two screens it opens: the keyword search and one group's patient list. Each test
 * starts from Ui.home(), taps views by id name or shown text, and takes the next activity with
 * Ui.follow before acting on it. reachable walks from a view up through its View parents and needs
 * a non-zero width and height at every level. A view inside a parent that was laid out at zero
 * size therefore fails even when the view itself has a size.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;
import android.widget.EditText;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.casefolder.patientcourse.CreateCaseGuideActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 患者 tab's search bar and a group's title bar and filter tabs, as a finger meets them on a 480-wide screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatientsTabBarsTest {
    @Rule public final AppRule app = new AppRule();

    /** Shown with a size of its own (and inside parents that have one) after the screen is laid out. */
    private static boolean reachable(View v) {
        // The loop ends at the first parent that is not a View, so only the view and its View
        // ancestors are judged.
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getWidth() == 0 || c.getHeight() == 0) return false;
        }
        return true;
    }

    @Test
    public void theSearchShowsItsClearIconOnceSomethingIsTypedAndTheIconClears() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "搜索");
        PatientsKeySearchActivity search = Ui.follow(PatientsKeySearchActivity.class);
        Ui.type(search, "et_search_home", "李");
        Ui.texts(search);
        View clear = Ui.find(search, "iv_search_home_clear");
        // Typing one character must give both the clear icon and the 取消 button a size; reachable
        // fails if either of them, or any of its parents, is still zero wide or zero high.
        assertTrue(reachable(clear) && reachable(Ui.find(search, "取消")));
        Ui.tap(clear);
        // Tapping the icon must empty the field, so the text read back must be the empty string.
        assertEquals("", ((EditText) Ui.find(search, "et_search_home")).getText().toString());
    }

    @Test
    public void aGroupShowsItsFilterTabsSideBySideAndItsNewPatientEntry() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "未分组");
        PatientsListOfGroupActivity group = Ui.follow(PatientsListOfGroupActivity.class);
        ShadowDialog.getLatestDialog().onBackPressed(); // the first visit's sync guide
        String screen = Ui.texts(group);
        // Ui.texts ends each shown text with a newline, so the three filter labels must appear one
        // right after another, in this order; the next assertion checks that each one also got a
        // size.
        assertTrue(screen, screen.contains("全部地区\n添加日期\n筛选\n"));
        assertTrue(reachable(Ui.find(group, "全部地区")) && reachable(Ui.find(group, "添加日期")) && reachable(Ui.find(group, "筛选")));
        assertTrue(reachable(Ui.find(group, "新增患者")) && reachable(Ui.find(group, "title_right_more")));
        // The new-patient entry must lead to the case-creation guide; following that activity is
        // the whole check.
        Ui.tap(group, "新增患者");
        Ui.follow(CreateCaseGuideActivity.class);
    }
}
