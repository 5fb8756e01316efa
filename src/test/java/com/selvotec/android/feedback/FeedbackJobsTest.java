/*
 * Exercises the assistant conversation and the evaluation of a handled complaint.
 * FeedbackFlowActivity is started from a bare caller and followed until its result prompt shows;
 * then its buttons are tapped and the stubbed server's requests are checked. A resolved answer
 * posts from the conversation itself. An unresolved one opens UnResolvedQuestionActivity, which
 * refuses empty input with a toast and then posts the typed text. The looper is paused and the
 * screen is fixed at w360dp by h900dp.
 */
package com.selvotec.android.feedback;

import android.app.Activity;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.feedback.activity.FeedbackFlowActivity;
import com.selvotec.android.feedback.activity.UnResolvedQuestionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 联系助理 (the home's feedback entry): the conversation with the assistant and the answer to a handled complaint. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class FeedbackJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * A bare Activity, set up in signIn, used only as the context that
     * FeedbackFlowActivity.startActivity launches from.
     */
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits for 问题处理结果 so that later taps and text reads see the loaded conversation rather than
     * an empty page.
     */
    private FeedbackFlowActivity openFeedback() {
        FeedbackFlowActivity.startActivity(caller);
        FeedbackFlowActivity a = Ui.follow(FeedbackFlowActivity.class);
        Ui.await(a, "问题处理结果");
        return a;
    }

    @Test
    public void conversationShowsBothSidesAndAResolvedAnswerIsSent() {
        FeedbackFlowActivity a = openFeedback();
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("患者反映处方药品未按时发货，请协助处理") && texts.contains("您好，已联系药房加急发货，预计明天送达")
                && texts.contains("药房已于今日发出快递，单号SF1234567890") && texts.contains("请对本次处理进行评价"));
        // The first page of the conversation is requested with lastPostId 0.
        assertEquals("0", Ui.sent(app, "doctoradvice_getCustomerPostList").get("lastPostId"));

        // 已解决 is sent as evaluateStatus 2 for advice 7788 with sourceType complaint; the
        // unresolved path below sends 1 for the same advice.
        Ui.tap(a, "已解决");
        java.util.Map<String, String> sent = Ui.sent(app, "doctoradvice_submitEvaluateInfo");
        assertEquals("2", sent.get("evaluateStatus"));
        assertEquals("7788", sent.get("adviceId"));
        assertEquals("complaint", sent.get("sourceType"));
    }

    @Test
    public void anUnresolvedAnswerAsksWhatIsLeftAndSendsIt() {
        FeedbackFlowActivity a = openFeedback();
        Ui.tap(a, "未解决");
        UnResolvedQuestionActivity q = Ui.follow(UnResolvedQuestionActivity.class);
        Ui.await(q, "请告诉我们还有哪些问题没有解决");
        // The unresolved page is loaded for the same advice, 7788, that the conversation showed.
        assertEquals("7788", Ui.sent(app, "doctoradvice_getUnsolvedPage").get("adviceId"));

        // Tapping 提交 with nothing typed only gives the toast 您还没有输入内容呢. The text is then set on
        // the et_input nested inside dc_et_input.
        Ui.tap(q, "提交");
        assertEquals("您还没有输入内容呢", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.dc_et_input).findViewById(R.id.et_input)).setText("快递至今未送达");
        Ui.tap(q, "提交");
        assertEquals("1", Ui.sent(app, "doctoradvice_submitEvaluateInfo").get("evaluateStatus"));
        assertEquals("快递至今未送达", Ui.sent(app, "doctoradvice_submitEvaluateInfo").get("content"));
        // After the second submit, the latest dialog must carry both the success title and the
        // thanks.
        String dialog = Ui.texts(Ui.dialog());
        assertTrue(dialog, dialog.contains("提交成功") && dialog.contains("感谢您的反馈，我们会尽快跟进处理"));
    }

    /** Turned while the thanks for the answer show, the page comes back usable, under no blank dialog that nothing closes. */
    @Test
    public void turningThePhoneAfterTheAnswerLeavesNoBlankDialog() {
        Ui.tap(openFeedback(), "未解决");
        // Building this screen through its own controller gives the test a handle on which to call
        // recreate() later.
        ActivityController<UnResolvedQuestionActivity> c = Robolectric.buildActivity(UnResolvedQuestionActivity.class, Ui.started()).setup();
        Ui.await(c.get(), "请告诉我们还有哪些问题没有解决");
        ((EditText) c.get().findViewById(R.id.dc_et_input).findViewById(R.id.et_input)).setText("快递至今未送达");
        Ui.tap(c.get(), "提交");
        assertTrue(Ui.texts(Ui.dialog()).contains("提交成功"));

        // recreate() plays the phone turning while the 提交成功 dialog is up. Afterwards the page must
        // show 投诉处理评价 again instead of a blank dialog.
        c.recreate();
        AppRule.idle(1);
        String screen = Ui.texts(c.get());
        assertTrue(screen, screen.contains("投诉处理评价"));
    }
}
