/* Stand-in for the Umeng share SDK's Weibo callback activity (not served): Weibo hands the result of
 * a share back here; with no share sent there is none to read, so it closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
