/*
 * Drives the 义诊 screens under Robolectric with a paused looper, so posted work runs only when a
 * helper idles the looper. Every test reaches the settings page through settings(), which signs
 * in, opens IntroduceActivity with isOpenPhone 0 and launches the intent its start button fires.
 * Wheel pickers are closed through confirmPicker, so the choices made are always each picker's
 * first entries. Server answers come from the rule's replies, which app.reply can replace before a
 * screen loads, and the tests read back the fields of the requests the screens sent.
 */
package com.selvotec.android.basic.yizhen;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.selvotec.android.doctor.Ui;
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

    /**
     * The intro page's 开始设置 button starts the settings activity, and Ui.open launches that started
     * intent, so callers get the settings page itself rather than the intro.
     */
    private Activity settings() {
        Ui.signIn();
        // The isOpenPhone extra of 0 is asserted in the first test to reach the settings page
        // unchanged.
        Activity intro = Ui.open(new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class).putExtra("isOpenPhone", 0));
        Ui.tap(intro, "开始设置");
        return Ui.open(Ui.started());
    }

    /** Confirms the wheel picker that the last tap opened, with its first choices. */
    private static void confirmPicker(Activity a) {
        // The loop keeps the last fragment whose dialog is showing, so if several dialog fragments
        // exist the later one in the manager's list is confirmed.
        DialogFragment picker = null;
        for (android.support.v4.app.Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Fragments whose dialog is null are skipped before isShowing is called on it.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) picker = (DialogFragment) f;
        }
        // Failing here turns a tap that opened nothing into a readable assertion instead of a null
        // pointer on the next line.
        if (picker == null) throw new AssertionError("no picker shown");
        picker.getDialog().findViewById(R.id.btnConfirm).performClick();
        // With the looper paused, idling lets the work the confirm click posted run before the
        // caller reads the page.
        AppRule.idle(0);
    }

    @Test
    public void settingsArePickedAndSentAndOpenTheSuccessPage() {
        Activity settings = settings();
        assertEquals(0, settings.getIntent().getIntExtra("isOpenPhone", -1));
        assertTrue(Ui.texts(settings), Ui.texts(settings).contains("疾病范围\n高血压、冠心病\n"));
        // The commit button stays disabled until both the quota and the duration have been picked.
        assertTrue(!Ui.find(settings, "btnCommitHelper").isEnabled());

        Ui.tap(settings, "rlNamePalces");
        confirmPicker(settings);
        Ui.tap(settings, "rlTime");
        confirmPicker(settings);
        // The first entries give 1人/周 and 5分钟/次, and the request below pairs them with limitNum 1,
        // limitDuration 0 and helpDuration 5, so the 周 unit is sent as 0.
        assertTrue(Ui.texts(settings), Ui.texts(settings).contains("义诊名额\n1人/周\n单次服务时长\n5分钟/次\n"));
        Ui.tap(settings, "btnCommitHelper");
        assertEquals("1", Ui.sent(app, "payment_setYizhenInfos").get("limitNum"));
        assertEquals("0", Ui.sent(app, "payment_setYizhenInfos").get("limitDuration"));
        assertEquals("5", Ui.sent(app, "payment_setYizhenInfos").get("helpDuration"));
        assertEquals("高血压、冠心病", Ui.sent(app, "payment_setYizhenInfos").get("diseaseList"));
        assertEquals("1", Ui.sent(app, "payment_setYizhenInfos").get("openTel"));

        // Committing starts the success page and finishes the settings page, so going back does
        // not return to the form.
        Activity success = Ui.open(Ui.started());
        assertTrue(settings.isFinishing());
        Ui.tap(success, "查看义诊详情");
        Activity detail = Ui.open(Ui.started());
        // The detail page shows the server's stored 3人/月 rather than the values just picked, since
        // it loads its own data through payment_showSpaceYizhenInfos.
        assertTrue(Ui.texts(detail), Ui.texts(detail).contains("义诊名额\n3人/月\n单次服务时长\n"));
        assertTrue(Ui.texts(detail).contains(detail.getString(R.string.bas_str_yz_detail_status_on)));

        Ui.tap(detail, "rlRange");
        Activity range = Ui.follow(RangeActivity.class);
        Ui.type(range, "ed_yz_range", "高血压、糖尿病");
        Ui.tap(range, range.getString(R.string.create_case_title_right));
        // After the range page's result is handed back, committing from the detail sends the
        // edited text as diseaseList, which shows the result reached the detail page.
        Ui.returnTo(detail, range);
        Ui.tap(detail, "btnCommitHelper");
        assertEquals("高血压、糖尿病", Ui.sent(app, "payment_setYizhenInfos").get("diseaseList"));
        Ui.follow(SettingSuccessActiviy.class);
    }

    @Test
    public void theRangeIsWrittenOnItsOwnPageAndComesBackToTheSettings() {
        Activity settings = settings();
        Ui.tap(settings, "rlRange");
        Activity range = Ui.follow(RangeActivity.class);
        // The current range travels in the rerange extra as a CharSequence; String.valueOf turns a
        // missing extra into "null", so the assertion fails instead of throwing.
        assertEquals("高血压、冠心病", String.valueOf(range.getIntent().getCharSequenceExtra("rerange")));
        Ui.type(range, "ed_yz_range", "高血压、糖尿病");
        Ui.tap(range, range.getString(R.string.create_case_title_right));
        // The right title button returns RESULT_OK, which is what lets the settings page take the
        // typed text.
        assertEquals(Activity.RESULT_OK, shadowOf(range).getResultCode());
        Ui.returnTo(settings, range);
        assertTrue(Ui.texts(settings), Ui.texts(settings).contains("高血压、糖尿病\n"));
    }

    @Test
    public void aRefusedSettingSaysItFailedAndAFailedLoadShowsTheMessage() throws Exception {
        // Registering the error reply before settings() makes every payment_setYizhenInfos in this
        // test answer errorCode 4.
        app.reply("payment_setYizhenInfos", "{\"errorCode\":4,\"msg\":\"名额超出上限\"}");
        Activity settings = settings();
        Ui.tap(settings, "rlNamePalces");
        confirmPicker(settings);
        Ui.tap(settings, "rlTime");
        confirmPicker(settings);
        Ui.tap(settings, "btnCommitHelper");
        // A refused commit shows the page's own fail tip, not the server's msg, and starts no
        // success page.
        assertEquals(settings.getString(R.string.bas_str_yz_fail_tip), ShadowToast.getTextOfLatestToast());
        assertNull(Ui.started());

        // A failed detail load shows the server's msg text itself as the toast.
        app.reply("payment_showSpaceYizhenInfos", "{\"errorCode\":500,\"msg\":\"服务器忙\"}");
        Ui.open(new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }
}
