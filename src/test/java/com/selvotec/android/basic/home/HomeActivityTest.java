/*
 * Robolectric tests of HomeActivity for a doctor who is already signed in. They check which tab
 * fragment shows first, the badge counts in the bottom bar, switching to the me tab, and signing
 * out through DoctorInfoActivity. They also check that the activity sends the user to
 * LoginActivity when nobody is signed in. Each tab fragment is looked up by its class's simple
 * name, and its visibility is read through isHidden. The main looper runs in paused mode, so after
 * each click a test calls AppRule.idle before it reads the screen, and any work the click posted
 * has run by then.
 */
package com.selvotec.android.basic.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvotec.android.basic.me.MeFragment;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.doctor.activity.login.LoginActivity;
import com.selvotec.android.doctor.activity.me.doctorinfo.DoctorInfoActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home screen after signing in: its tabs, the bottom counts, a tab switch and signing out from the me tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeActivityTest {
    /**
     * JUnit builds a new instance of this rule for every test method, so no recorded request or
     * changed reply carries over from one test to the next; its server field is asked for the last
     * call of a named API.
     */
    @Rule public final AppRule app = new AppRule();

    private static HomeActivity signedInHome() {
        return Ui.home();
    }

    /**
     * Uses the fragment tag that HomeActivity is expected to give each tab, which is the simple
     * class name; if no fragment has that tag the result is null, and the caller's isHidden call
     * then throws instead of failing an assertion.
     */
    private static Fragment tab(HomeActivity home, Class<?> cls) {
        return home.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    @Test
    public void homeOpensOnTheWorkbenchWithTheBottomCounts() {
        HomeActivity home = signedInHome();
        // When the screen opens, only the workbench tab is visible and the first radio button is
        // checked.
        assertFalse(tab(home, HomeServiceFragment.class).isHidden());
        assertTrue(tab(home, MeFragment.class).isHidden());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home_tab1)).isChecked());
        // The bottom counts come from this request, so the test first proves the request was made
        // before it compares the texts "2" and "1" shown on the me and team badges.
        assertNotNull(app.server.last("index_getBottomInfo4Doctor"));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_home_me_point)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_home_team_point)).getText().toString());
    }

    @Test
    public void tappingTheMeTabShowsItAndHidesTheWorkbench() {
        HomeActivity home = signedInHome();
        // Tab 5 is the me tab; the same click and idle open the sign-out test below.
        home.findViewById(R.id.rb_home_tab5).performClick();
        AppRule.idle(1);
        assertTrue(tab(home, HomeServiceFragment.class).isHidden());
        assertFalse(tab(home, MeFragment.class).isHidden());
        // Not being hidden is not enough here: the me fragment must also report through
        // getUserVisibleHint that it is visible to the user.
        assertTrue(tab(home, MeFragment.class).getUserVisibleHint());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_home_tab5)).isChecked());
        assertFalse(((RadioButton) home.findViewById(R.id.rb_home_tab1)).isChecked());
    }

    @Test
    public void signingOutFromTheMeTabReturnsToSignIn() {
        HomeActivity home = signedInHome();
        home.findViewById(R.id.rb_home_tab5).performClick();
        AppRule.idle(1);
        // The doctor's head on the me fragment's own view starts DoctorInfoActivity, which is then
        // opened from that same intent so that its exit button can be tapped.
        tab(home, MeFragment.class).getView().findViewById(R.id.cv_doctor_head).performClick();
        Intent info = Ui.started();
        assertEquals(DoctorInfoActivity.class.getName(), info.getComponent().getClassName());

        DoctorInfoActivity infoScreen = Ui.open(info);
        infoScreen.findViewById(R.id.tv_exit).performClick();
        AppRule.idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the signed-in account in its content text; tv_right is the
        // button that confirms the sign-out.
        assertEquals("您确定要退出张医生 (doctor)账户吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        AppRule.idle(1);

        // After the confirm, four things must hold: the user's session flag is cleared, the stored
        // user info is the empty string, LoginActivity is started with is_restart true, and both
        // the info screen and the home screen are finishing.
        assertFalse(User.getInstance().isLogined());
        assertEquals("", HelperFactory.getInstance().getGlobalHelper().getUserInfo());
        Intent next = Ui.started();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_restart", false));
        assertTrue(infoScreen.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeWithoutASignedInUserSendsToSignIn() {
        // Android skips onStart of an activity that finishes in onCreate, so only create it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).create().get();
        // Creating the activity with no signed-in user is already enough to start LoginActivity
        // and to mark the home screen as finishing.
        assertEquals(LoginActivity.class.getName(), Ui.started().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
