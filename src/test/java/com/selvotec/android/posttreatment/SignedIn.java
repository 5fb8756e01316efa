package com.selvotec.android.posttreatment;

import com.google.gson.Gson;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.basic.home.entity.InitInfoResponse;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.HelperFactory;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** Signed in, with the doctor's space info of the shipped index_initInfo answer stored as the home screen stores it. */
    public static void doctor() throws Exception {
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        SignInSupport.signIn();
        File data = new File(System.getProperty("data", "stubs/server/data"), "index_initInfo.json");
        String json = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        HelperFactory.getInstance().getGlobalHelper().putInitInfoResponse(new Gson().fromJson(json, InitInfoResponse.class));
    }
}
