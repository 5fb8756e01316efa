package com.selvotec.android.followup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 随访中心 from the home screen: the feed, the plans and their patients, templates, a patient's plan, tasks, reminders, messages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class FollowUpCenterTest {
    @Rule
    public final AppRule app = new AppRule();

    /** A new process starts without the last tap time that ClickUtils keeps in a static field. */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(com.selvotec.android.followup.widget.ClickUtils.class, "lastClickTime", 0L);
    }

    private Activity centre() {
        Activity home = BasicSupport.home();
        BasicSupport.tap(home, "v_suifang");
        return BasicSupport.next();
    }

    /** ClickUtils drops a second tap within 500 ms of wall-clock time. */
    private static void afterDoubleClickGuard() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void centreShowsThePatientFeedAndAnItemOpensThatPatientsPlan() {
        Activity centre = centre();
        String screen = BasicSupport.texts(centre);
        assertTrue(screen, screen.contains("[随访计划][今天 09:30][李女士][高血压术后随访][共6次][2][复查复诊][昨天 15:00][王先生][复查血常规　　已确认]"));
        BasicSupport.tap(centre, "李女士");
        Intent plan = BasicSupport.started();
        assertEquals(PatientFollowUpPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("6001", plan.getStringExtra(PatientFollowUpPlanActivity.PATIENT_ID));
    }

    @Test
    public void plansListTheirPatientsAndTheDetailOpensTheEditorWhichSaves() {
        BasicSupport.tap(centre(), "ll_follow_up");
        Activity plans = BasicSupport.next();
        assertTrue(BasicSupport.texts(plans), BasicSupport.texts(plans).contains("[高血压术后随访][随访患者： 12人][冠心病支架术后随访]"));
        BasicSupport.tap(plans, "高血压术后随访");
        Activity patients = BasicSupport.next();
        assertEquals("9101", BasicSupport.param(app.server.last("XfPlan_getCommonStatusData"), "planId"));
        assertTrue(BasicSupport.texts(patients), BasicSupport.texts(patients).contains("[待确认 1][进行中 10][已完成 1][进行中][李女士][女][56岁]"));

        BasicSupport.tap(patients, "计划详情");
        Activity detail = BasicSupport.next();
        assertTrue(BasicSupport.texts(detail), BasicSupport.texts(detail).contains("[高血压术后随访][出院时间][第1次任务：出院后1周][：按时服药，监测血压]"));
        BasicSupport.tap(detail, "编辑");
        Activity edit = BasicSupport.next();
        afterDoubleClickGuard();
        BasicSupport.tap(edit, "保存");
        assertEquals("高血压术后随访", BasicSupport.param(app.server.last("XfPlan_editPlan"), "planName"));
        assertTrue(BasicSupport.param(app.server.last("XfPlan_editPlan"), "taskList"), BasicSupport.param(app.server.last("XfPlan_editPlan"), "taskList").contains("按时服药，监测血压"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aTemplateIsChosenFromTheLibraryAndUsed() {
        Activity plans = BasicSupport.open(intent(FollowUpListActivity.class));
        BasicSupport.tap(plans, "新建");
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_add_template).performClick();
        AppRule.idle(1);
        Activity library = BasicSupport.next();
        assertTrue(BasicSupport.texts(library), BasicSupport.texts(library).contains("[心内科推荐][高血压随访模板][示例医院心内科][320次引用][全部随访计划][冠心病术后随访模板]"));
        BasicSupport.tap(library, "冠心病术后随访模板");
        Activity mould = BasicSupport.next();
        assertEquals("7702", BasicSupport.param(app.server.last("XfPlan_getPlanMouldInfo"), "xfPlanMouldId"));
        BasicSupport.tap(mould, "使用该模板");
        assertEquals("7702", BasicSupport.param(app.server.last("XfPlan_setPlanMouldToUse"), "followUpMouldId"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mould.isFinishing());
    }

    @Test
    public void aNewPlanNeedsANameAndCompleteTasks() {
        BasicSupport.signIn();
        Activity create = BasicSupport.open(intent(CreateNewPlanActivity.class));
        assertTrue(BasicSupport.texts(create), BasicSupport.texts(create).contains("[出院时间][第1次任务：]"));
        BasicSupport.tap(create, "保存");
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
        ((EditText) BasicSupport.view(create, "et_plan_name")).setText("糖尿病随访");
        afterDoubleClickGuard();
        BasicSupport.tap(create, "保存");
        assertEquals("第1次任务不完整", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("XfPlan_createNewPlan"));
    }

    @Test
    public void aPatientsPlanShowsItsTasksAndEarlierPlansAndTheMessageGoesBySms() {
        BasicSupport.signIn();
        Activity plan = BasicSupport.open(intent(PatientFollowUpPlanActivity.class).putExtra(PatientFollowUpPlanActivity.PATIENT_ID, "6001"));
        String screen = BasicSupport.texts(plan);
        assertTrue(screen, screen.contains("[李女士][女][56岁][电话随访][高血压]"));
        assertTrue(screen, screen.contains("[高血压术后随访][出院时间：2024-03-01][1:2024-03-08][关心提醒:按时服药，监测血压][已发送]"));
        BasicSupport.tap(plan, "冠心病随访");
        Activity earlier = BasicSupport.next();
        assertEquals("8001", BasicSupport.param(app.server.last("XfPlan_getPlanDetailByPatientId"), "planIssueId"));
        assertTrue(BasicSupport.texts(earlier), BasicSupport.texts(earlier).contains("[冠心病随访][出院时间：2023-09-01][1:2023-09-08][关心提醒:注意休息，避免劳累]"));

        BasicSupport.tap(plan, "发消息");
        Activity sms = BasicSupport.open(shadowOf(plan).getNextStartedActivityForResult().intent);
        BasicSupport.tap(sms, "发送短信");
        assertEquals("请输入发送短信的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) BasicSupport.view(sms, "et_msg")).setText("李女士您好，请明天上午来复查。");
        BasicSupport.tap(sms, "发送短信");
        assertEquals("6001", BasicSupport.param(app.server.last("patientclub_judgePatientAndSendSMS4PatientCase"), "patientCaseId"));
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    @Test
    public void tasksAreWrittenAndAPlanIsSentToThePatient() {
        BasicSupport.signIn();
        Activity remind = BasicSupport.open(intent(RemindTaskActivity.class).putExtra(RemindTaskActivity.PATIENT_ID, "6001").putExtra("position", 3).putExtra("type", "关心提醒"));
        assertEquals("您好，最近血压控制得怎么样？请按时服药，有不适及时联系我。", ((EditText) BasicSupport.view(remind, "editor")).getText().toString());
        BasicSupport.tap(remind, "完成");
        assertEquals(3, shadowOf(remind).getResultCode());
        assertEquals("您好，最近血压控制得怎么样？请按时服药，有不适及时联系我。", shadowOf(remind).getResultIntent().getStringExtra("content"));

        Activity review = BasicSupport.open(intent(ReviewTaskActivity.class).putExtra("position", 2));
        BasicSupport.tap(review, "检查后复诊");
        BasicSupport.tap(review, "完成");
        assertEquals("请输入检查项目", ShadowToast.getTextOfLatestToast());
        ((EditText) BasicSupport.view(review, "et_check_item")).setText("血常规");
        BasicSupport.tap(review, "完成");
        assertEquals("复查任务", shadowOf(review).getResultIntent().getStringExtra("type"));
        assertEquals("血常规", shadowOf(review).getResultIntent().getStringExtra("content"));

        Activity send = BasicSupport.open(intent(SendPlanListActivity.class).putExtra("patientId", "6001"));
        BasicSupport.tap(send, "冠心病支架术后随访");
        BasicSupport.tap(send, "发送");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        AppRule.idle(1);
        assertEquals("9102", BasicSupport.param(app.server.last("XfPlan_sendPlan"), "planId"));
    }

    @Test
    public void remindersAndReviewsListWhatWasIssuedAndAnEmptyListSaysSo() throws Exception {
        Activity centre = centre();
        BasicSupport.tap(centre, "ll_notice_remind");
        Activity reminders = BasicSupport.next();
        assertTrue(BasicSupport.texts(reminders), BasicSupport.texts(reminders).contains("[李女士][女][56岁][高血压][按时服药，每天早晚各测一次血压][已读]"));
        afterDoubleClickGuard();
        BasicSupport.tap(centre, "ll_review_visit");
        Activity reviews = BasicSupport.next();
        assertTrue(BasicSupport.texts(reviews), BasicSupport.texts(reviews).contains("[王先生][男][63岁][冠心病][复查血常规、心电图][2024-04-01]"));

        app.reply("XfPlan_remindLIst", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"remindList\":[],\"pageInfo\":{\"pageId\":\"1\",\"pages\":\"0\",\"nowpage\":\"1\"}}}");
        Activity empty = BasicSupport.open(intent(NoticeRemindListActivity.class));
        assertTrue(BasicSupport.texts(empty), BasicSupport.texts(empty).contains("暂无已下达任务"));
    }
}
