/*
 * Tests messages and questionnaires sent to whole patient groups under Robolectric. notice() opens
 * the group picker the way the home screen's group send does, checks that a group is listed and
 * moves on to the message screen. The tests check the group send, an empty message and a long
 * press that picks single patients of a group. Two further tests go from the questionnaire list
 * through the group picker to the questionnaire send screen. The patient id held by the ReplyDto
 * singleton is shared state, so the test that sets it resets it in a finally block.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendScaleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Messages and questionnaires to whole patient groups. */
@RunWith(RobolectricTestRunner.class)
public class MassNoticeTest {
    @Rule public final AppRule app = new AppRule();

    /** The group picker as the home screen's 群发消息 (GroupSendFromHome) opens it. */
    private Activity notice() {
        MassSelectGroupActivity.startActivityForResult(Ui.home(), 65328, "", "", 40961, "");
        Activity groups = Ui.follow(MassSelectGroupActivity.class);
        String texts = Ui.texts(groups);
        assertTrue(texts.toString(), texts.contains("高血压随访"));
        // The group row shows its member count as 12人.
        assertTrue(texts.contains("12人"));
        Ui.tap(groups, "高血压随访");
        Ui.tap(groups, "下一步");
        return Ui.follow(MassNoticeActivity.class);
    }

    @Test
    public void aMessageGoesToAGroup() {
        Activity notice = notice();
        ((EditText) notice.findViewById(R.id.tv_message_content)).setText("本周六上午义诊，欢迎复查血压");
        Ui.tap(notice, "发送");
        String sent = app.server.last("patientclub_sendMessage4Groups").body;
        // The form-encoded groupIds is the list ["3101"] for the one group tapped.
        assertTrue(sent, sent.contains("groupIds=%5B%223101%22%5D"));
        // The toast's count of 20 differs from the group's 12人 label, so it is not taken from that
        // label.
        assertEquals("已发送给20位患者", ShadowToast.getTextOfLatestToast());
        // A sent message closes the message screen.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void chosenPatientsOfAGroupGetAMessage() {
        MassSelectGroupActivity.startActivityForResult(Ui.home(), 65328, "", "", 40961, "");
        Activity groups = Ui.follow(MassSelectGroupActivity.class);
        // A long press, unlike a tap, opens the patient picker for that group, which loads the
        // group's patients by its id.
        longTap(groups, "高血压随访");
        Activity patients = Ui.follow(MassOpzSelectPatientsActivity.class);
        assertEquals("3101", Ui.sent(app, "scale_getPatientsByGroupId").get("groupId"));
        String shown = Ui.texts(patients);
        assertTrue(shown, shown.contains("刘女士") && shown.contains("陈先生"));
        Ui.tap(patients, "陈先生");
        Ui.tap(patients, "下一步");
        Activity notice = Ui.follow(MassNoticeActivity.class);
        Ui.type(notice, "tv_message_content", "请明天上午来复查血糖");
        Ui.tap(notice, "发送");
        String sent = Ui.sent(app, "doctorpatientsignin_sendMessage4PatientsAndNoGroup").toString();
        // Only 陈先生 was tapped, so the request must name 2102 and must not name 2101.
        assertTrue(sent, sent.contains("2102") && !sent.contains("2101"));
    }

    /** A long press on the list row that shows the text. */
    private static void longTap(Activity a, String text) {
        View row = Ui.find(a, text);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
        AppRule.idle(1);
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        Activity notice = notice();
        Ui.tap(notice, "发送");
        // Without content, a toast from the string resource is the only effect: no request is
        // recorded and the screen stays open.
        assertEquals(notice.getString(R.string.mass_content_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("patientclub_sendMessage4Groups"));
        assertFalse(notice.isFinishing());
    }

    @Test
    public void aQuestionnaireGoesToAGroup() {
        Ui.home();
        Activity list = app.open(ManageQuestionnaireActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageQuestionnaireActivity.class));
        Ui.tap(list, "pre_manage_questionnaire_item_send");
        Activity groups = Ui.follow(MassSelectGroupActivity.class);
        Ui.tap(groups, "冠心病术后");
        Ui.tap(groups, "下一步");
        // The next screen is checked through its intent, which must carry the questionnaire id
        // 1301 and the group id 3102 as extras.
        Intent send = Ui.started();
        assertEquals(SendScaleActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("1301", send.getStringExtra("scaleId"));
        assertEquals("3102", send.getStringExtra("groupIds"));
    }

    @Test
    public void aQuestionnaireToAGroupNamesNoPatientOfAnEarlierReply() {
        // The singleton is given a patient id from an earlier reply before the flow starts; the
        // finally block clears it again so that later tests don't see it.
        ReplyDto.getInstance().setPatientId("9001");
        try {
            Ui.home();
            Activity list = app.open(ManageQuestionnaireActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManageQuestionnaireActivity.class));
            Ui.tap(list, "pre_manage_questionnaire_item_send");
            Activity groups = Ui.follow(MassSelectGroupActivity.class);
            Ui.tap(groups, "冠心病术后");
            Ui.tap(groups, "下一步");
            Activity send = Ui.follow(SendScaleActivity.class);
            Ui.type(send, "editor", "请按时填写问卷");
            Ui.tap(send, "立即发送");
            Ui.awaitSent(app, "scale_createScaleIssue");
            Map<String, String> sent = Ui.sent(app, "scale_createScaleIssue");
            assertEquals("3102", sent.get("groupIds"));
            // With a group chosen, patientId must be sent empty even though the singleton held
            // 9001.
            assertEquals("", sent.get("patientId"));
        } finally {
            ReplyDto.getInstance().setPatientId("");
        }
    }
}
