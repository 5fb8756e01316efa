/*
 * Checks the screen that reports the doctor free for a call: pressing 我有空 sends the signed-in
 * userId to payment_doRree, and what follows depends on the server's reply. On success the staff
 * notice shows, and the screen has finished after AppRule.idle(4). On a refusal the server's msg
 * shows, and the screen is still open after the same idle.
 */
package com.selvotec.android.doctor.activity;

import android.content.Intent;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 电话咨询 "我有空" (home screen's phone card when the doctor is free to take calls). */
@RunWith(RobolectricTestRunner.class)
public class FreeActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Before
    public void signIn() {
        Ui.signIn();
    }

    @Test
    public void tellsTheStaffAndCloses() {
        FreeActivity a = app.open(FreeActivity.class, Ui.intent(FreeActivity.class));
        // performClick on the found view clicks it directly, without Ui.tap's climb to a parent or
        // its tap spacing.
        Ui.find(a, "我有空").performClick();
        AppRule.idle(1);
        assertEquals("1001", Ui.sent(app, "payment_doRree").get("userId"));
        assertTrue(Ui.texts(a).contains("工作人员会马上和您联系预约通话时间"));
        AppRule.idle(4);
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedRequestKeepsTheScreen() throws Exception {
        // The refusal is registered before the click, because the request goes out when the button
        // is pressed.
        app.reply("payment_doRree", "{\"errorCode\":3,\"msg\":\"今日名额已满\"}");
        FreeActivity a = app.open(FreeActivity.class, Ui.intent(FreeActivity.class));
        Ui.find(a, "我有空").performClick();
        AppRule.idle(1);
        assertTrue(Ui.texts(a).contains("今日名额已满"));
        AppRule.idle(4);
        assertFalse(a.isFinishing());
    }
}
