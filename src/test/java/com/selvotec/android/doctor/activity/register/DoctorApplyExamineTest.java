/*
 * Opens the 注册认证 screen with a bare intent, as the account list does, and checks two things: the
 * order of the title bar text, and that opening the screen sent no main_addClientLog request to
 * the server the rule records. The paused looper mode means only what the open itself runs has
 * happened.
 */
package com.selvotec.android.doctor.activity.register;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.ServerStandIn;

import static org.junit.Assert.assertTrue;

/** 注册认证, which the account list opens (a bare intent) for an account whose application is under review (userRole 1). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DoctorApplyExamineTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void theTitleBarNamesTheScreenWithoutAnErrorLog() {
        DoctorApplyExamineActivity screen = Ui.open(Ui.intent(DoctorApplyExamineActivity.class));
        String shown = Ui.texts(screen);
        // startsWith pins the order: the title comes first, then the 返回 label, each followed by a
        // newline.
        assertTrue(shown, shown.startsWith("注册认证\n返回\n"));
        // last returns null when no request of that name was sent. The message shows the logged
        // request if there was one.
        ServerStandIn.Sent log = app.server.last("main_addClientLog");
        assertTrue("the app logged " + log, log == null);
    }
}
