/*
 * Covers the one-case consultation screens, entered either from a push message or from an hdf
 * router link. notified() feeds a push to PNSService and returns the intent of the notification it
 * posts; the accept test opens that intent as a tap on the notification would. The accept screens
 * are checked against the proposal requests they send. The recording screen is checked against the
 * recordings reply, its listening-notice dialog and the audio fetch that playing starts.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.pns.PNSService;
import com.selvotec.libs.router.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One case (一病多问): accepting a new consultation order (from its push notification), playing a recording (from its link). */
@RunWith(RobolectricTestRunner.class)
public class OneCaseJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * Plain Activity that the screens are started from; it is rebuilt before each test.
     */
    private Activity host;

    @Before
    public void signIn() {
        Ui.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the notification of a push for this doctor opens when tapped. */
    private static Intent notified(String module, String id) {
        // The push carries the module, user id and order id as JSON in the message extra; userid
        // 1001 matches the signed-in doctor.
        Context context = RuntimeEnvironment.getApplication();
        Intent push = new Intent(context, PNSService.class).putExtra("message",
                "{\"module\":\"" + module + "\",\"userid\":\"1001\",\"id\":\"" + id + "\",\"content\":\"您有一个新的团队咨询\"}");
        // Creating the service and starting one command delivers the push, which posts a
        // notification.
        Robolectric.buildService(PNSService.class, push).create().startCommand(0, 1);
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is the one just posted; the saved intent of its pending intent
        // is what a tap would open.
        return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
    }

    @Test
    public void acceptNetConsultOrder() {
        // The teamcase_todetail module leads to the accept screen, which asks for the details of
        // proposal 9101.
        AcceptOrderActivity accept = Ui.open(notified("teamcase_todetail", "9101"));
        assertEquals("9101", Ui.sent(app, "doctornetconsult_getProposalInfos").get("proposalId"));
        String screen = Ui.texts(accept);
        assertTrue(screen, screen.contains("体检发现肝囊肿需要处理吗") && screen.contains("体检B超发现肝脏有一个2厘米的囊肿，无不适。"));
        Ui.tap(accept, "接诊并回复");
        // Accepting starts the net consult for the same proposal, opens the next screen with
        // baseFlowId 6601, and closes the accept screen.
        assertEquals("9101", Ui.sent(app, "doctornetconsult_startNetConsult").get("proposalId"));
        assertEquals("6601", Ui.started().getStringExtra("baseFlowId"));
        assertTrue(accept.isFinishing());
    }

    @Test
    public void orderThisVersionCannotTakeAsksToUpdate() {
        DefaultAcceptOrderActivity.startActivity(host, "9101");
        DefaultAcceptOrderActivity accept = Ui.follow(DefaultAcceptOrderActivity.class);
        assertTrue(Ui.texts(accept), Ui.texts(accept).contains("体检发现肝囊肿需要处理吗") && Ui.texts(accept).contains("接单，主导本次咨询"));
        // Clearing earlier requests makes sure the update check found below comes from this tap.
        app.server.sent.clear();
        Ui.tap(accept, "接单，主导本次咨询");
        // Taking the order from this screen leads to an update check sent with from=2.
        assertEquals("2", Ui.sent(app, "index_checkUpdate").get("from"));
    }

    @Test
    public void playConsultationRecording() {
        // The router link opens the recording screen, and its parameters reach the records
        // request.
        Router.go(host, 0, "hdf://oneCase/recordPlay?sourceId=9101&sourceType=TelOrder&bizType=ONECASE&doctorTeamHotId=0");
        RecordPlayActivity play = Ui.follow(RecordPlayActivity.class);
        java.util.Map<String, String> p = Ui.sent(app, "doctorconsultcommoninfo_getUserRecordsByOrder");
        assertEquals("9101", p.get("sourceId"));
        String screen = Ui.texts(play);
        assertTrue(screen, screen.contains("电话咨询录音2") && screen.contains("时长：03:05"));
        play.findViewById(com.selvotec.android.doctor.R.id.btn_play).performClick();
        AppRule.idle(1);
        // The first play tap shows the listening notice in a dialog.
        assertTrue(Ui.texts(Ui.dialog()).contains("录音仅供您回顾诊疗内容，请勿外传。"));
        Ui.tap(play, "播放录音");
        AppRule.idle(2);
        // Playing fetches the recording (the device's audio output is beyond the test: the stand-in answers the fetch)
        assertTrue(app.server.sent.toString(), app.server.sent.toString().contains("GET http://media.example.com/record/4401.mp3"));
    }

    @Test
    public void tickingTheAgreeBoxKeepsTheNoticesPlayButtonWorking() throws Exception {
        // A reply with one playable recording, 4403, so the fetch of its url can be told apart
        // from the default recordings.
        app.reply("doctorconsultcommoninfo_getUserRecordsByOrder", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"recordListenNotice\":\"录音仅供您回顾诊疗内容，请勿外传。\",\"recordsInfo\":[{\"id\":\"4403\",\"recordTitle\":\"电话咨询录音3\",\"date\":\"2026-11-22 09:00\",\"status\":\"0\",\"statusDesc\":\"可播放\",\"url\":\"http://media.example.com/record/4403.mp3\",\"duration\":\"62\",\"telRecordId\":\"4403\",\"fileSize\":\"419430\"}]}}");
        Router.go(host, 0, "hdf://oneCase/recordPlay?sourceId=9101&sourceType=TelOrder&bizType=ONECASE&doctorTeamHotId=0");
        RecordPlayActivity play = Ui.follow(RecordPlayActivity.class);
        Ui.await(play, "电话咨询录音3");
        play.findViewById(com.selvotec.android.doctor.R.id.btn_play).performClick();
        AppRule.idle(1);
        // Ticking the agree box must leave the dialog's play button working, so the fetch of 4403
        // still happens.
        Ui.tap(Ui.find(Ui.dialog(), "我已阅读并同意"));
        Ui.tap(Ui.find(Ui.dialog(), "播放录音"));
        AppRule.idle(2);
        assertTrue(app.server.sent.toString(), app.server.sent.toString().contains("GET http://media.example.com/record/4403.mp3"));
    }
}
