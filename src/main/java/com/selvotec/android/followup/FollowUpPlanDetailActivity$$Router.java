/*
 * Starts `FollowUpPlanDetailActivity` for a result from a URL, and copies the launch extras back
 * into that activity's fields. `start` writes the query parameters `xfPlanId`, `teamHotId` and
 * `source` as string extras under the same names. `inject` reads those names into the matching
 * fields.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class FollowUpPlanDetailActivity$$Router {
    public static void start(Activity context, int requestCode, String url) {
        Intent intent = new Intent();
        // The target is named by string within the caller's own package, so renaming or moving the
        // activity breaks this launch without a compile error.
        intent.setClassName(context.getPackageName(), "com.selvotec.android.followup.FollowUpPlanDetailActivity");
        Uri uri = Uri.parse(url);
            // A parameter absent from the URL yields null, and that null is stored as the extra.
            String xfPlanId = uri.getQueryParameter("xfPlanId");
            intent.putExtra("xfPlanId", xfPlanId);
            String teamHotId = uri.getQueryParameter("teamHotId");
            intent.putExtra("teamHotId", teamHotId);
            String source = uri.getQueryParameter("source");
            intent.putExtra("source", source);
            context.startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing for other targets or a null intent. Absent extras replace the fields' ""
     * defaults with null.
     */
    public static void inject(Object target){
        if (target instanceof FollowUpPlanDetailActivity) {
                FollowUpPlanDetailActivity activity = (FollowUpPlanDetailActivity) target;
                Intent intent = activity.getIntent();
                if (intent != null) {
                    activity.xfPlanId = intent.getStringExtra("xfPlanId");
                    activity.teamHotId = intent.getStringExtra("teamHotId");
                    activity.source = intent.getStringExtra("source");
                }
        }
    }
}
