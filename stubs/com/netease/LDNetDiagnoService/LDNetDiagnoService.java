/* Stand-in for the NetEase LDNetDiagnoService network diagnosis library (not served). It reports what
 * the device itself can tell: the app's details, whether a network is connected, of which type, and
 * the device's local addresses. It pings, looks up and traces no outside host. Lines reach the
 * listener as they are found (OnNetDiagnoUpdated), then the whole log (OnNetDiagnoFinished). */
package com.netease.LDNetDiagnoService;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class LDNetDiagnoService extends AsyncTask<String, String, String> {

    private final Context context;
    private final String appCode;
    private final String appName;
    private final String appVersion;
    private final String uid;
    private final LDNetDiagnoListener listener;
    private boolean useJNICTrace;
    private final StringBuilder log = new StringBuilder();

    public LDNetDiagnoService(Context context, String theAppCode, String theAppName, String theAppVersion,
                              String theUID, LDNetDiagnoListener theListener) {
        this.context = context;
        this.appCode = theAppCode;
        this.appName = theAppName;
        this.appVersion = theAppVersion;
        this.uid = theUID;
        this.listener = theListener;
    }

    /**
     * The flag is kept but never read here, since no traceroute runs; in the library it chooses
     * the native traceroute.
     */
    public void setIfUseJNICTrace(boolean use) {
        this.useJNICTrace = use;
    }

    @Override
    protected String doInBackground(String... params) {
        record("开始诊断...\n");
        record("应用code:\t" + appCode + "\n");
        record("应用名称:\t" + appName + "\n");
        record("应用版本:\t" + appVersion + "\n");
        record("用户id:\t" + uid + "\n");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        record("当前是否联网:\t" + (connected ? "已联网" : "未联网") + "\n");
        if (connected) {
            record("当前联网类型:\t" + info.getTypeName() + "\n");
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (ni.isLoopback() || !ni.isUp()) {
                        continue;
                    }
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        record("本地IP(" + ni.getName() + "):\t" + address.getHostAddress() + "\n");
                    }
                }
            } catch (Exception e) {
                record("本地IP:\t获取失败\n");
            }
        }
        record("诊断结束\n");
        return log.toString();
    }

    private void record(String line) {
        if (isCancelled()) {
            return;
        }
        log.append(line);
        publishProgress(line);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null && !isCancelled()) {
            listener.OnNetDiagnoUpdated(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.OnNetDiagnoFinished(result);
        }
    }
}
