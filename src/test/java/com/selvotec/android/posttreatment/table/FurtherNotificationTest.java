/*
 * One test that opens the return-visit schedule as a check reminder and sees its title, its
 * message and the request for earlier start times. It then checks that sending is refused with
 * only a project typed. Last, it checks that the date bar opens the chooser with dates already
 * chosen.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The return-visit schedule (复查提醒) that the consultation's reply workbench opens for a patient: its dates come
 * from the date chooser, and nothing is sent before a date, a project and a message are set.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FurtherNotificationTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void aCheckReminderNeedsItsDatesBeforeItIsSent() {
        // The number is the request code for the result; ACTIVITY_FURTHER_CHECK picks the variant
        // whose title and message strings are checked below.
        FurtherNotificationActivity.startFurtherNotificationActivityForResult(Ui.home(), 65286, "9001", "李明",
                FurtherNotificationActivity.ACTIVITY_FURTHER_CHECK);
        FurtherNotificationActivity reminder = Ui.follow(FurtherNotificationActivity.class);
        String screen = Ui.texts(reminder);
        assertTrue(screen, screen.contains(reminder.getString(R.string.title_further_check))
                && screen.contains(reminder.getString(R.string.message_further_check)));
        // Opening the page asks for the patient's sent follow-up start times.
        assertEquals("9001", Ui.sent(app, "followup_getSendedFollowupStartTime").get("patientId"));

        Ui.type(reminder, "et_further_consultation_project", "腹部B超");
        // With a project but no date and no message, send shows toast_imperfect and creates
        // nothing.
        Ui.tap(reminder, "tv_send");
        assertEquals(reminder.getString(R.string.toast_imperfect), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("followup_createFollowupAndJoinPatient"));

        Ui.tap(reminder, "select_date_bar");
        Intent chooser = Ui.started();
        assertEquals(DateChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The dates already set reach the chooser as the string array extra_pre_selected, in
        // order.
        assertEquals("[2026-12-20, 2027-01-10]", java.util.Arrays.toString(chooser.getStringArrayExtra("extra_pre_selected")));
        Activity dates = Ui.open(chooser);
        // The chooser opens, shows its 建议时间 label and stays open.
        assertTrue(Ui.texts(dates), Ui.texts(dates).contains("建议时间") && !dates.isFinishing());
    }
}
