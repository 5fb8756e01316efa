/*
 * Tests the doctor's task screens of a flow under Robolectric. The task helper opens the flow's
 * task menu for one patient, taps a button and returns the screen it opens. The tests check the
 * menu's forms, the check-up form for a patient without a flow, and how the check-up and reminder
 * messages cut a paste over the limit. The last test checks that the send-date picker drops a date
 * already past.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.modules.calendar.TimesSquareActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendArticleTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's task screens of a flow (the tasks copies, each with its own layout): re-check, care reminder and a reading task open. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Shows the task menu for patient 2001, taps the named button in its dialog and returns the
     * screen that must have opened.
     */
    private static Activity task(Activity from, String button, Class<? extends Activity> cls) {
        MakeTaskFromFlow.show(from, "2001", "张三", true);
        Ui.tap(Ui.find(Ui.dialog(), button));
        return Ui.follow(cls);
    }

    @Test
    public void aFlowsTaskMenuOpensTheTaskForms() {
        Activity home = Ui.home();
        Activity further = task(home, "复查复诊", FurtherTaskActivity.class);
        assertTrue(Ui.texts(further), Ui.texts(further).contains("复查复诊"));
        // Each form is finished before the menu is shown again from the same home screen.
        further.finish();
        Activity remind = task(home, "关心提醒", RemindTaskActivity.class);
        assertTrue(Ui.texts(remind), Ui.texts(remind).contains("关心提醒"));
        remind.finish();
        SendArticleTaskActivity.startSendArticleTaskActivity(home, "901", "2001", "高血压的饮食", "", "", 1, true, false);
        Activity article = Ui.follow(SendArticleTaskActivity.class);
        assertTrue(Ui.texts(article), Ui.texts(article).contains("患教任务"));
    }

    @Test
    public void aPatientWithoutAFlowGetsTheCheckUpSentAtOnce() throws Exception {
        // The reply holds no earlier start times and a default message for both the review and the
        // accessary part.
        String dates = "{\"startTimeArr\":[],\"defaultContent\":\"请按时来院复查\",\"today\":\"2026-12-12\"}";
        app.reply("followup_getSendedFollowupStartTimeAndDefaultContent",
                "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"review\":" + dates + ",\"accessary\":" + dates + "}}");
        // The last argument is false here, unlike in the task helper, and this is what leads the
        // form to show 立即发放.
        MakeTaskFromFlow.show(Ui.home(), "2001", "张三", false);
        Ui.tap(Ui.find(Ui.dialog(), "复查复诊"));
        Activity further = Ui.follow(FurtherTaskActivity.class);
        assertTrue(Ui.texts(further), Ui.texts(further).contains("立即发放"));
    }

    /**
     * Builds c repeated n times; an n of 0 gives an empty string.
     */
    private static String repeat(String c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(c);
        return b.toString();
    }

    /** Writes 150 characters in the message field, then pastes 100 more at the end. */
    private static String pasteOverTheLimit(Activity task, String row, String field) {
        Ui.tap(task, row);
        EditText edit = Ui.find(task, field);
        edit.setText(repeat("早", 150));
        edit.setSelection(150);
        edit.getText().insert(150, repeat("晚", 100));
        return edit.getText().toString();
    }

    @Test
    public void aPasteOverTheLimitKeepsTheCheckUpMessage() throws Exception {
        String dates = "{\"startTimeArr\":[],\"defaultContent\":\"请按时来院复查\",\"today\":\"2026-12-12\"}";
        app.reply("followup_getSendedFollowupStartTimeAndDefaultContent",
                "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"review\":" + dates + ",\"accessary\":" + dates + "}}");
        // The classes are fully qualified because the imported ones of the same names are the
        // tasks copies; these are the questionnaire package's screens.
        com.selvotec.android.prehospital.questionnaire.FurtherTaskActivity.startFurtherTaskActivity(Ui.home(), "2001", 1, true);
        Activity further = Ui.follow(com.selvotec.android.prehospital.questionnaire.FurtherTaskActivity.class);
        // 150 + 50 = 200: the check-up field must keep the first 150 characters and exactly 50 of
        // the pasted ones.
        assertEquals(repeat("早", 150) + repeat("晚", 50), pasteOverTheLimit(further, "pre_multi_task_warn", "pre_multi_task_warn_edit"));
    }

    @Test
    public void aPasteOverTheLimitKeepsTheReminderMessage() {
        com.selvotec.android.prehospital.questionnaire.RemindTaskActivity.startRemindTaskActivity(Ui.home(), "2001", 1, true);
        Activity remind = Ui.follow(com.selvotec.android.prehospital.questionnaire.RemindTaskActivity.class);
        String message = pasteOverTheLimit(remind, "pre_remind_task_warn", "pre_remind_task_warn_edit");
        // The reminder field is held only to keeping the first 150 characters and to at most 200
        // in all.
        assertTrue(message, message.startsWith(repeat("早", 150)) && message.length() <= 200);
    }

    @Test
    public void theSendDatePickerOpensOnALaterDay() {
        ArrayList<Date> chosen = new ArrayList<>();
        // One date lies 2 × 24 × 3600 × 1000 = 172,800,000 ms before now and the other the same
        // span after it.
        chosen.add(new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        chosen.add(new Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L));
        TimesSquareActivity.startActitity(Ui.home(), "设置发放日期", 101, chosen);
        Activity picker = Ui.follow(TimesSquareActivity.class);
        Ui.tap(picker, "确定");
        List<?> picked = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("SelectedTimes");
        // Confirming without changes must return only one of the two dates, the one still to come.
        assertEquals(1, picked.size());
    }
}
