/*
 * Carries an update tip into UpdateActivity. start reads the updateTip query parameter from a URL
 * string and launches the activity for a result with it as an extra. inject copies that extra back
 * onto the activity's updateTip field.
 */
package com.selvotec.android.doctor.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UpdateActivity$$Router {

    public static void start(Activity context,int requestCode, String urlString) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.selvotec.android.doctor.util.UpdateActivity");
        // If the URL has no updateTip parameter, getQueryParameter returns null, and inject later
        // sets updateTip to null.
        Uri uri = Uri.parse(urlString);
        String updateTip = uri.getQueryParameter("updateTip");
        intent.putExtra("updateTip", updateTip);
        context.startActivityForResult(intent,requestCode);
    }

    public static void inject(Object object) {
        if (object != null && object instanceof com.selvotec.android.doctor.util.UpdateActivity) {
            com.selvotec.android.doctor.util.UpdateActivity target = (com.selvotec.android.doctor.util.UpdateActivity) object;
            Intent intent = target.getIntent();
            if (intent != null) {
                target.updateTip = intent.getStringExtra("updateTip");
            }
        }
    }
}
