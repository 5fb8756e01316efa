package com.selvotec.android.posttreatment;

import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;

import org.robolectric.util.ReflectionHelpers;

/** The signed-in doctor's home screen, where the posttreatment jobs start. */
public final class SignedIn {
    private SignedIn() {
    }

    /**
     * Signs in through the app's LoginActivity and opens the home screen it leads to. ButterKnife's click debounce
     * is a static flag that a click re-arms through a posted runnable; a test that ends before its looper runs
     * that post leaves every later ButterKnife click of the sandbox dead, so it is re-armed first.
     */
    public static HomeActivity home(AppRule app) {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        return app.open(HomeActivity.class, SignInSupport.signIn());
    }
}
