/*
 * Opens the sign-in list as signed-in user 1001 on a tall h1200dp screen, then checks what the
 * list asks the server, what it shows and where rows lead. open is the single entry for every test
 * and always sets needLoadDialogInfo=true. The refusal test queues its reply before opening, so
 * the very first list request already gets the error.
 */
package com.selvotec.android.doctor.patientsignin;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.patientsignin.patientreport.PatientReportActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 患者报到 (patient sign-in), opened from the home screen's sign-in card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PatientSigninListActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Every test uses the same extra, so the bubble-info request checked in the first test is made
     * under needLoadDialogInfo=true.
     */
    private PatientSigninListActivity open() {
        Intent intent = Ui.intent(PatientSigninListActivity.class)
                .putExtra("needLoadDialogInfo", true);
        return app.open(PatientSigninListActivity.class, intent);
    }

    @Test
    public void listsPatientsByDayAndOpensAReport() {
        PatientSigninListActivity a = open();
        // The list is requested for the signed-in user as a page of 40 rows.
        Map<String, String> sent = Ui.sent(app, "flowref_getPatientSigninListVerTwo");
        assertEquals("1001", sent.get("userId"));
        assertEquals("40", sent.get("pageSize"));
        assertNotNull(app.server.last("wxservicestart_getbubbleinfos4notachieveaim"));
        String texts = Ui.texts(a);
        // The texts cover a day header, one row's name, age, complaint and status, a second
        // status, and a second date group.
        for (String shown : new String[]{"今天", "王建国", "62岁", "胸闷气短两周，活动后加重", "报到成功", "李秀英", "报到中", "5月5日", "赵磊"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // The header has to be visible, because the greeting test opens its screen by tapping it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_header).getVisibility());
        Ui.tap(a, "王建国");
        // idle(0) lets the tap's activity start be recorded before Ui.started reads the latest
        // intent.
        AppRule.idle(0);
        Intent report = Ui.started();
        assertEquals(PatientReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void greetingScreenOpensFromTheHeaderAndGoesBack() {
        PatientSigninListActivity a = open();
        Ui.tap(a, "id_header");
        ReportGreetingActivity greeting = Ui.follow(ReportGreetingActivity.class);
        String texts = Ui.texts(greeting);
        assertTrue(texts, texts.contains("报到欢迎词") && texts.contains("问候记录"));
        assertNotNull(greeting.getSupportFragmentManager().findFragmentById(R.id.report_greeting));
        // Back is sent as a full down/up pair through dispatchKeyEvent, the way a hardware key
        // arrives, and the greeting screen is expected to finish itself.
        greeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        greeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRule.idle(0);
        assertTrue(greeting.isFinishing());
    }

    @Test
    public void deletedReportCannotBeOpened() {
        PatientSigninListActivity a = open();
        // This row stands for a deleted sign-in, and tapping it must give the deleted-information
        // toast.
        Ui.tap(a, "赵磊");
        assertEquals("该患者报到信息已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedListShowsTheServersWord() throws Exception {
        // errorCode 5 on the list request must surface its msg text on the screen.
        app.reply("flowref_getPatientSigninListVerTwo", "{\"errorCode\":5,\"msg\":\"服务繁忙，请稍后再试\"}");
        String texts = Ui.texts(open());
        assertTrue(texts, texts.contains("服务繁忙，请稍后再试"));
    }
}
