/*
 * Declares a BroadcastReceiver with a no-argument constructor and an onReceive that leaves the
 * context and intent untouched.
 */
package com.selvotec.android.biz.familydoctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TipFinishReceiver extends BroadcastReceiver {
    public TipFinishReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
