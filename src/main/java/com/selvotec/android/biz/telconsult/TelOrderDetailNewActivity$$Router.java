/*
 * Opens TelOrderDetailNewActivity from a URL and later fills its orderId and patientId fields.
 * start copies the URL's orderId and patientId query parameters into string extras of the same
 * names and launches for a result, and inject reads those extras back into the activity, so both
 * methods must use the same keys.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class TelOrderDetailNewActivity$$Router {

    public static void start(Activity from, int code, String url) {
        Intent to = new Intent();
        to.setClassName(from.getPackageName(), "com.selvotec.android.biz.telconsult.TelOrderDetailNewActivity");
        Uri uri = Uri.parse(url);
        String value;
        // A parameter missing from the URL gives null here, so the extra holds null and inject
        // later assigns null to the field.
        value = uri.getQueryParameter("orderId");
        to.putExtra("orderId", value);
        value = uri.getQueryParameter("patientId");
        to.putExtra("patientId", value);
        from.startActivityForResult(to, code);
    }

    public static void inject(Object param) {
        if (param instanceof TelOrderDetailNewActivity) {
            TelOrderDetailNewActivity paramT = (TelOrderDetailNewActivity) param;
            Intent paramIntent = paramT.getIntent();
            if (paramIntent != null) {
                paramT.orderId = paramIntent.getStringExtra("orderId");
                paramT.patientId = paramIntent.getStringExtra("patientId");
            }
        }
    }

}
