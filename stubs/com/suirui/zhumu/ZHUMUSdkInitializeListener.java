/* Stand-in for the Zhumu video meeting SDK's ZHUMUSdkInitializeListener (not served). */
package com.suirui.zhumu;

public interface ZHUMUSdkInitializeListener {

    void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode);
}
