/*
 * Runs the follow-up centre, reached from the home's v_suifang tile, against stubbed server data.
 * It covers the feed, a patient's plan with earlier plans, the SMS to the patient, the review and
 * reminder lists, and sending a plan. Most tests go home, then centre, then the screen under test,
 * checking both the visible text and the fields the server receives. Others sign in and open a
 * screen straight from an intent. Validation toasts are checked before a field is filled and the
 * action repeated.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 随访中心 from the home screen: the feed, a patient's plan and its message, tasks sent to a patient, reminders and reviews. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class FollowUpCenterTest {
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Each call builds a fresh home, then the centre it opens.
     */
    private Activity centre() {
        Activity home = Ui.home();
        Ui.tap(home, "v_suifang");
        return Ui.open(Ui.started());
    }

    @Test
    public void centresFeedOpensAPatientsPlanWithItsTasksAndEarlierPlansAndTheMessageGoesBySms() {
        Activity centre = centre();
        String screen = Ui.texts(centre);
        // A feed row shows a plan with 共6次 and the badge 2, then a review row with its confirmed
        // state.
        assertTrue(screen, screen.contains("随访计划\n今天 09:30\n李女士\n高血压术后随访\n共6次\n2\n复查复诊\n昨天 15:00\n王先生\n复查血常规　　已确认\n"));
        Ui.tap(centre, "李女士");
        Activity plan = Ui.follow(PatientFollowUpPlanActivity.class);
        // Tapping 李女士 passes patient 6001 under PATIENT_ID.
        assertEquals("6001", plan.getIntent().getStringExtra(PatientFollowUpPlanActivity.PATIENT_ID));
        screen = Ui.texts(plan);
        assertTrue(screen, screen.contains("李女士\n女\n56岁\n电话随访\n高血压\n"));
        assertTrue(screen, screen.contains("高血压术后随访\n出院时间：2024-03-01\n1:2024-03-08\n关心提醒:按时服药，监测血压\n已发送\n"));
        Ui.tap(plan, "冠心病随访");
        Activity earlier = Ui.open(Ui.started());
        // The earlier plan 冠心病随访 opens with planIssueId 8001 and its own dates and reminder.
        assertEquals("8001", Ui.sent(app, "XfPlan_getPlanDetailByPatientId").get("planIssueId"));
        assertTrue(Ui.texts(earlier), Ui.texts(earlier).contains("冠心病随访\n出院时间：2023-09-01\n1:2023-09-08\n关心提醒:注意休息，避免劳累\n"));

        Ui.tap(plan, "发消息");
        Activity sms = Ui.follow(SendMessageActivity.class);
        Ui.tap(sms, "发送短信");
        // An empty message gets only the toast 请输入发送短信的内容.
        assertEquals("请输入发送短信的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.find(sms, "et_msg")).setText("李女士您好，请明天上午来复查。");
        Ui.tap(sms, "发送短信");
        // The SMS goes to patientCaseId 6001, the patient id passed to the plan, and success
        // returns RESULT_OK.
        assertEquals("6001", Ui.sent(app, "patientclub_judgePatientAndSendSMS4PatientCase").get("patientCaseId"));
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    @Test
    public void aReviewTaskNeedsItsItemAndAPlanIsSentToThePatient() {
        Ui.signIn();
        // Opened with position 2; the result carries type 复查任务 and the typed check item.
        Activity review = Ui.open(Ui.intent(ReviewTaskActivity.class).putExtra("position", 2));
        Ui.tap(review, "检查后复诊");
        Ui.tap(review, "完成");
        // 检查后复诊 needs et_check_item, so 完成 with it empty only gives a toast.
        assertEquals("请输入检查项目", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.find(review, "et_check_item")).setText("血常规");
        Ui.tap(review, "完成");
        assertEquals("复查任务", shadowOf(review).getResultIntent().getStringExtra("type"));
        assertEquals("血常规", shadowOf(review).getResultIntent().getStringExtra("content"));

        Activity send = Ui.open(Ui.intent(SendPlanListActivity.class).putExtra("patientId", "6001"));
        Ui.tap(send, "冠心病支架术后随访");
        Ui.tap(send, "发送");
        // 发送 asks for confirmation, and btn_pos in the latest dialog confirms before plan 9102 is
        // checked as sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        AppRule.idle(1);
        assertEquals("9102", Ui.sent(app, "XfPlan_sendPlan").get("planId"));
    }

    @Test
    public void remindersAndReviewsListWhatWasIssuedAndAnEmptyListSaysSo() throws Exception {
        Activity centre = centre();
        Ui.tap(centre, "ll_notice_remind");
        Activity reminders = Ui.open(Ui.started());
        assertTrue(Ui.texts(reminders), Ui.texts(reminders).contains("李女士\n女\n56岁\n高血压\n按时服药，每天早晚各测一次血压\n已读\n"));
        Ui.tap(centre, "ll_review_visit");
        Activity reviews = Ui.open(Ui.started());
        assertTrue(Ui.texts(reviews), Ui.texts(reviews).contains("王先生\n男\n63岁\n冠心病\n复查血常规、心电图\n2024-04-01\n"));

        // A remindList of [] with pages 0 must show the empty text 暂无已下达任务.
        app.reply("XfPlan_remindLIst", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"remindList\":[],\"pageInfo\":{\"pageId\":\"1\",\"pages\":\"0\",\"nowpage\":\"1\"}}}");
        Activity empty = Ui.open(Ui.intent(NoticeRemindListActivity.class));
        assertTrue(Ui.texts(empty), Ui.texts(empty).contains("暂无已下达任务"));
    }

    @Test
    public void aPlanWithoutPatientInfoStillListsTheEarlierPlans() throws Exception {
        Ui.signIn();
        // planIssueInfo here has no patient fields, yet the screen must still list the earlier
        // plan 冠心病随访.
        app.reply("XfPlan_getPlanInfoByPatientId", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"planIssueInfo\":{\"planIssueId\":\"8101\",\"followUpPlanName\":\"高血压术后随访\",\"currentStep\":\"2\"},"
                + "\"followUpPlanList\":[{\"planIssueId\":\"8001\",\"followUpPlanName\":\"冠心病随访\",\"statusTitle\":\"已结束\",\"currentStep\":\"4\",\"totalStep\":\"4\"}]}}");
        // Opened straight from an intent with PATIENT_ID 6001 and TAB_INDEX 1.
        Activity plan = Ui.open(Ui.intent(PatientFollowUpPlanActivity.class).putExtra(PatientFollowUpPlanActivity.PATIENT_ID, "6001").putExtra(PatientFollowUpPlanActivity.TAB_INDEX, 1));
        assertTrue(Ui.await(plan, "冠心病随访"), Ui.texts(plan).contains("冠心病随访"));
    }
}
