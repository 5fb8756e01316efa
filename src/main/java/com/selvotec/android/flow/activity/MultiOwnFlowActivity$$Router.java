/*
 * Opens MultiOwnFlowActivity and passes it a flow id. start copies the baseFlowId query parameter
 * of a URL into an Intent extra and starts the activity for a result. inject later reads that
 * extra back into the activity's requestFlowId field.
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Router injecter for com.selvotec.android.flow.activity.MultiOwnFlowActivity */
public final class MultiOwnFlowActivity$$Router {

  /** Start Activity */
  public static void start(Activity sourceActivity, int requestCode, String originalUrl) {
    Intent intent = new Intent();
    intent.setClassName(sourceActivity.getPackageName(), "com.selvotec.android.flow.activity.MultiOwnFlowActivity");
    Uri uri = Uri.parse(originalUrl);
    String value;
    // Uri.getQueryParameter returns null when the URL has no baseFlowId, so the extra then holds
    // null and inject stores null.
    value = uri.getQueryParameter("baseFlowId");
    intent.putExtra("baseFlowId", value);
    sourceActivity.startActivityForResult(intent, requestCode);
  }

  /** Inject the MultiOwnFlowActivity instance */
  public static void inject(Object target) {
    if(target instanceof MultiOwnFlowActivity) {
      MultiOwnFlowActivity mTarget = (MultiOwnFlowActivity)target;
      Intent intent = mTarget.getIntent();
      if(intent != null) {
        mTarget.requestFlowId =intent.getStringExtra("baseFlowId");
      }
    }
  }
}
