/*
 * Opens one sign-in with patientSigninId 8801 and patientId 9101, checks the detail request and
 * the fields shown, and drives the reply box. A reply is sent through
 * flowref_spaceReplyPatientSignin with the typed text and the same sign-in id. On success the
 * screen toasts and starts MultiOwnFlowActivity; on a refusal it keeps the text. Grouping is
 * refused before any reply, and a refused detail is toasted.
 */
package com.selvotec.android.doctor.patientsignin.patientreport;

import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 报到患者: one patient's sign-in, opened from a row of the sign-in list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PatientReportActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private PatientReportActivity open() {
        Intent intent = Ui.intent(PatientReportActivity.class)
                .putExtra("patientSigninId", "8801").putExtra("patientId", "9101");
        return app.open(PatientReportActivity.class, intent);
    }

    @Test
    public void showsThePatientAndRepliesToThem() {
        PatientReportActivity a = open();
        // The detail request carries the sign-in id from the intent, not the patient id.
        assertEquals("8801", Ui.sent(app, "flowref_showPatientSigninDetailVer2").get("patientSigninId"));
        String texts = Ui.texts(a);
        for (String shown : new String[]{"王建国", "男", "62岁", "报到成功", "体重：72kg", "冠心病", "未分组", "就诊时间：2024-05-06", "就诊医院：北京协和医院"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        // answer_patient_tv has to be clicked first to open the reply box; only then is the text
        // set and send pressed.
        a.findViewById(R.id.answer_patient_tv).performClick();
        ((EditText) a.findViewById(R.id.response_text_et)).setText("您好，请按时服药，两周后复诊。");
        a.findViewById(R.id.send_response_tv).performClick();
        // idle(1) gives the send time to reach the server before its recorded parameters are read.
        AppRule.idle(1);
        Map<String, String> sent = Ui.sent(app, "flowref_spaceReplyPatientSignin");
        assertEquals("您好，请按时服药，两周后复诊。", sent.get("content"));
        assertEquals("8801", sent.get("patientSigninId"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A successful reply moves on to the flow screen, checked by class name.
        Intent flow = Ui.started();
        assertEquals(MultiOwnFlowActivity.class.getName(), flow.getComponent().getClassName());
    }

    @Test
    public void refusedReplyKeepsTheTypedText() throws Exception {
        // The refusal carries errorCode 5 with an empty content object, and the screen must toast
        // its msg.
        app.reply("flowref_spaceReplyPatientSignin", "{\"errorCode\":5,\"msg\":\"回复失败，请稍后再试\",\"content\":{}}");
        PatientReportActivity a = open();
        a.findViewById(R.id.answer_patient_tv).performClick();
        EditText reply = (EditText) a.findViewById(R.id.response_text_et);
        reply.setText("您好，请按时服药，两周后复诊。");
        a.findViewById(R.id.send_response_tv).performClick();
        // awaitSent waits for the request itself, so the toast is only read once the reply has
        // been answered.
        Ui.awaitSent(app, "flowref_spaceReplyPatientSignin");
        assertEquals("回复失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The typed text must survive the refusal, so the doctor can resend without typing it
        // again.
        assertEquals("您好，请按时服药，两周后复诊。", reply.getText().toString());
    }

    @Test
    public void groupsWaitForAReply() {
        PatientReportActivity a = open();
        // group_patient_tv is tapped before any reply has been sent, which gives the waiting
        // toast.
        a.findViewById(R.id.group_patient_tv).performClick();
        assertEquals("您还没有回复过该患者，暂时无法进行设置", ShadowToast.getTextOfLatestToast());
        // Pressing send with the reply box never opened and nothing typed must record no request;
        // last returns null when nothing went to that api.
        a.findViewById(R.id.send_response_tv).performClick();
        assertEquals(null, app.server.last("flowref_spaceReplyPatientSignin"));
    }

    @Test
    public void refusedDetailShowsTheServersWord() throws Exception {
        // errorCode -1 on the detail request is toasted as soon as the screen opens.
        app.reply("flowref_showPatientSigninDetailVer2", "{\"errorCode\":-1,\"msg\":\"报到信息不存在\"}");
        open();
        assertEquals("报到信息不存在", ShadowToast.getTextOfLatestToast());
    }
}
