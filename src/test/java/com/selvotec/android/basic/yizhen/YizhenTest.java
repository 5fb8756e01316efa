package com.selvotec.android.basic.yizhen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.selvotec.android.basic.BasicSupport;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 义诊: the introduction, the settings with their pickers and the disease range, the success page and the details. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YizhenTest {
    @Rule
    public final AppRule app = new AppRule();

    private Activity settings() {
        BasicSupport.signIn();
        Activity intro = BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class).putExtra("isOpenPhone", 0));
        BasicSupport.tap(intro, "开始设置");
        return BasicSupport.next();
    }

    /** Confirms the wheel picker that the last tap opened, with its first choices. */
    private static void confirmPicker(Activity a) {
        DialogFragment picker = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) picker = (DialogFragment) f;
        }
        if (picker == null) throw new AssertionError("no picker shown");
        picker.getDialog().findViewById(R.id.btnConfirm).performClick();
        AppRule.idle(0);
    }

    @Test
    public void settingsArePickedAndSentAndOpenTheSuccessPage() {
        Activity settings = settings();
        assertEquals(0, settings.getIntent().getIntExtra("isOpenPhone", -1));
        assertTrue(BasicSupport.texts(settings), BasicSupport.texts(settings).contains("[疾病范围][高血压、冠心病]"));
        assertTrue(!BasicSupport.view(settings, "btnCommitHelper").isEnabled());

        BasicSupport.tap(settings, "rlNamePalces");
        confirmPicker(settings);
        BasicSupport.tap(settings, "rlTime");
        confirmPicker(settings);
        assertTrue(BasicSupport.texts(settings), BasicSupport.texts(settings).contains("[义诊名额][1人/周][单次服务时长][5分钟/次]"));
        BasicSupport.tap(settings, "btnCommitHelper");
        assertEquals("1", BasicSupport.param(app.server.last("payment_setYizhenInfos"), "limitNum"));
        assertEquals("0", BasicSupport.param(app.server.last("payment_setYizhenInfos"), "limitDuration"));
        assertEquals("5", BasicSupport.param(app.server.last("payment_setYizhenInfos"), "helpDuration"));
        assertEquals("高血压、冠心病", BasicSupport.param(app.server.last("payment_setYizhenInfos"), "diseaseList"));
        assertEquals("1", BasicSupport.param(app.server.last("payment_setYizhenInfos"), "openTel"));

        Activity success = BasicSupport.next();
        assertTrue(settings.isFinishing());
        BasicSupport.tap(success, "查看义诊详情");
        Activity detail = BasicSupport.next();
        assertTrue(BasicSupport.texts(detail), BasicSupport.texts(detail).contains("[义诊名额][3人/月][单次服务时长]"));
        assertTrue(BasicSupport.texts(detail).contains(detail.getString(R.string.bas_str_yz_detail_status_on)));
    }

    @Test
    public void theRangeIsWrittenOnItsOwnPageAndComesBackToTheSettings() {
        Activity settings = settings();
        BasicSupport.tap(settings, "rlRange");
        Intent toRange = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("高血压、冠心病", String.valueOf(toRange.getCharSequenceExtra("rerange")));
        Activity range = BasicSupport.open(toRange);
        EditText text = (EditText) BasicSupport.view(range, "ed_yz_range");
        text.setText("高血压、糖尿病");
        BasicSupport.tap(range, range.getString(R.string.create_case_title_right));
        assertEquals(Activity.RESULT_OK, shadowOf(range).getResultCode());
        shadowOf(settings).receiveResult(toRange, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        AppRule.idle(0);
        assertTrue(BasicSupport.texts(settings), BasicSupport.texts(settings).contains("[高血压、糖尿病]"));
    }

    @Test
    public void aRefusedSettingSaysItFailedAndAFailedLoadShowsTheMessage() throws Exception {
        app.reply("payment_setYizhenInfos", "{\"errorCode\":4,\"msg\":\"名额超出上限\"}");
        Activity settings = settings();
        BasicSupport.tap(settings, "rlNamePalces");
        confirmPicker(settings);
        BasicSupport.tap(settings, "rlTime");
        confirmPicker(settings);
        BasicSupport.tap(settings, "btnCommitHelper");
        assertEquals(settings.getString(R.string.bas_str_yz_fail_tip), ShadowToast.getTextOfLatestToast());
        assertNull(BasicSupport.started());

        app.reply("payment_showSpaceYizhenInfos", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        BasicSupport.open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
