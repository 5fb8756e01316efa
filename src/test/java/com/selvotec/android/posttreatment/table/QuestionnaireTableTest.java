package com.selvotec.android.posttreatment.table;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.Screens;
import com.selvotec.android.posttreatment.SignedIn;
import com.selvotec.android.posttreatment.Started;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import org.junit.Before;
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
    private HomeActivity home;

    @Before
    public void signIn() {
        home = SignedIn.home(app);
    }

    private QuestionnaireListActivity open() {
        QuestionnaireListActivity.startQuestionnaireListActivityForResult(home, 1, "9001", "李明");
        return Started.open(app, QuestionnaireListActivity.class);
    }

    @Test
    public void aChosenTableIsSentToThePatient() {
        QuestionnaireListActivity tables = open();
        assertTrue(app.server.last("scale_getScaleList").body.contains("pageId=1"));
        View row = null;
        for (View v : Screens.views(tables.getWindow().getDecorView())) {
            if (v.getParent() instanceof ListView && Screens.text(v).equals("术后疼痛评估表|2026-11-02")) row = v;
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row) - list.getHeaderViewsCount(), 0);
        Intent send = Started.intent();
        assertEquals(SendScaleActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("9001", send.getStringExtra("patientId"));
        assertEquals("1101", send.getStringExtra("scaleId"));
        assertEquals("术后疼痛评估表", send.getStringExtra("scaleName"));
    }

    @Test
    public void withoutTablesTheHeaderGoes() throws Exception {
        app.reply("scale_getScaleList", "{\"errorCode\":0,\"msg\":\"\",\"content\":[],\"pageInfo\":{\"pageCount\":\"0\",\"pageId\":\"1\"}}");
        QuestionnaireListActivity tables = open();
        assertEquals(View.GONE, tables.findViewById(R.id.ll_header).getVisibility());
    }
}
