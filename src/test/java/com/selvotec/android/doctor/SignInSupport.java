/*
 * Test helper that signs in through the real LoginActivity and returns the next screen the app
 * started. It relies on the main looper and ServerStandIn that AppRule set up, on the
 * application's started-activities queue and on the User singleton. It polls, because the answer
 * comes from a server on another thread and only lands once the main looper runs.
 */
package com.selvotec.android.doctor;

import android.content.Intent;
import android.widget.EditText;

import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in as the user does: opens the app's LoginActivity, types the name and password, taps 登录 and lets the
 * stand-in's doctoruser_loginbynameandpwd answer run until the app has stored the user and opened the next screen
 * (HomeActivity). Needs an {@link AppRule} started before. The shipped data sign in 张医生 (userId 1001, token
 * token-1001).
 */
public final class SignInSupport {
    public static final String NAME = "doctor";
    public static final String PASSWORD = "secret";

    private SignInSupport() {
    }

    /** Signs in with the shipped account; returns the screen the app opened after signing in (HomeActivity). */
    public static Intent signIn() {
        return signIn(NAME, PASSWORD);
    }

    /**
     * Signs in with the given name and password. Returns the intent of the screen that the app opened after
     * signing in (the started-activities queue is read empty, so a test's own checks of it start clean), or
     * throws if the app did not store a user within 10 seconds. The login screen is closed afterwards.
     */
    public static Intent signIn(String name, String password) {
        // idle(0) runs what the new screen posted without advancing the clock.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        AppRule.idle(0);
        LoginActivity activity = login.get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        // Empties the queue so the first entry read after the click can only come from signing in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before signing in are not the answer
        }
        activity.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        // Up to 200 polls 50 ms apart, about 10 seconds. Each idle(0) runs due main-thread work,
        // and the loop ends at the first started activity.
        for (int i = 0; i < 200 && next == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            AppRule.idle(0);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Success is judged by the stored userId, not by next. A user stored without any started
        // activity returns null instead of throwing.
        if (User.getInstance().getUserId() <= 0) throw new AssertionError("sign-in as " + name + " stored no user");
        // Tears the login screen down so it does not stay resumed behind later steps of the
        // calling test.
        login.pause().stop().destroy();
        return next;
    }
}
