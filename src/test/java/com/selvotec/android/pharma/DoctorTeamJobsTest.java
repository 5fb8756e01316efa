package com.selvotec.android.pharma;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.onlineprescribe.Jobs;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An expert team (from the cooperation tab's team list): its page with the members' group picture, and editing it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class DoctorTeamJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private EditDoctorTeamActivity openEditor() {
        ExpertDoctorDetailActivity.startActivity(caller, "6601");
        ExpertDoctorDetailActivity team = app.open(ExpertDoctorDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        String texts = Jobs.until(team, "张医生高血压专家团队");
        assertTrue(texts, texts.contains("张医生医生的专家团队") && texts.contains("团队成员 (3)") && texts.contains("高血压、冠心病的诊治与长期管理"));
        View header = (View) Screen.withText(team, "张医生高血压专家团队").getParent();
        assertTrue("the members' group picture", header.findViewById(R.id.gv_team_logo).isShown());
        assertTrue(app.server.last("doctorteam_getDoctorTeamInfoByTeamId").body.contains("teamId=6601"));

        Jobs.tap(team, "编辑");
        Intent edit = shadowOf(team).getNextStartedActivity();
        assertEquals(EditDoctorTeamActivity.class.getName(), edit.getComponent().getClassName());
        EditDoctorTeamActivity editor = app.open(EditDoctorTeamActivity.class, edit);
        Jobs.until(editor, "吴静");
        return editor;
    }

    /** Taps the delete mark on the member cell that shows the name. */
    private static void removeMember(Activity a, String name) {
        View cell = Screen.withText(a, name);
        while (((View) cell.getParent()).getId() != R.id.create_expert_team_gridview) cell = (View) cell.getParent();
        cell.findViewById(R.id.pre_iv_doctor_delete).performClick();
        AppRule.idle(0);
    }

    private static String latestDialogTexts() {
        return Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void teamIsRenamedAndAMemberRemovedForReview() throws Exception {
        EditDoctorTeamActivity editor = openEditor();
        assertTrue(Screen.texts(editor).contains("全部成员（3）") && Screen.texts(editor).contains("擅长:难治性高血压"));

        Jobs.tap(editor, "团队名称");
        AppRule.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("高血压综合管理团队");
        dialog.findViewById(R.id.tv_right).performClick();
        AppRule.idle(0);
        removeMember(editor, "吴静");
        Jobs.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(Screen.texts(editor).contains("全部成员（2）"));
        Thread.sleep(600); // the delete marks take one tap in half a second
        removeMember(editor, "李明");
        assertTrue(latestDialogTexts(), latestDialogTexts().contains("专家团队至少要有两名成员"));

        Jobs.tap(editor, "提交");
        AppRule.idle(1);
        String body = app.server.last("doctorteam_editDoctorTeamNew").body;
        assertTrue(body, body.contains("teamId=6601") && body.contains("teamName=" + URLEncoder.encode("高血压综合管理团队"))
                && body.contains("removeMembers=9003") && body.contains("leaderId=9001"));
        assertTrue(latestDialogTexts().contains("您已提交团队信息修改"));
    }

    @Test
    public void aTeamNeedsTwoMembersAndAName() throws Exception {
        app.reply("doctorteam_getEditdTeamDetail", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"teamName\":\"张医生团队\",\"specialty\":\"高血压\","
                + "\"price\":\"200\",\"leaderMemberId\":\"9001\",\"memberCnt\":\"2\",\"teamIntro\":[],\"memberList\":["
                + "{\"memberId\":\"9001\",\"doctorName\":\"张医生\",\"headImgUrl\":\"\",\"status\":\"VALID\"},"
                + "{\"memberId\":\"9002\",\"doctorName\":\"李明\",\"headImgUrl\":\"\",\"status\":\"INVITING\"}]}}");
        EditDoctorTeamActivity.startActivity(caller, "6601");
        EditDoctorTeamActivity editor = app.open(EditDoctorTeamActivity.class, shadowOf(caller).getNextStartedActivity());
        Jobs.until(editor, "李明");
        Thread.sleep(600); // the delete marks take one tap in half a second
        removeMember(editor, "李明");
        Jobs.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Jobs.tap(editor, "提交");
        assertEquals("至少两个团队成员", ShadowToast.getTextOfLatestToast());

        Jobs.tap(editor, "团队名称");
        AppRule.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("");
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals("团队名称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("doctorteam_editDoctorTeamNew"));
        AppRule.idle(0);
    }
}
