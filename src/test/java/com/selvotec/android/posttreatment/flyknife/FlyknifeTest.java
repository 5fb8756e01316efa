/*
 * Robolectric tests, under a paused looper, of the clinic management page and the
 * outside-consultation trips it leads to. Tests reach the page by tapping 门诊管理 on the home screen
 * or through ClinicManagementActivity.startActivity. They check its entries against
 * index_getForeignTreatmentInfo answers, the trip list against
 * doctorevection_getEvectionNetsAndPatiens, a patient's detail rows, and a pull-to-refresh built
 * from hand-made touch events. Changed answers are set with app.reply, either written inline or
 * derived from a shipped JSON file, before the page opens.
 */
package com.selvotec.android.posttreatment.flyknife;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flyknife.activity.ClinicManagementActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionPatientDetailActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinicalReceptionApplyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Flyknife (外出会诊): the clinic management page and the outside consultations that it leads to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FlyknifeTest {
    @Rule public final AppRule app = new AppRule();

    /** The home screen's 门诊管理 entry (TreatmentServiceIcon) opens the clinic management page. */
    @Test
    public void anAcceptedDoctorSeesTheCitiesAndPatientsOfHisTrips() {
        Ui.tap(Ui.home(), "门诊管理");
        ClinicManagementActivity clinic = Ui.follow(ClinicManagementActivity.class);
        // The whole screen text is compared, so an entry that is added, hidden, reordered or shows
        // another count fails the test.
        assertEquals("门诊管理\n外出会诊\n预约加号\n2\n名医加号\n在出诊点接待外地患者\nVIP会诊\n开通后可接受VIP会诊邀请\n", Ui.texts(clinic));

        Ui.tap(clinic, "rl_business");
        FieldClinicalReceptionActivity trips = Ui.follow(FieldClinicalReceptionActivity.class);
        String screen = Ui.texts(trips);
        assertTrue(screen, screen.contains("河北省石家庄市") && screen.contains("赵强\n石家庄市第一医院") && screen.contains("孙丽"));
        assertEquals("1", Ui.sent(app, "doctorevection_getEvectionNetsAndPatiens").get("pageId"));

        Ui.tap(trips, "赵强");
        FieldClinacalReceptionPatientDetailActivity patient = Ui.follow(FieldClinacalReceptionPatientDetailActivity.class);
        for (String row : new String[] {"rlCommunicateHistory", "rlBlZl"}) {
            View v = Ui.find(patient, row);
            // A row must be laid out with a height above zero and hold some text. If a row is gone
            // or blank, the failure message names that row.
            assertTrue(row + " shows its word", v.getHeight() > 0 && !Ui.texts(v).isEmpty());
        }
    }

    /** Pulling the trips down at their top, as a finger does, asks for the first page again and ends 更新中... */
    @Test
    public void pullingTheTripsDownReloadsThem() {
        Ui.tap(Ui.home(), "门诊管理");
        Ui.tap(Ui.follow(ClinicManagementActivity.class), "rl_business");
        FieldClinicalReceptionActivity trips = Ui.follow(FieldClinicalReceptionActivity.class);
        PullToRefreshListView list = Ui.find(trips, "flyknife_field_clinical_reception_listview");
        // Clears the requests recorded while the page opened, so the wait and the pageId check
        // below can only match the request that the pull makes.
        app.server.sent.clear();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves ten times, 60 pixels each 10 ms, to y 610, then
        // lifts at t+110. That gives a 600-pixel downward drag that starts at the list's top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 610, 0));
        Ui.awaitSent(app, "doctorevection_getEvectionNetsAndPatiens");
        // Once the reload is sent and answered, the list must have left its refreshing state.
        assertFalse(list.isRefreshing());
        assertEquals("1", Ui.sent(app, "doctorevection_getEvectionNetsAndPatiens").get("pageId"));
        String screen = Ui.texts(trips);
        // The reload gets the same answer again, so a patient's name appears exactly once only if
        // the new rows replaced the old ones instead of being appended.
        assertEquals(screen, screen.indexOf("孙丽"), screen.lastIndexOf("孙丽"));
    }

    @Test
    public void theEntriesFollowTheServersFlags() throws Exception {
        // Booking and registration are switched off, evectionApplyStatus is 0, and VIP
        // consultation is shown but not open, with a red tip count of -1.
        app.reply("index_getForeignTreatmentInfo", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"booking\":{\"isShowJiahao\":\"0\"},"
                + "\"evection\":{\"evectionApplyStatus\":\"0\"},\"registration\":{\"isShowRegistration\":\"0\"},"
                + "\"consultation\":{\"isShowConsultation\":\"1\",\"isOpenConsultation\":\"0\",\"consultationDesc\":\"\",\"consultationRedTipCnt\":\"-1\"}}}");
        ClinicManagementActivity.startActivity(Ui.home());
        ClinicManagementActivity clinic = Ui.follow(ClinicManagementActivity.class);
        assertEquals(View.GONE, clinic.findViewById(R.id.rl_booking).getVisibility());
        assertEquals(View.GONE, clinic.findViewById(R.id.rl_doctor).getVisibility());
        // The count is shown as the server sent it, even when negative.
        assertEquals("-1\n", Ui.texts(clinic.findViewById(R.id.tv_vip_red_point)));

        Ui.tap(clinic, "rl_business");
        // With evectionApplyStatus 0, rl_business starts the apply page instead of the trip list.
        assertEquals(FieldClinicalReceptionApplyActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    /** A trip city whose consultation time is not set yet shows 待定 and the way to set it. */
    @Test
    public void aCityWithoutATimeOffersToSetIt() throws Exception {
        // The only net has no consultation time field and there are no patients.
        app.reply("doctorevection_getEvectionNetsAndPatiens", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"orderNetCounts\":\"0\",\"validNetCounts\":\"1\","
                + "\"orderPatientCounts\":\"0\",\"netInfos\":[{\"fullAddress\":\"河北省石家庄市\",\"netId\":\"601\",\"orderPatientCount\":\"0\"}],\"patientInfos\":[]}}");
        FieldClinicalReceptionActivity.startActivity(Ui.home());
        FieldClinicalReceptionActivity trips = Ui.follow(FieldClinicalReceptionActivity.class);
        assertTrue(Ui.texts(trips), Ui.texts(trips).contains("河北省石家庄市\n") && Ui.texts(trips).contains("面诊时间：待定\n"));
        // The view found here is not used. The lookup is the check that the set-time view exists
        // for a net without a time.
        Ui.find(trips, "item_flyknife_field_clinical_reception_net_set_time");
    }

    /** An answer without the outside-consultation block still shows the other entries and their counts. */
    @Test
    public void theEntriesShowWithoutTheOutsideConsultationBlock() throws Exception {
        String info = new String(Files.readAllBytes(Paths.get("stubs/server/data/index_getForeignTreatmentInfo.json")), "UTF-8");
        // Removing the evection block together with its comma keeps the JSON valid. The expected
        // text is the same as in the first test, so the missing block must change nothing on
        // screen.
        app.reply("index_getForeignTreatmentInfo", info.replace("\"evection\":{\"evectionApplyStatus\":\"2\"},", ""));
        ClinicManagementActivity.startActivity(Ui.home());
        ClinicManagementActivity clinic = Ui.follow(ClinicManagementActivity.class);
        assertEquals("门诊管理\n外出会诊\n预约加号\n2\n名医加号\n在出诊点接待外地患者\nVIP会诊\n开通后可接受VIP会诊邀请\n", Ui.texts(clinic));
    }
}
