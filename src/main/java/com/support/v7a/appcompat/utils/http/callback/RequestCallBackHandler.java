/*
 * Reports transfer progress; the boolean result is returned to the caller.
 */
package com.support.v7a.appcompat.utils.http.callback;

public interface RequestCallBackHandler {
    public boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
