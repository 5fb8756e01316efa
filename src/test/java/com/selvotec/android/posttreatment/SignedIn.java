package com.selvotec.android.posttreatment;

import com.google.gson.Gson;
import com.selvotec.android.doctor.SignInSupport;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A signed-in doctor as the home screen leaves one: signed in through the app's LoginActivity, then the doctor's
 * space info of the shipped index_initInfo answer stored as HomeServiceFragment stores it.
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void doctor() throws Exception {
        SignInSupport.signIn();
        File data = new File(System.getProperty("data", "stubs/server/data"), "index_initInfo.json");
        String json = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        HelperFactory.getInstance().getGlobalHelper().putInitInfoResponse(
                new Gson().fromJson(json, com.selvotec.android.basic.home.entity.InitInfoResponse.class));
    }
}
