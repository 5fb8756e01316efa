/*
 * Starts HomeActivity for a result with a URL's "tab" query parameter as the "tab" extra, and
 * inject copies that same extra into HomeActivity.mStringTabType, ignoring any other target type.
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class HomeActivity$$Router {

    public static void start(Activity caller, int requestCode, String url) {
        Intent intent = new Intent();
        String pkgName = caller.getPackageName();
        intent.setClassName(pkgName, "com.selvotec.android.basic.home.HomeActivity");
        Uri schemeUrl = Uri.parse(url);
        // A URL without a tab parameter gives null here, which is stored as the extra and later
        // read back as null.
        String str = schemeUrl.getQueryParameter("tab");
        intent.putExtra("tab", str);
        caller.startActivityForResult(intent, requestCode);
    }

    public static void inject(Object target) {
        if (target instanceof HomeActivity) {
            HomeActivity t = (HomeActivity) target;
            Intent intent = t.getIntent();
            if (intent != null) {
                t.mStringTabType = intent.getStringExtra("tab");
            }
        }
    }
}
