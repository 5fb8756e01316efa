/*
 * Checks the free-call screen reached from a member's flow. The screen loads the patient's info
 * and shows the doctor's own number. A tap asks the server to dial back, and the screen either
 * shows that the call is connecting and closes after a delay, or shows the server's refusal. Both
 * tests start from open(), so the patient-info reply is always handled before the call button is
 * tapped.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.awaitSent;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.find;
import static com.selvotec.android.doctor.Ui.intent;
import static com.selvotec.android.doctor.Ui.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 家庭医生免费电话 (from a member's flow, PhoneCallActivity.startActivity(ctx, flowId, patientId)): the call back asked for. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneCallTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /**
     * Opens the screen for flow 7202 and patient 6102, then waits for the doctor's number line,
     * which only appears once the patient-info reply has been drawn.
     */
    private Activity open() {
        Activity a = app.open(PhoneCallActivity.class, intent(PhoneCallActivity.class).putExtra("flowId", "7202").putExtra("patientId", "6102"));
        await(a, "我 13800000000");
        return a;
    }

    @Test
    public void callBackRingsTheDoctorThenCloses() throws Exception {
        Activity a = open();
        // The patient-info request is sent while the screen opens, and it carries the patientId
        // extra unchanged.
        assertEquals("6102", sent(app, "doctorfamilydoctor_doctorpatientinfo").get("patientId"));
        tap(a, "开始免费通话");
        // The dial-back request is awaited before it is read, since the tap only starts it.
        awaitSent(app, "doctorfamilydoctor_applydialback");
        assertEquals("7202", sent(app, "doctorfamilydoctor_applydialback").get("flowId"));
        String s = await(a, "正在接通中...");
        assertTrue(s, s.contains("系统将先呼叫您的手机 13800000000，请注意接听"));
        // While connecting, the call button is disabled, so a second dial-back cannot be asked
        // for.
        assertFalse(find(a, "btn_call").isEnabled());
        // Advancing the paused main looper by six seconds runs the delayed close, and the
        // assertion shows the screen is finishing within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedCallBackIsTold() throws Exception {
        // The reply's msg is what the toast shows, whatever the errorCode value.
        app.reply("doctorfamilydoctor_applydialback", "{\"errorCode\":1201,\"msg\":\"今日回拨次数已用完\"}");
        Activity a = open();
        tap(a, "开始免费通话");
        awaitSent(app, "doctorfamilydoctor_applydialback");
        assertEquals("今日回拨次数已用完", ShadowToast.getTextOfLatestToast());
        // After a refusal the button is enabled again, so the doctor can try once more.
        assertTrue(find(a, "btn_call").isEnabled());
    }
}
