/*
 * Callback with one method that receives a single hasShare flag.
 */
package com.selvotec.android.basic.home;

public interface IShareReFresh {
    public void shareRefresh(boolean hasShare);
}
