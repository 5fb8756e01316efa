package com.selvotec.android.pharma;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.onlineprescribe.Jobs;
import com.selvotec.android.pharma.doctorgroup.activity.AtTeamMemberListActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorTeamFlowActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A team consultation (opened from its notice): @-mentioning a team member in a reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class MentionJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ExpertDoctorTeamFlowActivity openConsultation() {
        ExpertDoctorTeamFlowActivity.startActivity(caller, "7801");
        ExpertDoctorTeamFlowActivity flow = app.open(ExpertDoctorTeamFlowActivity.class, shadowOf(caller).getNextStartedActivity());
        Jobs.until(flow, "@成员");
        assertTrue(app.server.last("doctorteamreception_getreceptiondetail").body.contains("teamReceptionId=7801"));
        return flow;
    }

    @Test
    public void aMemberPickedFromTheTeamIsMentionedInTheReply() {
        ExpertDoctorTeamFlowActivity flow = openConsultation();
        Jobs.tap(flow, "@成员");
        Intent pick = shadowOf(flow).getNextStartedActivity();
        assertEquals(AtTeamMemberListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("7801", pick.getStringExtra("teamReceptionId"));

        AtTeamMemberListActivity members = app.open(AtTeamMemberListActivity.class, pick);
        String texts = Jobs.until(members, "李明 北京协和医院 心内科");
        assertTrue(texts, texts.contains("张医生 北京协和医院 心内科"));
        Jobs.tap(members, "李明 北京协和医院 心内科");
        assertTrue(members.isFinishing());
        shadowOf(flow).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        AppRule.idle(0);

        EditText input = (EditText) flow.findViewById(R.id.et_input);
        assertTrue(input.getText().toString(), input.getText().toString().contains("@李明 北京协和医院 心内科"));
        input.append("请看一下这位患者的用药");
        flow.findViewById(R.id.tv_send).performClick();
        AppRule.idle(1);
        String body = app.server.last("doctorteamreception_replyteamreceptionpost").body;
        assertTrue(body, body.contains("teamReceptionId=7801") && body.contains("isAt=1") && body.contains("atSpaceIds=3101"));
    }

    @Test
    public void aReplyWithoutMentionsSaysSo() {
        ExpertDoctorTeamFlowActivity flow = openConsultation();
        ((EditText) flow.findViewById(R.id.et_input)).setText("血压记录已收到");
        flow.findViewById(R.id.tv_send).performClick();
        AppRule.idle(1);
        String body = app.server.last("doctorteamreception_replyteamreceptionpost").body;
        assertTrue(body, body.contains("isAt=0") && (body.contains("atSpaceIds=&") || body.endsWith("atSpaceIds=")));
    }
}
