/*
 * Exercises the screen for publishing a stop notice, opened with item_kind 0. Choosing the 其他
 * reason reveals a free-text box. Sending asks for confirmation in a dialog, and only its btn_pos
 * sends bookingorder_modifyTingzhen with the reason and text; after that the success screen starts
 * and this one finishes. Sending with no reason, or with 其他 and no text, shows a toast instead.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布停诊 (the clinic screen's publish button on the stop-notice tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PushStopClinicActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    private PushStopClinicActivity open() {
        // item_kind is an int extra, and 0 is the only kind these tests open.
        Intent intent = Ui.intent(PushStopClinicActivity.class).putExtra("item_kind", 0);
        return app.open(PushStopClinicActivity.class, intent);
    }

    @Test
    public void publishesAnOtherReasonNotice() {
        PushStopClinicActivity a = open();
        ((View) Ui.find(a, "其他").getParent()).performClick();
        // The label's parent row is clicked rather than the label itself, and ll_other becoming
        // visible shows that the choice took.
        AppRule.idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_other).getVisibility());
        ((EditText) a.findViewById(R.id.clinic_other_edit)).setText("本周五下午停诊");
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        // The confirmation dialog is the latest dialog; nothing is sent until its btn_pos is
        // clicked.
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_pos).performClick();
        AppRule.idle(1);
        Map<String, String> sent = Ui.sent(app, "bookingorder_modifyTingzhen");
        // The reason is sent as its label text, and the typed text is sent as content.
        assertEquals("其他", sent.get("reason"));
        assertEquals("本周五下午停诊", sent.get("content"));
        assertEquals(PushStopClinicSuccessActivity.class.getName(),
                Ui.started().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void needsAReasonAndAText() {
        PushStopClinicActivity a = open();
        String texts = Ui.texts(a);
        assertTrue(texts, texts.contains("外出开会") && texts.contains("临时坐诊"));
        // The reason is checked before the text, and each refusal is a toast.
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        assertEquals("请先选择停诊原因", ShadowToast.getTextOfLatestToast());
        ((View) Ui.find(a, "其他").getParent()).performClick();
        AppRule.idle(0);
        // With 其他 chosen but its box left empty, sending is refused for missing text.
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        assertEquals("请填写您的停诊信息", ShadowToast.getTextOfLatestToast());
    }
}
