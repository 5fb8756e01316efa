/*
 * Robolectric tests that reach the reminder calendar from the home screen's fifth tab row, with
 * the looper paused and a 1600dp-tall screen configuration. One checks the week range in the
 * header; the other follows the plus button to a new reminder form.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.app.Activity;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertTrue;

/** The reminder calendar opened from the me tab's row 事项提醒: this week's range over the seven days. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
public class ScheduleCalendarTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void meTabRowOpensTheReminderCalendar() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "事项提醒");
        // Ui.follow picks up the activity the row's tap started.
        ScheduleCalendarActivity calendar = Ui.follow(ScheduleCalendarActivity.class);
        String week = ((TextView) Ui.find(calendar, "top_time")).getText().toString();
        // The header has to be two dates joined by a hyphen, each with month and day as one or two
        // digits. Only the first date must carry a four-digit year; the second may show one or
        // leave it out.
        assertTrue(week, week.matches("\\d{4}年\\d{1,2}月\\d{1,2}日-(\\d{4}年)?\\d{1,2}月\\d{1,2}日"));
        String screen = Ui.texts(calendar);
        assertTrue(screen, screen.contains("事项提醒"));
    }

    @Test
    public void plusOnTheCalendarOpensANewReminder() {
        Activity home = Ui.home();
        Ui.tap(home, "rb_home_tab5");
        Ui.tap(home, "事项提醒");
        ScheduleCalendarActivity calendar = Ui.follow(ScheduleCalendarActivity.class);
        // The plus button is in the action bar's custom view and is found by the platform id
        // button2.
        Ui.tap(calendar.getSupportActionBar().getCustomView().findViewById(android.R.id.button2));
        Activity remind = Ui.follow(RemindCalendarActivity.class);
        String screen = Ui.texts(remind);
        assertTrue(screen, screen.contains("事项提醒"));
        // The start time field and the save button show that a reminder form opened, not a
        // read-only view.
        assertTrue(screen.contains("开始时间"));
        assertTrue(screen.contains("保存"));
    }
}
