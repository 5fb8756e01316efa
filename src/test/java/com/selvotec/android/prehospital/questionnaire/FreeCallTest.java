/*
 * Robolectric tests of the follow-up call screen. Opening it fetches the patient's call details
 * through MultiFollowup_freeCall. Tapping the call button then sends
 * MultiFollowup_anonymousCallPatient with the flowId from that reply, or shows a toast and sends
 * nothing when the reply has no patient phone.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.questionnaire.freecall.FreeCallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A follow-up phone call through the platform (电话随访). */
@RunWith(RobolectricTestRunner.class)
public class FreeCallTest {
    @Rule public final AppRule app = new AppRule();

    /** The call screen as a patient's follow-up plan opens it. */
    private Activity call() {
        // The patient id 2101 is what the freeCall request must carry.
        FreeCallActivity.startActivityforResult(Ui.home(), "2101", false, 0);
        return Ui.follow(FreeCallActivity.class);
    }

    @Test
    public void aPatientIsCalledThroughThePlatform() {
        Activity call = call();
        // The details are fetched as the screen opens, before any tap.
        assertTrue(app.server.last("MultiFollowup_freeCall").body.contains("patientId=2101"));
        String texts = Ui.texts(call);
        assertTrue(texts.toString(), texts.contains("刘女士"));
        assertTrue(texts.contains("13900001111"));
        Ui.tap(call, "iv_call_paitent_btn");
        String sent = app.server.last("MultiFollowup_anonymousCallPatient").body;
        // flowId 7101 is taken from the freeCall reply and passed on to the dial request.
        assertTrue(sent, sent.contains("flowId=7101"));
        assertEquals("系统呼叫中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPatientWithoutANumberCannotBeCalled() throws Exception {
        // Only patientPhone is empty; the doctor's phone and the flowId are present, so the
        // missing patient number alone blocks the call.
        app.reply("MultiFollowup_freeCall", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"patientPhone\":\"\",\"doctorPhone\":\"13800000000\","
                + "\"doctorImg\":\"\",\"patientName\":\"刘女士\",\"reminder\":\"\",\"flowId\":\"7101\"}}");
        Activity call = call();
        assertTrue(Ui.texts(call).contains("未找到号码"));
        Ui.tap(call, "iv_call_paitent_btn");
        assertEquals("请添加号码！", ShadowToast.getTextOfLatestToast());
        // No dial request may be recorded when the number is missing.
        assertNull(app.server.last("MultiFollowup_anonymousCallPatient"));
    }
}
