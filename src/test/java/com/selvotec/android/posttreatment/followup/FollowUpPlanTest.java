/*
 * Tests that open a patient's follow-up plan and check the tasks grouped under their dates and the
 * two plan requests. A second test checks that a blank patient id starts nothing.
 */
package com.selvotec.android.posttreatment.followup;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import standin.ServerStandIn;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A patient's follow-up plan: its tables, checks and return visits by date, pending and overdue. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FollowUpPlanTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void thePlanShowsEachTaskUnderItsDate() {
        // 9001 is the patient id, which is expected back in the request body below.
        FollowUpPlanActivity.startFollowUpPlanActivity(Ui.home(), "9001");
        FollowUpPlanActivity plan = Ui.follow(FollowUpPlanActivity.class);
        String screen = Ui.texts(plan);
        assertTrue(screen, screen.contains("待完成\n已过期\n2026年12月20日\n"));
        assertTrue(screen, screen.contains("待填写\n术后疼痛评估表\n2026年12月27日\n"));
        assertTrue(screen, screen.contains("项目：腹部B超、血常规\n2027年01月10日\n复诊"));
        List<String> asked = new ArrayList<>();
        // app.server.sent holds every recorded request in order. The plan API is asked twice, once
        // for each isOverdue value, which fills the pending list and the overdue list.
        for (ServerStandIn.Sent s : app.server.sent) if (s.api.equals("followup_getFollowupPlanByPatient")) asked.add(s.body);
        assertTrue(asked.toString(), asked.size() == 2 && asked.toString().contains("isOverdue=0") && asked.toString().contains("isOverdue=1"));
        // Only the first request body is checked for the patient id.
        assertTrue(asked.get(0), asked.get(0).contains("patientId=9001"));
    }

    @Test
    public void aPatientIdIsNeeded() {
        // A single space counts as no patient id, so the starter opens nothing.
        FollowUpPlanActivity.startFollowUpPlanActivity(Ui.home(), " ");
        assertNull(Ui.started());
    }
}
