/*
 * Robolectric tests of the patient picker that feeds either a message or group joining, chosen by
 * the code handed to startManageActivity. Patients come from the default server replies. Tapping a
 * row updates the chosen count, 下一步 moves to the next screen, and the tests check the requests
 * recorded by app.server and the resulting toasts.
 */
package com.selvotec.android.prehospital.managepatients;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.massopz.MassNoticeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Picking reported patients for a message (the patients screen's 群发消息). */
@RunWith(RobolectricTestRunner.class)
public class ManagePatientsTest {
    @Rule public final AppRule app = new AppRule();

    /** The picker as the patient sign-in list opens it for a message. */
    private Activity patients() {
        // With this code, 下一步 leads to the message screen; 65331 in the tests below leads to group
        // joining instead.
        ManagePatientsActivity.startManageActivity(Ui.home(), 65328);
        return Ui.follow(ManagePatientsActivity.class);
    }

    @Test
    public void pickedPatientsGetAMessage() {
        Activity screen = patients();
        String texts = Ui.texts(screen);
        assertTrue(texts.toString(), texts.contains("刘女士"));
        assertTrue(texts.contains("陈先生"));
        // The chosen count starts at zero and goes to one after a single tap.
        assertTrue(texts.contains("已选0人"));
        Ui.tap(screen, "刘女士");
        assertTrue(Ui.texts(screen).contains("已选1人"));
        Ui.tap(screen, "下一步");
        Activity notice = Ui.follow(MassNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.tv_message_content)).setText("请明天上午来复查血压");
        Ui.tap(notice, "发送");
        String sent = app.server.last("doctorpatientsignin_sendMessage4PatientsAndNoGroup").body;
        // The body is URL-encoded: %3A is a colon, so the entry reads 2101:2, the seeded patient's
        // id followed by a second value.
        assertTrue(sent, sent.contains("patientIdAndTypeStr=2101%3A2"));
        assertEquals(notice.getString(R.string.mass_send_notice_sucesse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPatientsJoinAGroup() {
        ManagePatientsActivity.startManageActivity(Ui.home(), 65331);
        Activity patients = Ui.follow(ManagePatientsActivity.class);
        Ui.tap(patients, "刘女士");
        Ui.tap(patients, "下一步");
        Activity groups = Ui.follow(BatchEnterGroupActivity.class);
        String shown = Ui.texts(groups);
        assertTrue(shown, shown.contains("高血压随访") && shown.contains("冠心病术后"));
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        Map<String, String> sent = Ui.sent(app, "doctorpatientsignin_addPatients2Groups");
        // groupIds is sent as a JSON array of strings holding only the tapped group 3101.
        assertEquals("[\"3101\"]", sent.get("groupIds"));
        assertTrue(sent.toString(), sent.get("patientIds").contains("2101"));
        assertEquals("患者入组成功", ShadowToast.getTextOfLatestToast());
        // On success the group screen closes itself.
        assertTrue(groups.isFinishing());
    }

    @Test
    public void aRefusedJoinSaysSoAndFreesTheScreen() throws Exception {
        // The reply succeeds at the transport level (errorCode 0) but carries isSuccess 0, so the
        // join is refused inside the content.
        app.reply("doctorpatientsignin_addPatients2Groups", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"isSuccess\":0,\"msg\":\"\"}}");
        ManagePatientsActivity.startManageActivity(Ui.home(), 65331);
        Activity patients = Ui.follow(ManagePatientsActivity.class);
        Ui.tap(patients, "刘女士");
        Ui.tap(patients, "下一步");
        Activity groups = Ui.follow(BatchEnterGroupActivity.class);
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "完成");
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // The progress dialog has to be dismissed and the group screen left open, so the doctor
        // can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(groups.isFinishing());
    }

    @Test
    public void aDoctorWithoutGroupsCanCreateTheFirst() throws Exception {
        // An empty content array means the doctor has no groups at all.
        app.reply("patientclub_getAllGroups", "{\"content\":[],\"errorCode\":0,\"msg\":\"\"}");
        SelectGroupListActivity.startActivity(Ui.home(), 1, 65302, 2101L, new ArrayList<Long>());
        Activity groups = Ui.follow(SelectGroupListActivity.class);
        // With nothing to choose from, the create-group entry must be visible.
        assertEquals(View.VISIBLE, Ui.find(groups, "tv_create_group").getVisibility());
    }

    @Test
    public void nothingGoesOnWithoutAPatient() {
        Activity patients = patients();
        Ui.tap(patients, "下一步");
        // With no patient chosen, 下一步 starts no activity.
        assertNull(Ui.started());
    }
}
