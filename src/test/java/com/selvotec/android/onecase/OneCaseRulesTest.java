/*
 * Drives the accept-order and recording screens through their refusal and error paths. Each test
 * overrides one endpoint's stubbed reply with app.reply before the screen opens, then checks the
 * toast, dialog, started intent or the requests the server saw. A reply only takes effect if it is
 * set before the load it targets, so every app.reply precedes the open() it is meant for.
 */
package com.selvotec.android.onecase;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.util.UpdateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths of accepting orders and playing recordings. */
@RunWith(RobolectricTestRunner.class)
public class OneCaseRulesTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        Ui.signIn();
        // setup() takes the plain Activity through create, start and resume, so the screens'
        // static startActivity helpers get a live caller.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AcceptOrderActivity open() {
        AcceptOrderActivity.startActivity(host, "9101", false, 0);
        return Ui.follow(AcceptOrderActivity.class);
    }

    @Test
    public void refusedPageShowsItsMessageAndAClosedOrderHasNoButtons() throws Exception {
        app.reply("doctornetconsult_getProposalInfos", "{\"errorCode\":3400,\"msg\":\"该咨询已被其他医生接诊\"}");
        open();
        assertEquals("该咨询已被其他医生接诊", ShadowToast.getTextOfLatestToast());

        // The same test opens the screen a second time, and the second load sees this reply. If
        // the stub file ever stops containing the exact fragment "isCanAccept":"1", the replace
        // changes nothing and the assertion below fails.
        app.reply("doctornetconsult_getProposalInfos", read().replace("\"isCanAccept\":\"1\"", "\"isCanAccept\":\"0\""));
        AcceptOrderActivity accept = open();
        // Passing the screen's texts as the message shows what was on screen when the button is
        // unexpectedly present.
        assertFalse(Ui.texts(accept), Ui.texts(accept).contains("接诊并回复"));
    }

    @Test
    public void orderThatCanNoLongerBeTakenShowsTheServersNotice() throws Exception {
        app.reply("doctornetconsult_checkCanAccept", "{\"errorCode\":0,\"msg\":\"患者已取消本次咨询\",\"content\":{\"isCanAccept\":\"0\"}}");
        AcceptOrderActivity accept = open();
        Ui.tap(accept, "接诊并回复");
        assertTrue(Ui.texts(Ui.dialog()).contains("患者已取消本次咨询"));
        // The check reply has errorCode 0 but isCanAccept 0. The notice must stop the flow at the
        // dialog, so the start-consult request is never sent.
        assertNull(app.server.last("doctornetconsult_startNetConsult"));
    }

    @Test
    public void unknownOrderTypeAsksToUpdateTheApp() throws Exception {
        app.reply("doctornetconsult_getProposalInfos", read().replace("\"type\":\"NETCASE\"", "\"type\":\"VIPCASE\""));
        AcceptOrderActivity accept = open();
        Ui.tap(accept, "接诊并回复");
        assertEquals(UpdateActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void expiredRecordingsCloseThePlayer() throws Exception {
        app.reply("doctorconsultcommoninfo_getUserRecordsByOrder", "{\"errorCode\":50003,\"msg\":\"录音已过期\"}");
        RecordPlayActivity.startActivity(host, "9101", "TelOrder", "ONECASE", "0");
        RecordPlayActivity play = Ui.follow(RecordPlayActivity.class);
        assertEquals("录音已过期", ShadowToast.getTextOfLatestToast());
        // The screen closes with RESULT_OK rather than a cancel, even though the recordings could
        // not be fetched.
        assertTrue(play.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(play).getResultCode());
    }

    private static String read() throws java.io.IOException {
        // The path is relative, so tests must run with the project root as the working directory.
        // The bytes are decoded as UTF-8 so the Chinese text in the stub survives the string
        // replacements.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/doctornetconsult_getProposalInfos.json")), "UTF-8");
    }
}
