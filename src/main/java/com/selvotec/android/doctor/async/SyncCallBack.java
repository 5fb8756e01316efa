/*
 * Callbacks a sync run reports to as it starts, checks and ends with a numeric result.
 */
package com.selvotec.android.doctor.async;

public abstract interface SyncCallBack {
    public abstract void onStart();

    public abstract void onCheck();

    public abstract void onEnd(int result);
}
