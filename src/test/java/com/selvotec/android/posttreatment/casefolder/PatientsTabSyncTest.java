/*
 * Checks the sync that starts when the patients tab opens. Ui.await waits until a group name
 * shows. Then the sync bar fragment must read completed at 100%, and the group list must show each
 * group's member count. After five idle seconds the bar must be empty. The test then opens a
 * synced group, closes the first-visit guide through its iv_guide image, and waits for a patient.
 * That patient's course detail must show an admission entry and a stent entry.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.view.View;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.localpatientcase.LocalPatientCourseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 患者 tab's sync bar: the sync it starts shows there, and when the sync ends the tab lists what it brought. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatientsTabSyncTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theTabSyncsAndListsTheServersGroupsTheirPatientsAndACase() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        String tab = Ui.await(home, "高血压随访");
        View bar = Ui.find(home, "fragment_syn");
        // Ui.texts on the bar view alone gives only the bar's own texts, each one ended by a
        // newline.
        assertEquals("同步完成\n100%\n", Ui.texts(bar));
        assertTrue(tab, tab.contains("冠心病术后\n1人\n") && tab.contains("高血压随访\n3人\n"));
        AppRule.idle(5); // the bar shows the result for five seconds
        // Once the idle has passed, the bar shows no text at all.
        assertEquals("", Ui.texts(bar));
        Ui.tap(home, "冠心病术后");
        PatientsListOfGroupActivity group = Ui.follow(PatientsListOfGroupActivity.class);
        Ui.tap(Ui.find(Ui.dialog(), "iv_guide")); // the first visit's guide to syncing
        // The patient row is awaited before the tap because the group's list fills only after its
        // answer arrives.
        Ui.await(group, "刘志强");
        Ui.tap(group, "刘志强");
        String course = Ui.texts(Ui.follow(LocalPatientCourseDetailActivity.class));
        assertTrue(course, course.contains("入院") && course.contains("支架"));
    }
}
