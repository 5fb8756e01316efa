/*
 * Checks the invite-another-doctor form opened with the extras a flow passes. The form loads the
 * department list, and only once a department is picked and a non-blank illness is typed does it
 * send doctorfamilydoctor_invitedoctor with the flow id. It then starts the success page. Missing
 * input is reported by toast, with the department checked before the illness.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.selvotec.android.doctor.Ui.await;
import static com.selvotec.android.doctor.Ui.tap;
import static com.selvotec.android.doctor.Ui.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 邀请其他医生 (CommitPatientMsgFragment in CommitPaitentMsgActivity, opened from a flow): a department and the illness sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommitPatientMsgTest {
    @Rule public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    /** The intent FlowDetailFragment builds (CommitPaitentMsgActivity.startActivityForResult). */
    private static Intent fromFlow() {
        return intent(CommitPaitentMsgActivity.class).putExtra("flowId", "7202").putExtra("paitentName", "王建国").putExtra("patientPhone", "13900001111");
    }

    @Test
    public void illnessGoesToThePickedDepartment() throws Exception {
        Activity a = app.open(CommitPaitentMsgActivity.class, fromFlow());
        // The department list must arrive before the department picker has entries to tap.
        Ui.awaitSent(app, "doctorfamilydoctor_hospitalfacultylist");
        String s = Ui.texts(a);
        // The patient's name and phone from the extras appear on the form.
        assertTrue(s, s.contains("王建国") && s.contains("13900001111"));
        tap(a, "rl_select_department");
        tap(a, "内分泌科");
        assertTrue(Ui.texts(a).contains("内分泌科"));
        Ui.type(a, "et_disease_desc", "血糖控制不佳，空腹血糖9.2，希望内分泌科协助调整胰岛素用量");
        // Submitting is done by the 提交 label rather than a view id.
        tap(a, "提交");
        Ui.awaitSent(app, "doctorfamilydoctor_invitedoctor");
        Map<String, String> sent = Ui.sent(app, "doctorfamilydoctor_invitedoctor");
        assertEquals("1202", sent.get("productId"));
        // The flowId extra is sent back unchanged; with no images attached, imageIds is an empty
        // JSON array.
        assertEquals("7202", sent.get("flowId"));
        assertEquals("[]", sent.get("imageIds"));
        // Only the start of the illness text is checked.
        assertTrue(sent.get("illnessDetail").startsWith("血糖控制不佳"));
        assertEquals(CommitPaitentSuccessActivity.class.getName(), Ui.started().getComponent().getClassName());
    }

    @Test
    public void departmentThenIllnessAreAskedFor() throws Exception {
        Activity a = app.open(CommitPaitentMsgActivity.class, fromFlow());
        Ui.awaitSent(app, "doctorfamilydoctor_hospitalfacultylist");
        // Submitting before any choice toasts 请选择科室, so the department is checked first.
        tap(a, "提交");
        assertEquals("请选择科室", ShadowToast.getTextOfLatestToast());
        tap(a, "rl_select_department");
        tap(a, "心血管内科");
        // Spaces alone count as no illness and toast 请输入患者病情.
        Ui.type(a, "et_disease_desc", "   ");
        tap(a, "提交");
        assertEquals("请输入患者病情", ShadowToast.getTextOfLatestToast());
        // Neither failed submit reaches the server.
        assertNull(app.server.last("doctorfamilydoctor_invitedoctor"));
    }
}
