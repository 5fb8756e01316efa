/*
 * Walks the follow-up centre's plan screens under Robolectric, entering through centre() from the
 * home screen or opening CreateNewPlanActivity directly after signing in. Each step taps a view by
 * id or visible text. It then checks the screen's joined texts, the parameters of recorded
 * requests, the latest toast, or whether a screen is finishing. Dialogs are reached through
 * Ui.dialog(), and child screens such as RemindTaskActivity hand their result back through
 * Ui.returnTo before the parent is checked.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The follow-up centre's plans: their patients and editor, the template library, a new plan with its tasks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1200dp")
public class FollowUpPlanTest {
    /**
     * A new rule is created for each test, so its recorded requests and stubbed answers do not
     * leak between tests.
     */
    @Rule
    public final AppRule app = new AppRule();

    /**
     * Opens home, taps the follow-up entry v_suifang and opens the activity that tap started. Each
     * test continues from that centre.
     */
    private Activity centre() {
        Activity home = Ui.home();
        Ui.tap(home, "v_suifang");
        return Ui.open(Ui.started());
    }

    @Test
    public void plansListTheirPatientsAndTheDetailOpensTheEditorWhichSaves() {
        Ui.tap(centre(), "ll_follow_up");
        Activity plans = Ui.open(Ui.started());
        assertTrue(Ui.texts(plans), Ui.texts(plans).contains("高血压术后随访\n随访患者： 12人\n冠心病支架术后随访\n"));
        Ui.tap(plans, "高血压术后随访");
        Activity patients = Ui.open(Ui.started());
        // Choosing a plan requests its status counts with plan id 9101.
        assertEquals("9101", Ui.sent(app, "XfPlan_getCommonStatusData").get("planId"));
        // The counts per state come first, then the patient rows. The first row shows status,
        // name, sex and age.
        assertTrue(Ui.texts(patients), Ui.texts(patients).contains("待确认 1\n进行中 10\n已完成 1\n进行中\n李女士\n女\n56岁\n"));

        Ui.tap(patients, "计划详情");
        Activity detail = Ui.open(Ui.started());
        assertTrue(Ui.texts(detail), Ui.texts(detail).contains("高血压术后随访\n出院时间\n第1次任务：出院后1周\n：按时服药，监测血压\n"));
        Ui.tap(detail, "编辑");
        Activity edit = Ui.open(Ui.started());
        // Saving with no change still sends the whole plan, name and task list with the existing
        // task text, and then closes the editor.
        Ui.tap(edit, "保存");
        assertEquals("高血压术后随访", Ui.sent(app, "XfPlan_editPlan").get("planName"));
        assertTrue(Ui.sent(app, "XfPlan_editPlan").get("taskList"), Ui.sent(app, "XfPlan_editPlan").get("taskList").contains("按时服药，监测血压"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aTemplateIsChosenFromTheLibraryAndUsed() {
        Ui.tap(centre(), "ll_follow_up");
        Activity plans = Ui.follow(FollowUpListActivity.class);
        Ui.tap(plans, "新建");
        // The 新建 dialog offers two ways; tv_add_template leads to the template library.
        Ui.tap(Ui.dialog().findViewById(R.id.tv_add_template));
        Activity library = Ui.follow(FollowUpMouldListActivity.class);
        assertTrue(Ui.texts(library), Ui.texts(library).contains("心内科推荐\n高血压随访模板\n示例医院心内科\n320次引用\n全部随访计划\n冠心病术后随访模板\n"));
        Ui.tap(library, "冠心病术后随访模板");
        Activity mould = Ui.open(Ui.started());
        // The template's id 7702 is sent as xfPlanMouldId to read it and as followUpMouldId to use
        // it.
        assertEquals("7702", Ui.sent(app, "XfPlan_getPlanMouldInfo").get("xfPlanMouldId"));
        Ui.tap(mould, "使用该模板");
        assertEquals("7702", Ui.sent(app, "XfPlan_setPlanMouldToUse").get("followUpMouldId"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mould.isFinishing());
    }

    @Test
    public void aNewPlansTaskIsWrittenAndThePlanIsCreated() {
        Ui.tap(centre(), "ll_follow_up");
        Activity plans = Ui.follow(FollowUpListActivity.class);
        Ui.tap(plans, "新建");
        Ui.tap(Ui.dialog().findViewById(R.id.tv_add_new_plan));
        Activity create = Ui.follow(CreateNewPlanActivity.class);
        assertTrue(Ui.texts(create), Ui.texts(create).contains("计划名称\n基准时间\n出院时间\n录制语音\n第1次任务：\n添加任务项目\n"));
        // Saving validates in order, name first and then task 1, and stops at the first gap.
        // Neither refused save sends createNewPlan, as the null check confirms.
        Ui.tap(create, "保存");
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
        Ui.type(create, "et_plan_name", "糖尿病随访");
        Ui.tap(create, "保存");
        assertEquals("第1次任务不完整", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.last("XfPlan_createNewPlan"));
        Ui.tap(create, "tv_task_choose_time");
        // Confirming the wheel as it opens keeps its default time, which the last test shows as
        // 出院后1天.
        Ui.tap(Ui.dialog().findViewById(R.id.confirm));
        Ui.tap(create, "添加任务项目");
        // The task type dialog's 关心提醒 opens the reminder editor, whose text returns as a task
        // item.
        Ui.tap(Ui.find(Ui.dialog(), "关心提醒"));
        Activity remind = Ui.follow(RemindTaskActivity.class);
        Ui.type(remind, "editor", "请按时服药，每周测一次血糖。");
        Ui.tap(remind, "完成");
        Ui.returnTo(create, remind);
        assertTrue(Ui.texts(create), Ui.texts(create).contains("请按时服药，每周测一次血糖。"));
        Ui.tap(create, "保存");
        assertEquals("糖尿病随访", Ui.sent(app, "XfPlan_createNewPlan").get("planName"));
        assertTrue(Ui.sent(app, "XfPlan_createNewPlan").get("taskList"),
                Ui.sent(app, "XfPlan_createNewPlan").get("taskList").contains("请按时服药，每周测一次血糖。"));
    }

    @Test
    public void aTaskItemIsDeletedAfterAnEarlierTaskWasRemoved() {
        Ui.signIn();
        Activity create = Ui.open(Ui.intent(CreateNewPlanActivity.class));
        // Two taps add two more tasks, so the tree has a child at index 2 that receives the
        // reminder.
        Ui.tap(create, "iv_add_task_btn");
        Ui.tap(create, "iv_add_task_btn");
        ViewGroup tree = Ui.find(create, "ll_task_tree");
        Ui.tap(tree.getChildAt(2).findViewById(R.id.ll_create_subtask));
        Ui.tap(Ui.find(Ui.dialog(), "关心提醒"));
        Activity remind = Ui.follow(RemindTaskActivity.class);
        Ui.type(remind, "editor", "请按时服药，每周测一次血糖。");
        Ui.tap(remind, "完成");
        Ui.returnTo(create, remind);
        // Taps child 1's iv_circle and then its iv_delete_subtask_btn. The checks read texts only:
        // the reminder must be gone, and 第2次任务 must be followed directly by its add row.
        Ui.tap(tree.getChildAt(1).findViewById(R.id.iv_circle));
        Ui.tap(tree.getChildAt(1).findViewById(R.id.iv_delete_subtask_btn));
        assertFalse(Ui.texts(create), Ui.texts(create).contains("请按时服药，每周测一次血糖。"));
        assertTrue(Ui.texts(create), Ui.texts(create).contains("第2次任务：\n添加任务项目\n"));
    }

    /** Turned while a task's time wheel shows, the new plan's screen comes back and a time can be chosen again. */
    @Test
    public void turningThePhoneWithTheTaskTimeWheelOpenKeepsTheNewPlan() {
        Ui.signIn();
        // A controller is used so recreate() can rebuild the screen as a configuration change
        // would while the wheel dialog is showing.
        ActivityController<CreateNewPlanActivity> c = Robolectric.buildActivity(CreateNewPlanActivity.class,
                Ui.intent(CreateNewPlanActivity.class)).setup();
        AppRule.idle(1);
        Ui.tap(c.get(), "tv_task_choose_time");
        // Finding confirm proves that the wheel is open before the rebuild.
        Ui.find(Ui.dialog(), "confirm");
        // After recreate, c.get() returns the new instance, so the later taps and checks use the
        // rebuilt screen.
        c.recreate();
        AppRule.idle(1);
        Ui.tap(c.get(), "tv_task_choose_time");
        Ui.tap(Ui.dialog().findViewById(R.id.confirm));
        assertTrue(Ui.texts(c.get()), Ui.texts(c.get()).contains("第1次任务：\n出院后1天\n"));
    }
}
