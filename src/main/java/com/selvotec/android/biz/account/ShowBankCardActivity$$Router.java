/*
 * Starts ShowBankCardActivity for a result by naming its class as a string within the caller's own
 * package. inject accepts any object and acts only when that object is a ShowBankCardActivity.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShowBankCardActivity$$Router {
    public static void start(Activity at, int requestCode, String data) {
        Intent intent = new Intent();
        intent.setClassName(at.getPackageName(), "com.selvotec.android.biz.account.ShowBankCardActivity");
        Uri uri = Uri.parse(data);
        // The requestCode comes back to the caller's onActivityResult together with the activity's
        // result.
        at.startActivityForResult(intent, requestCode);
    }


    public static void inject(Object object) {
        if (object instanceof ShowBankCardActivity) {
            ShowBankCardActivity self = (ShowBankCardActivity) object;
            Intent i = self.getIntent();
        }
    }
}
