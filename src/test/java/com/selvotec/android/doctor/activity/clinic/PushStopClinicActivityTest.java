package com.selvotec.android.doctor.activity.clinic;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.Screen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selvotec.android.doctor.app.Sent.param;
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
        SignInSupport.signIn();
    }

    private PushStopClinicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushStopClinicActivity.class).putExtra("item_kind", 0);
        return app.open(PushStopClinicActivity.class, intent);
    }

    @Test
    public void publishesAnOtherReasonNotice() {
        PushStopClinicActivity a = open();
        ((View) Screen.withText(a, "其他").getParent()).performClick();
        AppRule.idle(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_other).getVisibility());
        ((EditText) a.findViewById(R.id.clinic_other_edit)).setText("本周五下午停诊");
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_pos).performClick();
        AppRule.idle(1);
        String sent = app.server.last("bookingorder_modifyTingzhen").body;
        assertEquals("其他", param(sent, "reason"));
        assertEquals("本周五下午停诊", param(sent, "content"));
        assertEquals(PushStopClinicSuccessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void needsAReasonAndAText() {
        PushStopClinicActivity a = open();
        String texts = Screen.texts(a);
        assertTrue(texts, texts.contains("外出开会") && texts.contains("临时坐诊"));
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        assertEquals("请先选择停诊原因", ShadowToast.getTextOfLatestToast());
        ((View) Screen.withText(a, "其他").getParent()).performClick();
        AppRule.idle(0);
        a.findViewById(R.id.clinic_push_send).performClick();
        AppRule.idle(0);
        assertEquals("请填写您的停诊信息", ShadowToast.getTextOfLatestToast());
    }
}
