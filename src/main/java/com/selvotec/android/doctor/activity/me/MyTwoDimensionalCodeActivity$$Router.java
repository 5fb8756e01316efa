/*
 * Launches the QR-code screen from a URL and hands the URL's query values to that screen. start
 * turns the type and id query parameters into intent extras, and inject copies those extras into
 * requestType and requestId.
 */
package com.selvotec.android.doctor.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MyTwoDimensionalCodeActivity$$Router {

    public static void start(Activity activity, int requestCode, String url) {
        Intent intent = new Intent();
        intent.setClassName(activity.getPackageName(), "com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity");
        Uri uri = Uri.parse(url);
        // For a URL ending in ?type=team&id=7 the extras become "team" and "7"; an absent
        // parameter is stored as null.
        String str = uri.getQueryParameter("type");
        intent.putExtra("type", str);
        str = uri.getQueryParameter("id");
        intent.putExtra("id", str);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void inject(Object obj) {
        if (obj instanceof com.selvotec.android.doctor.activity.me.MyTwoDimensionalCodeActivity) {
            MyTwoDimensionalCodeActivity etObj = (MyTwoDimensionalCodeActivity) obj;
            Intent intent = etObj.getIntent();
            if (intent != null) {
                etObj.requestType = intent.getStringExtra("type");
                etObj.requestId = intent.getStringExtra("id");
            }
        }
    }
}
