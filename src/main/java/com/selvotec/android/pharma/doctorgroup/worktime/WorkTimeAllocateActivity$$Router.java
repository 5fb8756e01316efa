/*
 * Opens WorkTimeAllocateActivity from a URL and hands it its argument. start copies the teamId
 * query parameter into an intent extra and launches for a result. inject, called with the
 * activity, moves that extra into mTeamHotId.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class WorkTimeAllocateActivity$$Router {

    public static void start(Activity activity, int requestCode, String url) {
        Intent intent = new Intent();
        // Targets the activity by its class-name string inside the caller's own package.
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.pharma.doctorgroup.worktime.WorkTimeAllocateActivity");
        Uri uri = Uri.parse(url);
        // A URL without teamId gives null, which is stored in the extra as is.
        String teamId = uri.getQueryParameter("teamId");
        intent.putExtra("teamId", teamId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void inject(Object $reference) {
        if ($reference instanceof WorkTimeAllocateActivity) {
            Intent intent = ((WorkTimeAllocateActivity) $reference).getIntent();
            if (intent != null) {
                ((WorkTimeAllocateActivity) $reference).mTeamHotId = intent.getStringExtra("teamId");
            }
        }
    }

}
