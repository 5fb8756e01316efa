/*
 * Opens NetConsultActivity for a result and lets an instance of that activity read its launch
 * intent; both methods are static and keep no state between calls.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class NetConsultActivity$$Router {
    public static void start(Activity activity, int requestCode, String uri) {
        Intent intent = new Intent();
        // The target is named by its full class string inside the caller's own package, and
        // requestCode comes back to the caller's onActivityResult.
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity");
        Uri parseUri = Uri.parse(uri);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void inject(Object o) {
        if (o instanceof NetConsultActivity) {
            NetConsultActivity $this = (NetConsultActivity) o;

            Intent $intent = $this.getIntent();
        }
    }
}
