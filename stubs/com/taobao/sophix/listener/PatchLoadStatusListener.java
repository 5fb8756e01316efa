/* Stand-in for the Alibaba Sophix hot-fix SDK's PatchLoadStatusListener (not served). */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {

    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
