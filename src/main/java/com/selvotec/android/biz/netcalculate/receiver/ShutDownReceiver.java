/*
 * Declares a broadcast receiver whose onReceive does nothing with the context or intent it gets.
 */
package com.selvotec.android.biz.netcalculate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShutDownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
