package com.selvotec.android.feedback;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.activity.UnResolvedQuestionActivity;
import com.selvotec.android.onlineprescribe.Jobs;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 联系助理 (the home's feedback entry): the conversation with the assistant and the answer to a handled complaint. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class FeedbackJobsTest {
    @Rule public final AppRule app = new AppRule();
    private Activity caller;

    @Before
    public void signIn() {
        SignInSupport.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private FeedbackFlowActivity openFeedback() {
        FeedbackFlowActivity.startActivity(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        FeedbackFlowActivity a = app.open(FeedbackFlowActivity.class, next);
        Jobs.until(a, "问题处理结果");
        return a;
    }

    @Test
    public void conversationShowsBothSidesAndAResolvedAnswerIsSent() {
        FeedbackFlowActivity a = openFeedback();
        String texts = Screen.texts(a);
        assertTrue(texts, texts.contains("患者反映处方药品未按时发货，请协助处理") && texts.contains("您好，已联系药房加急发货，预计明天送达")
                && texts.contains("药房已于今日发出快递，单号SF1234567890") && texts.contains("请对本次处理进行评价"));
        assertTrue(app.server.last("doctoradvice_getCustomerPostList").body.contains("lastPostId=0"));

        Jobs.tap(a, "已解决");
        AppRule.idle(1);
        String body = app.server.last("doctoradvice_submitEvaluateInfo").body;
        assertTrue(body, body.contains("evaluateStatus=2") && body.contains("adviceId=7788") && body.contains("sourceType=complaint"));
    }

    @Test
    public void anUnresolvedAnswerAsksWhatIsLeftAndSendsIt() {
        FeedbackFlowActivity a = openFeedback();
        Jobs.tap(a, "未解决");
        Intent next = shadowOf(a).getNextStartedActivity();
        UnResolvedQuestionActivity q = app.open(UnResolvedQuestionActivity.class, next);
        String texts = Jobs.until(q, "请告诉我们还有哪些问题没有解决");
        assertTrue(app.server.last("doctoradvice_getUnsolvedPage").body.contains("adviceId=7788"));

        Jobs.tap(q, "提交");
        assertEquals("您还没有输入内容呢", ShadowToast.getTextOfLatestToast());
        AppRule.idle(1);
        ((EditText) q.findViewById(R.id.dc_et_input).findViewById(R.id.et_input)).setText("快递至今未送达");
        Jobs.tap(q, "提交");
        AppRule.idle(1);
        String body = app.server.last("doctoradvice_submitEvaluateInfo").body;
        assertTrue(body, body.contains("evaluateStatus=1") && body.contains(URLEncoder.encode("快递至今未送达")));
        AppRule.idle(0);
        String dialog = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("提交成功") && dialog.contains("感谢您的反馈，我们会尽快跟进处理"));
    }
}
