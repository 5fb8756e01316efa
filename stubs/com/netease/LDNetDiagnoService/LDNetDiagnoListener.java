/* Stand-in for the NetEase LDNetDiagnoService network diagnosis library's listener (not served). */
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
