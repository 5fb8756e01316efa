/*
 * Builds and reads back an explicit intent for FlowDetailActivity. start copies five query
 * parameters from a URI string into string extras under the same key names and launches the
 * activity for a result. inject copies those extras back into the activity's public fields. The
 * two methods must use identical key strings, or the values are lost in the hand-off.
 */
package com.selvotec.android.posttreatment.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class FlowDetailActivity$$Router {
	public static void start(final Activity activity, final int requestCode,
			final String uri) {
		Intent intent = new Intent();
		// The target is named by class string inside the caller's own package, so the activity
		// must be declared in that same application package.
		intent.setClassName(activity.getPackageName(),
				"com.selvotec.android.posttreatment.flow.FlowDetailActivity");
		Uri u = Uri.parse(uri);
		String paramstr = null;
		// getQueryParameter returns null when the key is absent; the null is stored as the extra,
		// and getStringExtra later yields null for that field.
		paramstr = u.getQueryParameter("spaceId");
		intent.putExtra("spaceId", paramstr);
		paramstr = u.getQueryParameter("patientId");
		intent.putExtra("patientId", paramstr);
		paramstr = u.getQueryParameter("caseId");
		intent.putExtra("caseId", paramstr);
		paramstr = u.getQueryParameter("caseType");
		intent.putExtra("caseType", paramstr);
		paramstr = u.getQueryParameter("patientName");
		intent.putExtra("patientName", paramstr);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void inject(Object target) {
		// Any other target type is ignored. A null intent leaves the fields as they were.
		if (target instanceof FlowDetailActivity) {
			FlowDetailActivity activity = (FlowDetailActivity) target;
			Intent intent = activity.getIntent();
			if (intent != null) {
				activity.spaceId = intent.getStringExtra("spaceId");
				activity.patientId = intent.getStringExtra("patientId");
				activity.caseId = intent.getStringExtra("caseId");
				activity.caseType = intent.getStringExtra("caseType");
				activity.patientName = intent.getStringExtra("patientName");
			}
		}
	}
}
