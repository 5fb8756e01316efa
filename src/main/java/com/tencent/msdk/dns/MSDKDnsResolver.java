/*
 * Resolves a host name by racing an HTTP DNS query against the system resolver, then returns the
 * answer the coordination logic settles on. getAddrByName checks the static dnsCache and, on a
 * miss, starts one thread per lookup, posts a delayed timeout message and blocks on lock. Both
 * worker tasks write into one shared HttpDnsRecord and post messages to MainHandler, which runs on
 * a dedicated HandlerThread. MainHandler tracks which results have arrived, picks the final dns,
 * wakes the waiting caller and sends a report. init must run first, because getAddrByName returns
 * null until loadConfig has created dnsCache.
 */
package com.tencent.msdk.dns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.cloudwise.agent.app.mobile.g2.SocketInjector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton: the flags, lock and task fields below hold the state of one in-flight
 * lookup at a time, and getAddrByName is synchronized so that two lookups never overwrite each
 * other's state.
 */
public class MSDKDnsResolver {
    /**
     * Read again from config on every queryHttpDns call; the string "true" selects the first
     * server branch and response format, and any other non-empty value selects the second.
     */
    private String isCooperator;
    private String dnsKey;
    private String dnsId;
    private String openId;
    /**
     * Milliseconds used both as the delay of the timeout message and as the HTTP connect and read
     * timeouts; loadConfig sets it, defaulting to 1000.
     */
    private int timeOut;

    private Context context;
    private boolean initialized = false;
    public  HttpDnsCache httpDnsCache;

    /**
     * Keyed by host name; getAddrByName stores each new record here before its lookups start, so
     * the record it reads back after waking is the same object the tasks filled in.
     */
    public static ConcurrentHashMap<String, HttpDnsRecord> dnsCache;

    /**
     * These three flags are set on the handler thread and reset by getAddrByName under lock before
     * each new lookup starts.
     */
    private boolean  httpResultReceived  = false;
    private boolean  localResultReceived = false;
    private boolean  timedOut = false;
    /**
     * Monitor that getAddrByName waits on; MainHandler and processTimeout call notifyAll on it to
     * release the caller.
     */
    private Object   lock;
    private HandlerThread handlerThread = new HandlerThread("HandlerThread");
    private Handler  handler;
    private Thread   httpThread;
    private Thread   localThread;
    private Runnable httpTask;
    private Runnable localTask;

    private static MSDKDnsResolver instance = null;

    private MSDKDnsResolver() {
        // The thread must be started before getLooper is called, otherwise there is no looper to
        // hand to MainHandler.
        handlerThread.start();
        lock = new Object();
        handler = new MainHandler(handlerThread.getLooper());
    }

    public static MSDKDnsResolver getInstance() {
        if (instance == null) {
            synchronized (MSDKDnsResolver.class) {
                if (instance == null) {
                    instance = new MSDKDnsResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps queryHttpDns so that any exception, including runtime ones from parsing the response,
     * becomes a null result for HttpDnsTask.
     */
    public String resolveHttpDns(HttpDnsRecord record) {
        String dns = null;
        try {
            dns = queryHttpDns(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dns;
    }

    /**
     * Sends one HTTP GET with the key-encoded domain and decodes each response line with the same
     * key, keeping the last line whose addresses all validate. It also stores netType, dnsId,
     * dnsKey, clientIp and ttl on the record for later reporting.
     */
    public String queryHttpDns(HttpDnsRecord record) {
        isCooperator = DnsConfig.getConfig(context, DnsConfig.configName, "IS_COOPERATOR");
        dnsKey = DnsConfig.getConfig(context, DnsConfig.configName, "DNS_KEY");
        dnsId = DnsConfig.getConfig(context, DnsConfig.configName, "DNS_ID");

        // A missing IS_COOPERATOR setting disables HTTP DNS entirely, so the caller falls back to
        // the local result.
        if (isCooperator == null || isCooperator.length() == 0) {
            return null;
        }

        String dns = null;
        String destDnsUrl = null;

        if (isCooperator.equals("true")) {
            destDnsUrl = "119.29.29.29";
        } else {
            // The non-"true" branch ignores the configured id and key and uses fixed values with
            // its own server.
            dnsId = "1";
            dnsKey = "DNS_KEY_PLACEHOLDER";
            destDnsUrl = "182.254.116.117";
        }

        if (dnsKey == null || destDnsUrl == null || destDnsUrl.length() == 0) {
            return null;
        }

        String extraQuery = "&clientip=1&ttl=1&id=" + dnsId;
        String netType = HttpDnsCache.getNetType(context, record);
        record.setNetType(netType);
        record.dnsId = dnsId;
        record.dnsKey = dnsKey;

        String ttl = null;
        String clientIp = null;
        BufferedReader bReader = null;

        try {
            String host = record.domain;
            host = DnsCodec.encode(host, dnsKey);
            URL url = new URL("http://" + destDnsUrl + "/d?dn=" + host + extraQuery);
            DnsLogger.info("HttpDns URL: " + url);
            URLConnection conn = HttpInjector.openConnection(url);
            // With the default 1000 ms each timeout alone matches the whole timeout window, so a
            // slow server usually loses to the timeout message.
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            bReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            // every response line is read; the last valid one wins
            String line;
            while( (line = bReader.readLine()) != null ) {
                String tmp = null;
                line = DnsCodec.decode(line, dnsKey);
                DnsLogger.info("HttpDnsServer response ips are " + line);

                // Expected form "a;b,300|c": the part before '|' holds the addresses and ttl, and
                // the part after it is the client IP. A line with no '|' makes substring throw,
                // and that exception escapes the IOException handler and ends as null in
                // resolveHttpDns.
                if (isCooperator.equals("true")) {
                    tmp = line.substring(0, line.indexOf("|"));
                    clientIp = line.substring(line.indexOf("|") + 1, line.length());

                    if(tmp != null && (tmp.length() != 0)) {
                        boolean isIp = false;
                        String ip = tmp;
                        if (tmp.contains(",")) {
                            int index = tmp.indexOf(",");
                            ip = tmp.substring(0, index);
                            ttl = tmp.substring(index + 1, tmp.length());
                        }

                        // Several addresses are joined by ';', and every one must be valid; the
                        // loop stops at the first invalid address and leaves isIp false, so the
                        // whole line is rejected.
                        if(ip.contains(";")) {
                            String ips[] = ip.split(";");
                            for (int i = 0; i < ips.length; ++i) {
                                isIp = DnsCodec.isValidIp(ips[i]);
                                if (!isIp) {
                                    break;
                                }
                            }
                        } else {
                            isIp = DnsCodec.isValidIp(ip);
                        }

                        // In this branch ttl and clientIp were already taken from the line even if
                        // its addresses are rejected.
                        if (isIp) {
                            dns = ip;
                        }
                    }
                } else {
                    // Expected form "a;b|c,300": addresses before '|', then the client IP and ttl
                    // separated by ','. For example, dns becomes "a;b", clientIp "c" and ttl
                    // "300".
                    tmp = line.substring(0, line.indexOf("|"));
                    String ttlstr = line.substring(line.indexOf("|") + 1, line.length());

                    if(tmp != null && (tmp.length() != 0)) {
                        boolean isIp = false;

                        if (tmp.contains(";")) {
                            String ips[] = tmp.split(";");

                            for (int i = 0; i < ips.length; ++i) {
                                isIp = DnsCodec.isValidIp(ips[i]);

                                if (!isIp) {
                                    break;
                                }
                            }
                        } else {
                            isIp = DnsCodec.isValidIp(tmp);
                        }
                        if (isIp) {
                            dns = tmp;

                            // Client IP and ttl are taken only from a line whose addresses
                            // validated, and only when the tail contains a ','.
                            if (ttlstr != null && ttlstr.contains(",")) {
                                int index = ttlstr.indexOf(",");
                                clientIp = ttlstr.substring(0, index);
                                ttl = ttlstr.substring(index + 1, ttlstr.length());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Written even when null, so a failed query clears any ttl or clientIp left on the record.
        record.clientIp = clientIp;
        record.setTtl(ttl);

        DnsLogger.info("GetHttpDns network type is " + netType + "," +
                       "ttl:" + ttl + "," +
                       "clientip:" + clientIp + "," +
                       "dns:" + dns);

        return  dns;
    }

    /**
     * Returns null when the system resolver cannot resolve the name.
     */
    public String lookupHostAddress(String hostname){
        InetAddress address = null;
        String hostAddress = null;

        try {
            address = SocketInjector.getByName(hostname);
            hostAddress = address.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        return hostAddress;
    }

    /**
     * Fills the identity fields on the record and sends every lookup field to BeaconReporter under
     * the record's eventTime. isCache tells a cache hit apart from a fresh network result, and
     * nothing is sent before init has set context.
     */
    public void reportRecord(HttpDnsRecord record, Boolean isCache) {
        if (record != null && context != null) {
            record.userId = getImei();
            record.sdkVersion = DnsConfig.getConfig(context, DnsConfig.configName, "VERSION");
            record.appId = DnsConfig.getConfig(context, DnsConfig.configName, "COOPERATOR_APPID");
            record.openId = openId;

            Map<String, String> data = new HashMap<String, String>();
            data.put("id",record.dnsId);
            data.put("key",record.dnsKey);
            data.put("appID",record.appId);
            data.put("openID",record.openId);
            data.put("isCache", String.valueOf(isCache));
            data.put("dns", record.getDns());

            data.put("userID", record.userId);
            data.put("sdk_Version", record.sdkVersion);
            data.put("netType", record.getNetType());
            data.put("ssid", record.getSsid());
            data.put("ttl", "" + record.getTtl());
            data.put("domain", record.getDomain());
            data.put("hdns_ip", record.hdnsIp);
            data.put("ldns_ip", record.ldnsIp);

            data.put("clientIP", record.clientIp);
            data.put("hdns_time", "" + record.getHdnsCost());
            data.put("ldns_time", "" + record.getLdnsCost());

            for (String key : data.keySet()) {
                // The DNS key is masked as "***" in logs, but the real value still goes into the
                // reported map.
                DnsLogger.info(key + " : " + ("key".equals(key) ? "***" : data.get(key)));
            }

            reportToBeacon(record.eventTime, true, data);
        }
    }

    /**
     * Runs on handlerThread, so message processing happens in order; this is the only place that
     * combines the two lookup results.
     */
    class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DnsLogger.info("MainHandler receive message " + msg.what);

            HttpDnsRecord record = (HttpDnsRecord)msg.obj;

            if (record != null && record.domain != null) {
                // 1: http dns result, 2: local dns result, 3: timeout, 4: ttl expired
                switch (msg.what) {
                    case 1:
                        processHttpResult(record);
                        break;

                    case 2:
                        processLocalResult(record);
                        break;

                    case 3:
                        processTimeout(record);
                        break;

                    case 4:
                        HttpDnsCache.clearCache(record.domain);
                        break;

                }

                // The join point when both lookups finish before the timeout. If HttpDnsTask
                // already set dns to hdnsIp that value stays; otherwise dns falls back to ldnsIp.
                if (httpResultReceived && localResultReceived && !timedOut) {
                    if(record.hdnsIp == null) {
                        //if http back fail
                        DnsLogger.debug("report at hdns is null and ldns back lock notify");
                        record.setDns(record.ldnsIp);
                        cancelTasks();
                    }

                    // Removes the pending timeout so that processTimeout cannot report and notify
                    // a second time for this lookup.
                    handler.removeMessages(3);

                    synchronized (lock) {
                        lock.notifyAll();

                        DnsLogger.info("handler mLock notify");
                    }

                    // Reset here so that a late duplicate message cannot meet the join condition
                    // again.
                    httpResultReceived  = false;
                    localResultReceived = false;

                    reportRecord(record, false);
                }
            } else {
                // A message without a usable record still wakes the caller, so getAddrByName does
                // not stay blocked.
                synchronized (lock) {
                        lock.notifyAll();

                        DnsLogger.info("handler mLock notify");
                }
            }
        }
    }


    /**
     * Marks the HTTP side as done and, when it produced an address, schedules a cache-expiry
     * message at three quarters of the ttl. For example, a ttl of "120" gives 120 * 0.75 * 1000 =
     * 90000 ms.
     */
    private void processHttpResult(HttpDnsRecord record){
        DnsLogger.info("processHttpDnsResult");
        httpResultReceived = true;

        if(record.hdnsIp != null) {
            DnsLogger.info("processHttpDnsResult lock notify" );
            long ttlTime = 0L;
            if(record.getTtl() != null) {
                ttlTime = Long.valueOf(record.getTtl());
            }
            DnsLogger.info("httpDNSRefreshDelay clean cache, ttl is " + ttlTime);

            // Drops any expiry already pending for this record, so only the latest ttl counts.
            handler.removeMessages(4, record);

            // A missing ttl gives 0, and then no expiry is scheduled, so the cached entry stays
            // until replaced.
            if(ttlTime != 0) {
                Message message = Message.obtain();
                message.what = 4;
                message.obj = record;
                handler.sendMessageDelayed(message, (long)( ttlTime * 0.75 * 1000 ));
            }
        }

        httpThread = null;
    }

    private void processLocalResult(HttpDnsRecord record){
        DnsLogger.info("processLocalDnsResult");
        localResultReceived = true;
        localThread = null;
    }

    /**
     * Ends the lookup after timeOut ms. It discards pending result messages, charges timeOut as
     * the cost of any side that returned nothing, prefers hdnsIp over ldnsIp, wakes the caller and
     * reports.
     */
    private void processTimeout(HttpDnsRecord record) {
        DnsLogger.info("processTimeout mTimeOut is " + timeOut + " lock notify");

        handler.removeMessages(1);
        handler.removeMessages(2);
        // Blocks the join branch in handleMessage for this lookup, even if a result message is
        // still processed afterward.
        timedOut = true;

        if(record.hdnsIp == null) {
            record.setHdnsCost(timeOut);
        }

        if(record.ldnsIp == null) {
            record.setLdnsCost(timeOut);
        }

        if(record.hdnsIp != null) {
            record.setDns(record.hdnsIp);
        } else {
            record.setDns(record.ldnsIp);
        }
        cancelTasks();

        synchronized (lock) {
            DnsLogger.info("process timeout mLock notify");
            lock.notifyAll();
        }

        reportRecord(record, false);
    }

    /**
     * Threads are not interrupted; dropping the references and clearing each task's active flag
     * makes a running task skip posting its result once its blocking call returns.
     */
    private void cancelTasks() {
        if (httpThread != null) {
            httpThread = null;
        }

        if (localThread != null) {
            localThread = null;
        }

        // Each cast matches the task type that getAddrByName stores in this field.
        if(httpTask != null) {
            ((HttpDnsTask)httpTask).setActive(false);
        } 

        if(localTask != null) {
            ((LocalDnsTask)localTask).setActive(false);
        }
    }

    /**
     * Performs the system-resolver lookup for one record, stores ldnsIp and its cost, then posts
     * message 2.
     */
    class LocalDnsTask implements Runnable {
        private HttpDnsRecord record;

        public LocalDnsTask(HttpDnsRecord record) {
            this.record = record;
        }

        private volatile boolean active = true;
        
        public void setActive(boolean flag) {
            active = flag;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // Checked before and after the blocking lookup, so a task cancelled in between
            // discards its result instead of posting it.
            if(!active) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }
            record.ldnsStartTime = System.currentTimeMillis();
            try {
                record.ldnsIp = lookupHostAddress(record.getDomain());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!active) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }

            long cost = System.currentTimeMillis() - record.ldnsStartTime;
            record.setLdnsCost(cost);
            DnsLogger.info("LocalDns is " + record.ldnsIp + ", LocalDns cost time is " + cost);

            // Sent even when ldnsIp is null, so the handler still counts the local side as
            // finished.
            Message message = handler.obtainMessage(2, record);
            message.sendToTarget();
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    /**
     * Performs the HTTP DNS query for one record, stores hdnsIp, dns and the cost, then posts
     * message 1.
     */
    class HttpDnsTask implements Runnable {
        private HttpDnsRecord record;

        public HttpDnsTask(HttpDnsRecord record) {
            this.record = record;
        }

        private volatile boolean active = true;
        
        public void setActive(boolean flag) {
            active = flag;
        }

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            if(!active) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }

            record.hdnsStartTime = System.currentTimeMillis();
            try {
                record.hdnsIp = resolveHttpDns(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!active) {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                return;
            }

            // Setting dns here makes the HTTP address the answer as soon as it arrives; the join
            // and timeout paths only fall back to ldnsIp when this stayed null.
            if(record.hdnsIp != null) {
                record.setDns(record.hdnsIp);
            }
            long cost = System.currentTimeMillis() - record.hdnsStartTime;
            record.setHdnsCost(cost);

            Message message = new Message();
            message.what = 1;
            message.obj = record;
            handler.sendMessage(message);
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    /**
     * Returns a cached HTTP result at once; otherwise it blocks the calling thread until
     * MainHandler or processTimeout notifies lock, then reads dns from the shared record. Returns
     * null when hostname is null or init has not run.
     */
    public synchronized String getAddrByName(String hostname) {
        DnsLogger.info("getAddrByName start domain is " + hostname);

        // Deactivates tasks left from an earlier lookup so their late results cannot post messages
        // into this one.
        cancelTasks();

        HttpDnsRecord record = new HttpDnsRecord();
        String dns = null;

        if (hostname == null || dnsCache == null) {
            return null;
        }

        HttpDnsRecord cache = dnsCache.get(hostname);

        // Only a record that holds an HTTP answer counts as a hit; a record with just a local
        // answer triggers a fresh lookup.
        if (cache != null && cache.hdnsIp != null) {
            dns = cache.hdnsIp;
            DnsLogger.debug("Get dns from cache are " + dns);
            reportRecord(cache, true);
        } else {
            record.setDomain(hostname);
            dnsCache.put(hostname, record);

            // The threads and the timeout message are started while lock is held, and wait
            // releases it. Any notifyAll that runs later therefore reaches this waiter instead of
            // being lost.
            synchronized (lock) {
                DnsLogger.info("getAddrByName mLock");
                timedOut = false;
                httpResultReceived  = false;
                localResultReceived = false;

                httpTask = new HttpDnsTask(record);
                httpThread = new Thread(httpTask);
                httpThread.start();

                localTask = new LocalDnsTask(record);
                localThread = new Thread(localTask);
                localThread.start();

                handler.removeMessages(3);

                Message message = new Message();
                message.what = 3;
                message.obj = record;
                handler.sendMessageDelayed(message, timeOut);

                try {
                    lock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (dnsCache != null) {
                cache = dnsCache.get(hostname);
                if (cache != null) {
                    DnsLogger.debug("Get dns from network:" + cache.getDns()
                                  + ",hdns:" + cache.hdnsIp
                                  + ",localDns:" + cache.ldnsIp
                                  + ",domain:" + cache.getDomain());
                    dns = cache.getDns();
                }
            }
        }

        return dns;
    }


    /**
     * Context is replaced on every call, but config is loaded only once; the application context
     * is kept so the singleton does not hold on to a shorter-lived Context.
     */
    public void init(Context c) {
        if (c != null) {
            this.context = c.getApplicationContext();
            if (!initialized) {
                loadConfig(context);
            }
        } else {
            DnsLogger.error("init error");
        }
    }

    /**
     * Creating a new dnsCache here clears every entry cached before.
     */
    private void loadConfig(Context c) {
        httpDnsCache = new HttpDnsCache();
        dnsCache = new ConcurrentHashMap<String, HttpDnsRecord>();

        String timeOutStr = DnsConfig.getConfig(c, DnsConfig.configName, "TIME_OUT");
        String debug      = DnsConfig.getConfig(c, DnsConfig.configName, "IS_DEBUG");

        if (timeOutStr != null && timeOutStr.length() != 0) {
            // For example, TIME_OUT "3000" gives a 3 s wait per lookup; an empty or missing value
            // gives 1000 ms.
            timeOut = Integer.valueOf(timeOutStr);
        } else {
            timeOut = 1000;
        }
        
        if ("true".equals(debug == null ? null : debug.trim())) {
            DnsLogger.debugEnabled = true;
        } else {
            DnsLogger.debugEnabled = false;
        }

        initialized = true;
    }

    /**
     * Returns false and stores the literal "NULL" for a null or empty id, so reports always carry
     * an openID value.
     */
    public boolean WGSetDnsOpenId(String openid) {
        boolean ret = true;

        if (null == openid || openid.length() == 0) {
            openId = "NULL";
            ret    = false;
        } else {
            openId = openid;
        }

        return ret;
    }

    /**
     * Returns an empty string when the telephony service or the device id cannot be read, for
     * example when the call throws.
     */
    public String getImei() {
        String imei = "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch(Exception e) {
            DnsLogger.error("get imei fail, msg:" + e.getMessage());
        }

        return imei;
    }

    /**
     * Always reports under the event name "WGGetHostByName", passing the success flag, the time
     * and the data map to BeaconReporter.
     */
    public void reportToBeacon(long time, boolean success, Map<String, String> data) {
        DnsLogger.info("WGGetHostByName reportDNSEvent to beacon begin");

        BeaconReporter.report("WGGetHostByName", success, time, -1L, data, false);
    }
}
