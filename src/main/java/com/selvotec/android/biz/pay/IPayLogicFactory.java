/*
 * Contract for building an IPayLogic from a context and a broadcast receiver.
 */
package com.selvotec.android.biz.pay;

import android.content.BroadcastReceiver;
import android.content.Context;

public interface IPayLogicFactory {
    public IPayLogic create(Context ctx, BroadcastReceiver brocastReceiver);
}
