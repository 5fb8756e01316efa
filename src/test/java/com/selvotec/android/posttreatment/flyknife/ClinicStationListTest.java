/*
 * Goes from the home tile 门诊管理 to the 名医加号 station list and waits until the stations load. It
 * checks each station's name with its two counts, then opens one station's patients by tapping its
 * row. The class runs with the h1600dp qualifier, which gives a tall screen for the list. The 480
 * width below is the full width of the test screen.
 */
package com.selvotec.android.posttreatment.flyknife;

import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicStationListActivity;
import com.selvotec.android.posttreatment.flyknife.activity.HospitalPatientListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's clinic stations (名医加号) reached from the home tile 门诊管理. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class ClinicStationListTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void clinicManagementListsTheStationsWithTheirCounts() {
        Ui.tap(Ui.home(), "门诊管理");
        ClinicManagementActivity clinic = Ui.follow(ClinicManagementActivity.class);
        Ui.tap(clinic, "名医加号");
        ClinicStationListActivity stations = Ui.follow(ClinicStationListActivity.class);
        String screen = Ui.await(stations, "北京协和医院");
        // Each station shows its name followed by its two counts, in row order.
        assertTrue(screen, screen.contains("北京协和医院\n3\n27\n北京安贞医院\n1\n9\n"));
        // the rows lie one under another, so the second is as wide as the screen and a tap opens its patients
        View second = (View) Ui.find(stations, "北京安贞医院").getParent();
        assertEquals(480, second.getWidth());
        // The whole row, the name's parent, is tapped, and the patients page that opens must show
        // the same station name.
        Ui.tap(second);
        HospitalPatientListActivity patients = Ui.follow(HospitalPatientListActivity.class);
        assertTrue(Ui.texts(patients).contains("北京安贞医院"));
    }
}
