/*
 * Launches and fills ClubMemberDetailsActivity by Intent extras. start copies the orderId query
 * parameter of a URL into an extra, and inject later reads that extra back into the activity's
 * public orderId field.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ClubMemberDetailsActivity$$Router {

    public static void start(Activity activity, int requestCode, String clickUrl) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.biz.memberclub.ClubMemberDetailsActivity");
        Uri uri = Uri.parse(clickUrl);
        // getQueryParameter yields null when the URL has no orderId, so the extra is then null.
        String queryParameter = uri.getQueryParameter("orderId");
        intent.putExtra("orderId", queryParameter);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void inject(Object targetObject) {
        if (targetObject instanceof ClubMemberDetailsActivity) {
            ClubMemberDetailsActivity activity = (ClubMemberDetailsActivity) targetObject;
            Intent intent = activity.getIntent();
            // With no launching intent, orderId keeps its current value.
            if (intent != null) {
                activity.orderId = intent.getStringExtra("orderId");
            }
        }
    }

}
