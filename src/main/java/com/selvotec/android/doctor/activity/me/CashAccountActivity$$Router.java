/*
 * Starts CashAccountActivity for a result by naming its class as a string within the caller's
 * package. It also provides an inject hook that acts only on a CashAccountActivity instance.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CashAccountActivity$$Router {

    public static void start(Activity activity, int requestCode, String url) {
        Intent intent = new Intent();
        // The class name is a plain string, so the target is looked up by name rather than
        // referenced as a class.
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.doctor.activity.me.CashAccountActivity");
        Uri uri = Uri.parse(url);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void inject(final Object activityObject) {
        if (activityObject instanceof CashAccountActivity) {
            CashAccountActivity activity = (CashAccountActivity) activityObject;
            Intent intent = activity.getIntent();

        }

    }


}
