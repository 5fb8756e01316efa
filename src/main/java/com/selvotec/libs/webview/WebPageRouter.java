/*
 * Opens BridgeWebviewActivity on a page path passed as the PATH extra, which onViewCreated reads
 * as its first URL.
 */
package com.selvotec.libs.webview;

import android.app.Activity;
import android.content.Intent;

public final class WebPageRouter
{
    public static void go(Activity activity, String path, int requestCode)
    {
        Intent intent = new Intent(activity, BridgeWebviewActivity.class);
        intent.putExtra("PATH", path);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void go(Activity activity, String path)
    {
        // A request code of -1 makes startActivityForResult act like startActivity, so no result
        // comes back.
        go(activity, path, -1);
    }
}
