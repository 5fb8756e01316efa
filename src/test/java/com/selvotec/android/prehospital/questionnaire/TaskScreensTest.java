package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.prehospital.questionnaire.tasks.FurtherTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.RemindTaskActivity;
import com.selvotec.android.prehospital.questionnaire.tasks.SendArticleTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The doctor's task screens of a flow (the tasks copies, each with its own layout): re-check, care reminder and a reading task open. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    @Rule public final AppRule app = new AppRule();

    private static Activity task(Activity from, String button, Class<? extends Activity> cls) {
        MakeTaskFromFlow.show(from, "2001", "张三", true);
        Ui.tap(Ui.find(Ui.dialog(), button));
        return Ui.follow(cls);
    }

    @Test
    public void aFlowsTaskMenuOpensTheTaskForms() {
        Activity home = Ui.home();
        Activity further = task(home, "复查复诊", FurtherTaskActivity.class);
        assertTrue(Ui.texts(further), Ui.texts(further).contains("复查复诊"));
        further.finish();
        Activity remind = task(home, "关心提醒", RemindTaskActivity.class);
        assertTrue(Ui.texts(remind), Ui.texts(remind).contains("关心提醒"));
        remind.finish();
        SendArticleTaskActivity.startSendArticleTaskActivity(home, "901", "2001", "高血压的饮食", "", "", 1, true, false);
        Activity article = Ui.follow(SendArticleTaskActivity.class);
        assertTrue(Ui.texts(article), Ui.texts(article).contains("患教任务"));
    }
}
