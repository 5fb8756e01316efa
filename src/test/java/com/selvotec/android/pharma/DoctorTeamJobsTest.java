/*
 * Tests an expert team's page and its editor: renaming, removing members and the rules refused
 * before submitting. Each test signs in and starts from a bare caller Activity; the paused looper
 * means loaded data shows only once Ui.await or AppRule.idle lets posted work run, and the tall
 * screen lets the member grid lay out fully. openEditor checks the team page and the request it
 * sent, then opens the editor and waits for the members. removeMember climbs from a member's name
 * to its grid cell to tap that cell's delete mark.
 */
package com.selvotec.android.pharma;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.pharma.doctorgroup.activity.EditDoctorTeamActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An expert team (from the cooperation tab's team list): its page with the members' group picture, and editing it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class DoctorTeamJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private EditDoctorTeamActivity openEditor() {
        ExpertDoctorDetailActivity.startActivity(caller, "6601");
        ExpertDoctorDetailActivity team = Ui.follow(ExpertDoctorDetailActivity.class);
        String texts = Ui.await(team, "张医生高血压专家团队");
        assertTrue(texts, texts.contains("张医生医生的专家团队") && texts.contains("团队成员 (3)") && texts.contains("高血压、冠心病的诊治与长期管理"));
        // The view holding the team name sits in a header whose group picture must be visible.
        View header = (View) Ui.find(team, "张医生高血压专家团队").getParent();
        assertTrue("the members' group picture", header.findViewById(R.id.gv_team_logo).isShown());
        assertEquals("6601", Ui.sent(app, "doctorteam_getDoctorTeamInfoByTeamId").get("teamId"));

        Ui.tap(team, "编辑");
        EditDoctorTeamActivity editor = Ui.follow(EditDoctorTeamActivity.class);
        // Waiting for a member's name makes sure the member grid is loaded before a test edits it.
        Ui.await(editor, "吴静");
        return editor;
    }

    /** Taps the delete mark on the member cell that shows the name. */
    private static void removeMember(Activity a, String name) {
        // The name must sit inside create_expert_team_gridview, since the loop climbs parents
        // until the grid is the parent, leaving cell as that member's grid item.
        View cell = Ui.find(a, name);
        while (((View) cell.getParent()).getId() != R.id.create_expert_team_gridview) cell = (View) cell.getParent();
        Ui.tap(cell.findViewById(R.id.pre_iv_doctor_delete));
    }

    @Test
    public void teamIsRenamedAndAMemberRemovedForReview() throws Exception {
        EditDoctorTeamActivity editor = openEditor();
        assertTrue(Ui.texts(editor), Ui.texts(editor).contains("全部成员（3）") && Ui.texts(editor).contains("擅长:难治性高血压"));

        Ui.tap(editor, "团队名称");
        Ui.type(editor, "et_content", "高血压综合管理团队");
        Ui.tap(editor, "tv_right");
        removeMember(editor, "吴静");
        // 删除 confirms the removal, and the member count drops from three to two.
        Ui.tap(editor, "删除");
        assertTrue(Ui.texts(editor).contains("全部成员（2）"));
        removeMember(editor, "李明");
        // Removing another member would leave fewer than two, so a dialog refuses it instead.
        assertTrue(Ui.texts(Ui.dialog()), Ui.texts(Ui.dialog()).contains("专家团队至少要有两名成员"));

        Ui.tap(editor, "我知道了");
        Ui.tap(editor, "提交");
        java.util.Map<String, String> sent = Ui.sent(app, "doctorteam_editDoctorTeamNew");
        assertEquals("6601", sent.get("teamId"));
        assertEquals("高血压综合管理团队", sent.get("teamName"));
        // Only the one confirmed removal is sent in removeMembers, with the renamed teamName and
        // the team's leaderId.
        assertEquals("9003", sent.get("removeMembers"));
        assertEquals("9001", sent.get("leaderId"));
        assertTrue(Ui.texts(Ui.dialog()).contains("您已提交团队信息修改"));
    }

    @Test
    public void aTeamNeedsTwoMembersAndAName() throws Exception {
        // The reply gives a team of exactly two members, the second still inviting.
        app.reply("doctorteam_getEditdTeamDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"teamName\":\"张医生团队\",\"specialty\":\"高血压\","
                + "\"price\":\"200\",\"leaderMemberId\":\"9001\",\"memberCnt\":\"2\",\"teamIntro\":[],\"memberList\":["
                + "{\"memberId\":\"9001\",\"doctorName\":\"张医生\",\"headImgUrl\":\"\",\"status\":\"VALID\"},"
                + "{\"memberId\":\"9002\",\"doctorName\":\"李明\",\"headImgUrl\":\"\",\"status\":\"INVITING\"}]}}");
        EditDoctorTeamActivity.startActivity(caller, "6601");
        EditDoctorTeamActivity editor = Ui.follow(EditDoctorTeamActivity.class);
        Ui.await(editor, "李明");
        removeMember(editor, "李明");
        Ui.tap(editor, "删除");
        Ui.tap(editor, "提交");
        // After one of the two is removed, submitting is refused locally with a toast.
        assertEquals("至少两个团队成员", ShadowToast.getTextOfLatestToast());

        Ui.tap(editor, "团队名称");
        Ui.type(editor, "et_content", "");
        Ui.tap(editor, "tv_right");
        // An empty team name is refused when saving, and no edit request was sent by either
        // refusal.
        assertEquals("团队名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorteam_editDoctorTeamNew"));
        AppRule.idle(0);
    }
}
