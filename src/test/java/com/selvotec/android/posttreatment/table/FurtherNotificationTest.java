/*
 * Robolectric tests, under a paused looper, of the check-reminder variant of
 * FurtherNotificationActivity opened for a patient. The first test shows that sending with only a
 * project typed is refused without any request. It also shows that the date bar starts the date
 * chooser with pre-selected dates. The second test hands a chosen date back to the page through a
 * faked activity result, fills in the project and the message, and sends. It then recreates the
 * activity while the confirmation shows, and the screen and its typed text must survive.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        FurtherNotificationActivity.startFurtherNotificationActivityForResult(Ui.home(), 65286, "9001", "李明",
                FurtherNotificationActivity.ACTIVITY_FURTHER_CHECK);
        FurtherNotificationActivity reminder = Ui.follow(FurtherNotificationActivity.class);
        String screen = Ui.texts(reminder);
        // ACTIVITY_FURTHER_CHECK selects the check-reminder title and message, which are read from
        // resources rather than written out here.
        assertTrue(screen, screen.contains(reminder.getString(R.string.title_further_check))
                && screen.contains(reminder.getString(R.string.message_further_check)));
        // On opening, the page asks for the start times already sent for this patient.
        assertEquals("9001", Ui.sent(app, "followup_getSendedFollowupStartTime").get("patientId"));

        Ui.type(reminder, "et_further_consultation_project", "腹部B超");
        Ui.tap(reminder, "tv_send");
        assertEquals(reminder.getString(R.string.toast_imperfect), ShadowToast.getTextOfLatestToast());
        // With no date or message set, the send is refused with toast_imperfect and no create
        // request is recorded.
        assertNull(app.server.last("followup_createFollowupAndJoinPatient"));

        Ui.tap(reminder, "select_date_bar");
        Intent chooser = Ui.started();
        assertEquals(DateChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser receives the pre-selected dates as a string array extra, compared here in
        // order.
        assertEquals("[2026-12-20, 2027-01-10]", java.util.Arrays.toString(chooser.getStringArrayExtra("extra_pre_selected")));
        Activity dates = Ui.open(chooser);
        // The chooser must stay open and show 建议时间.
        assertTrue(Ui.texts(dates), Ui.texts(dates).contains("建议时间") && !dates.isFinishing());
    }

    /** Turned while the sent reminder's confirmation shows, the reminder screen comes back instead of crashing, under no dialog that nothing answers. */
    @Test
    public void turningThePhoneWhileTheSentConfirmationShowsKeepsTheScreen() throws Exception {
        app.reply("followup_createFollowupAndJoinPatient", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":\"1\"}}");
        FurtherNotificationActivity.startFurtherNotificationActivityForResult(Ui.home(), 65286, "9001", "李明",
                FurtherNotificationActivity.ACTIVITY_FURTHER_CHECK);
        // Built through a controller rather than followed, so that the test can recreate it later.
        // setup runs it through create, start and resume.
        ActivityController<FurtherNotificationActivity> c = Robolectric.buildActivity(FurtherNotificationActivity.class, Ui.started()).setup();
        AppRule.idle(1);
        Ui.tap(c.get(), "select_date_bar");
        DateEntity date = new DateEntity();
        date.year = 2027;
        date.month = 1;
        date.day = 20;
        ArrayList<DateEntity> dates = new ArrayList<>();
        dates.add(date);
        // The date is handed back as the chooser would return it: RESULT_OK with a list of one
        // DateEntity under the dates key, aimed at the chooser intent that was started.
        shadowOf(c.get()).receiveResult(Ui.started(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("dates", dates));
        AppRule.idle(1);
        Ui.type(c.get(), "et_further_consultation_project", "腹部B超");
        Ui.type(c.get(), "et_message_for_patient", "请按时复查");
        Ui.tap(c.get(), "tv_send");
        Ui.awaitSent(app, "followup_createFollowupAndJoinPatient");
        // Waits for the confirmation text, since the dialog only appears after the create answer
        // has been handled.
        Ui.await(c.get(), c.get().getString(R.string.content_further_check));
        assertTrue(Ui.texts(Ui.dialog()).contains(c.get().getString(R.string.content_further_check)));

        // Recreates the activity as a rotation would while the confirmation dialog is open. The
        // new instance must come back still holding the typed project.
        c.recreate();
        AppRule.idle(1);
        String screen = Ui.texts(c.get());
        assertTrue(screen, screen.contains("腹部B超"));
    }
}
