/*
 * Checks that the sign-in screen's login button follows connectivity changes, without signing in.
 * The test saves the current active network, clears it through Robolectric's ConnectivityManager
 * shadow and broadcasts CONNECTIVITY_ACTION, then expects btn_login to be disabled. Restoring the
 * saved network and broadcasting again must enable the button.
 */
package com.selvotec.android.doctor.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen's network receiver: 登录 can be tapped only while the phone has a network. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void loginButtonFollowsTheNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second half can restore the same network the run started with.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        LoginActivity login = Ui.open(Ui.intent(LoginActivity.class));

        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen's receiver acts on this broadcast, and AppRule.idle(0) runs before the button
        // is checked.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.idle(0);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The same broadcast after restoring the network must enable the button again.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRule.idle(0);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
