/*
 * Resolves host names for the shared OkHttpClient. Hosts that contain DNS_HOST go to an HTTP DNS
 * resolver and every other host goes to the system resolver. init prepares the resolver and starts
 * DnsSwitchRunnable, which asks the server whether the HTTP DNS path should stay on and clears the
 * static used flag when told no. That flag is the only state shared between the background check
 * and lookups, and every lookup reads it afresh.
 */
package com.selvotec.libs.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.SocketInjector;
import com.cloudwise.agent.app.mobile.okhttp3.Okhttp3Injector;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.threads.ThreadPools;
import com.selvotec.libs.utils.GsonUtil;
import com.selvotec.libs.utils.Str;
import com.tencent.beacon.event.UserAction;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpDns {
    private static final String TAG = HttpDns.class.getSimpleName();
    /**
     * Matched with contains, so any subdomain of this name, or any host that merely includes it,
     * takes the resolver path.
     */
    private static final String DNS_HOST = "clinic.example";
    /**
     * Starts true and is only ever set to false, by DnsSwitchRunnable; once false, every lookup
     * goes to the system resolver for the rest of the process.
     */
    private static boolean used = true;

    /**
     * An exception at any step is printed and swallowed; if it happens before the last step, the
     * switch check never runs and used stays true.
     */
    static void init(Context context) {
        try {
            UserAction.setAppKey(context.getResources().getString(R.string.http_dns_key));
            UserAction.initUserAction(context);
            MSDKDnsResolver.getInstance().init(context);
            MSDKDnsResolver.getInstance().WGSetDnsOpenId("NULL");

            ThreadPools.mCached.exe(new DnsSwitchRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static final Dns HTTP_DNS = new Dns() {

        @NonNull
        private List<InetAddress> lookupFromSystem(@NonNull String host) throws UnknownHostException {
            List<InetAddress> u;
            try {
                u = Dns.SYSTEM.lookup(host);
            } catch (SecurityException se) {
                u = Collections.emptyList();
            }
            return u;
        }

        @Override
        public List<InetAddress> lookup(@NonNull String host) throws UnknownHostException {
            List<InetAddress> u;
            if (!used) {
                u = lookupFromSystem(host);
            } else if (!host.contains(DNS_HOST)) {
                u = lookupFromSystem(host);
            } else {
                //调用httpDns返回域名的ip
                String ipStr = MSDKDnsResolver.getInstance().getAddrByName(host);
                if (Str.isEmpty(ipStr)) {
                    u = lookupFromSystem(host);
                } else {
                    // An answer holding two addresses joined by ';' yields a two-element list. An
                    // address that raises SecurityException is skipped, so the list can end up
                    // empty without falling back to the system lookup.
                    String[] ips = ipStr.split(";");
                    u = new ArrayList<>();
                    for (String ip : ips) {
                        try {
                            InetAddress address = SocketInjector.getByName(ip);
                            u.add(address);
                        } catch (SecurityException ignore) {
                        }
                    }
                }
            }
            return u;
        }
    };

    /**
     * Runs once on the cached thread pool. It uses its own plain OkHttpClient, so this request
     * bypasses HttpDns, the retry interceptor and the timeouts set in HttpClientUtil. Only a 200
     * response whose content.httpdnsswitch is exactly "n" turns HTTP DNS off; any other value,
     * status or exception leaves it on.
     */
    private static class DnsSwitchRunnable implements Runnable {

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            String url = "http://mobile-api.clinic.example/patientapi/system_gethttpdnsswitch?app=doctor&ck="
                    + UUID.randomUUID().toString();
            OkHttpClient client = new OkHttpClient();
            // A POST with an empty body and no content type; the random ck value is appended to
            // the URL query.
            Request request = new Request.Builder().url(url).post(RequestBody.create(null, "")).build();
            try {
                Call call = Okhttp3Injector.newCall(client, request);
                Response response = call.execute();
                if (response.code() == 200) {
                    String body = response.body().string();
                    UtilLog.i(TAG, body);
                    ResultEntity entity = GsonUtil.fromJson(body, ResultEntity.class);
                    if (entity != null && entity.content != null && !TextUtils.isEmpty(entity.content.httpdnsswitch)) {
                        if ("n".equals(entity.content.httpdnsswitch)) {
                            used = false;
                        }
                    }
                }
            } catch (IOException ignored) {
            } catch (JsonSyntaxException ignored) {
            } catch (Exception ignored) {
            }

            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    private static class ResultEntity extends ResponseEntity {
        public Content content;

        public static class Content {
            public String httpdnsswitch;
        }
    }
}
