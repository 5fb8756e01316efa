/*
 * Carries the follow-up screen's parameters from a router URL into PatientFollowUpPlanActivity.
 * start reads five query parameters and puts them on the launch intent. inject later copies the
 * same extras back into the activity's fields, so both methods must use the same five keys.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PatientFollowUpPlanActivity$$Router {

  
  /**
   * Every value is stored as a String extra, so a missing query parameter becomes a null extra.
   * tabIndex in particular arrives as text, not as an int.
   */
  public static void start(Activity activity, int requestCode, String routerUrl) {
    Intent intent = new Intent();
    intent.setClassName(activity.getPackageName(), "com.selvotec.android.followup.PatientFollowUpPlanActivity");
    Uri uri = Uri.parse(routerUrl);
    String param = uri.getQueryParameter("patientId");
    intent.putExtra("patientId", param);
    param = uri.getQueryParameter("planIssueId");
    intent.putExtra("planIssueId", param);
    param = uri.getQueryParameter("tabIndex");
    intent.putExtra("tabIndex", param);
    param = uri.getQueryParameter("teamHotId");
    intent.putExtra("teamHotId", param);
    param = uri.getQueryParameter("indexnu");
    intent.putExtra("indexnu", param);
    activity.startActivityForResult(intent, requestCode);
  }
  
  /**
   * Objects of any other type, and an activity with no intent, are left untouched.
   */
  public static void inject(Object object) {
    if (object instanceof PatientFollowUpPlanActivity) {
      PatientFollowUpPlanActivity activity = (PatientFollowUpPlanActivity) object;
      Intent intent = activity.getIntent();
      if(intent != null){
        activity.mPatientId = intent.getStringExtra("patientId");
        activity.planIssueId = intent.getStringExtra("planIssueId");
        activity.tabIndex = intent.getStringExtra("tabIndex");
        activity.teamHotId = intent.getStringExtra("teamHotId");
        activity.indexnu = intent.getStringExtra("indexnu");
      }
    }
  }
  
}
