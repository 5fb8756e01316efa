/*
 * Carries four strings from a URL into RecordPlayActivity. start copies the URL's query parameters
 * into intent extras and launches the activity for a result, and inject later reads the same four
 * keys back into the activity's fields. The keys in both methods must match RecordPlayActivity's
 * constants.
 */
package com.selvotec.android.onecase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class RecordPlayActivity$$Router {

    public static void start(Activity activity, int req, String url) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.onecase.RecordPlayActivity");
        Uri uri = Uri.parse(url);
        String value;

        // A parameter absent from the URL gives null, which is stored as a null extra.
        value = uri.getQueryParameter("sourceId");
        intent.putExtra("sourceId", value);

        value = uri.getQueryParameter("sourceType");
        intent.putExtra("sourceType", value);

        value = uri.getQueryParameter("bizType");
        intent.putExtra("bizType", value);

        value = uri.getQueryParameter("doctorTeamHotId");
        intent.putExtra("doctorTeamHotId", value);

        activity.startActivityForResult(intent, req);
    }

    public static void inject(Object object) {
        if (object instanceof RecordPlayActivity) {
            RecordPlayActivity activity = (RecordPlayActivity) object;
            Intent intent = activity.getIntent();
            // Nothing is assigned when the object is of another type or has no intent.
            if (intent != null) {
                activity.sourceId = intent.getStringExtra("sourceId");
                activity.sourceType = intent.getStringExtra("sourceType");
                activity.bizType = intent.getStringExtra("bizType");
                activity.doctorTeamHotId = intent.getStringExtra("doctorTeamHotId");
            }
        }
    }

}
