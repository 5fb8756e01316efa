package com.selvotec.android.basic;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.doctor.app.HelperFactory;

import org.robolectric.RuntimeEnvironment;

/**
 * A signed-in doctor as LoginActivity.loginsuccess leaves one: the user info JSON and the token in the global
 * config, the role in the "User" preferences.
 */
public final class BasicSupport {
    private BasicSupport() {
    }

    public static void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        HelperFactory.getInstance().getGlobalHelper().putUserInfo("{\"userId\":1001,\"userName\":\"doctor\",\"userMobile\":\"13800000000\","
                + "\"doctorOwnerId\":2001,\"doctorName\":\"张医生\",\"headImageUrl\":\"\",\"spaceId\":3001,\"isFollowupDoctor\":1}");
        HelperFactory.getInstance().getGlobalHelper().putCertificateToken("token-1001");
        app.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("userRole", "1").commit();
        SharedPreferences cert = SharedPreferencesManager.get(app, "user_certificate_token");
        cert.edit().putString("certificateToken", "token-1001").commit();
    }
}
