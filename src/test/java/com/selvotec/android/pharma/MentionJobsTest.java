/*
 * Drives a team consultation screen from a bare starter activity and checks what the reply request
 * carries, both with an @-mention and without one. Before each test the user is signed in and the
 * caller is built. openConsultation starts the flow for reception 7801, waits for the mention
 * entry and confirms that the detail request asked for that same reception, so both tests start
 * from a loaded consultation. The first test picks a member on the list screen, comes back, and
 * follows the mention into the input and then into the request. The second sends plain text.
 */
package com.selvotec.android.pharma;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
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

/** A team consultation (opened from its notice): @-mentioning a team member in a reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class MentionJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        // The caller is a plain activity that serves only as the context the screens are started
        // from.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ExpertDoctorTeamFlowActivity openConsultation() {
        ExpertDoctorTeamFlowActivity.startActivity(caller, "7801");
        ExpertDoctorTeamFlowActivity flow = Ui.follow(ExpertDoctorTeamFlowActivity.class);
        Ui.await(flow, "@成员");
        // The id given to the starter must reach the detail request unchanged.
        assertEquals("7801", Ui.sent(app, "doctorteamreception_getreceptiondetail").get("teamReceptionId"));
        return flow;
    }

    @Test
    public void aMemberPickedFromTheTeamIsMentionedInTheReply() {
        ExpertDoctorTeamFlowActivity flow = openConsultation();
        Ui.tap(flow, "@成员");
        AtTeamMemberListActivity members = Ui.follow(AtTeamMemberListActivity.class);
        // The member list gets the same reception id as an extra, so it lists members of this
        // consultation's team.
        assertEquals("7801", members.getIntent().getStringExtra("teamReceptionId"));
        String texts = Ui.await(members, "李明 北京协和医院 心内科");
        assertTrue(texts, texts.contains("张医生 北京协和医院 心内科"));
        Ui.tap(members, "李明 北京协和医院 心内科");
        Ui.returnTo(flow, members);

        EditText input = (EditText) flow.findViewById(R.id.et_input);
        // Picking a member puts its line into the input, prefixed with "@". The reply text is then
        // appended after it.
        assertTrue(input.getText().toString(), input.getText().toString().contains("@李明 北京协和医院 心内科"));
        input.append("请看一下这位患者的用药");
        Ui.tap(flow, "tv_send");
        java.util.Map<String, String> sent = Ui.sent(app, "doctorteamreception_replyteamreceptionpost");
        assertEquals("7801", sent.get("teamReceptionId"));
        // With one member mentioned, isAt is "1" and atSpaceIds holds that member's id, 3101, not
        // its displayed name.
        assertEquals("1", sent.get("isAt"));
        assertEquals("3101", sent.get("atSpaceIds"));
    }

    @Test
    public void aReplyWithoutMentionsSaysSo() {
        ExpertDoctorTeamFlowActivity flow = openConsultation();
        Ui.type(flow, "et_input", "血压记录已收到");
        Ui.tap(flow, "tv_send");
        // Without a mention, isAt is "0" and atSpaceIds is still sent as an empty string; a
        // missing key would give null and fail the check.
        assertEquals("0", Ui.sent(app, "doctorteamreception_replyteamreceptionpost").get("isAt"));
        assertEquals("", Ui.sent(app, "doctorteamreception_replyteamreceptionpost").get("atSpaceIds"));
    }
}
