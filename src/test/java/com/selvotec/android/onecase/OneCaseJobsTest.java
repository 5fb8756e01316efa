package com.selvotec.android.onecase;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import static com.selvotec.android.patienteducation.EduScreens.sent;
import static com.selvotec.android.patienteducation.EduScreens.started;
import static com.selvotec.android.patienteducation.EduScreens.tap;
import static com.selvotec.android.patienteducation.EduScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One case (一病多问): accepting a new consultation order, playing a recording. */
@RunWith(RobolectricTestRunner.class)
public class OneCaseJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity host;

    @Before
    public void signIn() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SignInSupport.signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void acceptNetConsultOrder() {
        AcceptOrderActivity.startActivity(host, "9101", false, 0);
        AcceptOrderActivity accept = started(app, AcceptOrderActivity.class);
        assertEquals("9101", sent(app, "doctornetconsult_getProposalInfos").get("proposalId"));
        String screen = texts(accept);
        assertTrue(screen, screen.contains("体检发现肝囊肿需要处理吗") && screen.contains("体检B超发现肝脏有一个2厘米的囊肿，无不适。"));
        tap(accept, "接诊并回复");
        assertEquals("9101", sent(app, "doctornetconsult_startNetConsult").get("proposalId"));
        assertEquals("6601", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("baseFlowId"));
        assertTrue(accept.isFinishing());
    }

    @Test
    public void orderThisVersionCannotTakeAsksToUpdate() {
        DefaultAcceptOrderActivity.startActivity(host, "9101");
        DefaultAcceptOrderActivity accept = started(app, DefaultAcceptOrderActivity.class);
        assertTrue(texts(accept), texts(accept).contains("体检发现肝囊肿需要处理吗") && texts(accept).contains("接单，主导本次咨询"));
        app.server.sent.clear();
        tap(accept, "接单，主导本次咨询");
        assertEquals("2", sent(app, "index_checkUpdate").get("from"));
    }

    @Test
    public void playConsultationRecording() {
        RecordPlayActivity.startActivity(host, "9101", "TelOrder", "ONECASE", "0");
        RecordPlayActivity play = started(app, RecordPlayActivity.class);
        java.util.Map<String, String> p = sent(app, "doctorconsultcommoninfo_getUserRecordsByOrder");
        assertEquals("9101", p.get("sourceId"));
        String screen = texts(play);
        assertTrue(screen, screen.contains("电话咨询录音2") && screen.contains("时长：03:05"));
        play.findViewById(com.selvotec.android.doctor.R.id.btn_play).performClick();
        AppRule.idle(1);
        assertTrue(com.selvotec.android.doctor.app.Screen.texts(com.selvotec.android.patienteducation.EduScreens.dialog()).contains("录音仅供您回顾诊疗内容，请勿外传。"));
        tap(com.selvotec.android.patienteducation.EduScreens.dialog(), "播放录音");
        AppRule.idle(2);
        // Playing fetches the recording (the device's audio output is beyond the test: the stand-in answers the fetch)
        assertTrue(app.server.sent.toString(), app.server.sent.toString().contains("GET http://media.example.com/record/4401.mp3"));
    }
}
