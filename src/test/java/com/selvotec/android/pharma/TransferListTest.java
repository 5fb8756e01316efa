/*
 * Walks from the home screen's second tab to the transfer list and checks that a received
 * transfer's row opens the patient's case detail with pid 6201. The row is tapped after switching
 * to the sent tab and back. This covers the received tab as shown after a switch, not only on its
 * first load.
 */
package com.selvotec.android.pharma;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferListActivity;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.OnlinePatientCaseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

/** 患者 → 转诊列表: a received transfer's row, after the tabs were switched, opens the patient's case. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TransferListTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void aReceivedTransferOpensThePatientsCase() {
        HomeActivity home = Ui.home();
        Ui.tap(home, "rb_home_tab2");
        Ui.tap(home, "rl_transfer_list");
        PhaTransferListActivity list = Ui.follow(PhaTransferListActivity.class);
        Ui.await(list, "吴国强");
        Ui.tap(list, "transfer_by_me");
        Ui.tap(list, "transfer_to_me");
        // The second wait checks that the row is back on screen after the switch before it is
        // tapped.
        Ui.await(list, "吴国强");
        Ui.tap(list, "吴国强");
        OnlinePatientCaseDetailActivity detail = Ui.follow(OnlinePatientCaseDetailActivity.class);
        assertEquals("6201", detail.getIntent().getStringExtra("pid"));
    }
}
