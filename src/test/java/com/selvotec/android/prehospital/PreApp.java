package com.selvotec.android.prehospital;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.app.HelperFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the prehospital tests share: a signed-in doctor, a home tab on screen, the screens the app opened. */
final class PreApp {
    static final String USER_INFO = "{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\","
            + "\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"spaceId\":3001,\"isFollowupDoctor\":1}";

    private PreApp() {
    }

    /** The shipped sign-in answer stored as LoginActivity.loginsuccess stores it. */
    static void signIn() {
        HelperFactory.getInstance().getGlobalHelper().putUserInfo(USER_INFO);
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
    }

    /** A home tab as HomeActivity shows it: added to the screen, then told that the user sees it. */
    static <F extends Fragment> F tab(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        AppRule.idle(1);
        return fragment;
    }

    /** The screen that the app started last, null when none. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, as Android would. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent i = started();
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but the app started " + i);
        }
        T a = Robolectric.buildActivity(cls, i).setup().get();
        AppRule.idle(1);
        return a;
    }

    /** The texts that the visible views under root show, in screen order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the text as a finger would: the nearest view that takes clicks, or the list row that holds it. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on the screen: " + texts(root));
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                AppRule.idle(1);
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                AppRule.idle(1);
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" takes no taps");
    }

    /** The visible view under root that shows this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = withText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
