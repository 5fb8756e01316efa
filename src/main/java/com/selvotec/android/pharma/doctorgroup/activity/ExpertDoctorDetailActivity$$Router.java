/*
 * Launches and fills ExpertDoctorDetailActivity by the key "teamId": start copies it from a URI
 * query string into an intent extra, and inject copies that extra into the activity's mTeamId
 * field.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.content.Intent;

public final class ExpertDoctorDetailActivity$$Router {
    /**
     * A URI without a teamId query parameter gives a null extra, so mTeamId ends up null.
     */
    public static void start(android.app.Activity activity, int requestCode, String uriString) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity");
        android.net.Uri uri = android.net.Uri.parse(uriString);
        String value0 = uri.getQueryParameter("teamId");
        intent.putExtra("teamId", value0);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void inject(Object object) {
        // Any other object type, or an activity with a null intent, is left unchanged.
        if (object instanceof com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity) {
            com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity activity = (com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity) object;
            final android.content.Intent intent = activity.getIntent();
            if (intent != null) {
                activity.mTeamId = intent.getStringExtra("teamId");
            }
        }
    }
}
