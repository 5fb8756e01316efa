/*
 * Tests for the list of scale tables a doctor can send. The open helper starts the list for a
 * patient and follows it. A tap on a table starts the send page with that table, and an empty
 * answer hides the header.
 */
package com.selvotec.android.posttreatment.table;

import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scale tables (调查表) that a doctor sends to a patient. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuestionnaireTableTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Starts the list for a result with request code 1 for patient 9001 and returns the followed
     * activity, so both tests begin the same way.
     */
    private static QuestionnaireListActivity open() {
        QuestionnaireListActivity.startQuestionnaireListActivityForResult(Ui.home(), 1, "9001", "李明");
        return Ui.follow(QuestionnaireListActivity.class);
    }

    @Test
    public void aChosenTableIsSentToThePatient() {
        QuestionnaireListActivity tables = open();
        // The list is paged, starting from page 1.
        assertEquals("1", Ui.sent(app, "scale_getScaleList").get("pageId"));
        assertTrue(Ui.texts(tables).contains("术后疼痛评估表\n2026-11-02"));
        Ui.tap(tables, "术后疼痛评估表");
        Intent send = Ui.started();
        assertEquals(SendScaleActivity.class.getName(), send.getComponent().getClassName());
        // The send page gets the patient id passed to the list, plus the tapped table's id and
        // name.
        assertEquals("9001", send.getStringExtra("patientId"));
        assertEquals("1101", send.getStringExtra("scaleId"));
        assertEquals("术后疼痛评估表", send.getStringExtra("scaleName"));
    }

    @Test
    public void withoutTablesTheHeaderGoes() throws Exception {
        // An empty content array with pageCount "0".
        app.reply("scale_getScaleList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[],\"pageInfo\":{\"pageCount\":\"0\",\"pageId\":\"1\"}}");
        QuestionnaireListActivity tables = open();
        // With no tables, the header row is GONE.
        assertEquals(View.GONE, tables.findViewById(R.id.ll_header).getVisibility());
    }
}
