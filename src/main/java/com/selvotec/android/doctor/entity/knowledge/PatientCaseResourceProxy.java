/*
 * Downloads a queue of remote files one at a time. Callers fill downUrlMap with URL to file-suffix
 * pairs and call fetchAll; initNextFetch drops URLs already in downImageMap and picks one, doFetch
 * downloads it on a new thread, and the Handler records a successful path and starts the next
 * round. downImageMap maps URL to local path and is persisted in the "SyncEntity" preferences as
 * one delimited string, so finished downloads survive restarts and are found through
 * getResourcePath. When nothing is left, doFetch clears a sync flag and broadcasts an intent
 * instead.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.android.comm.imagedown.FileTools;
import com.android.comm.imagedown.HttpUtil;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class PatientCaseResourceProxy {

    public static final String EntityName = "PatientCaseResourceProxy";
    protected Context context;
    /**
     * Singleton; the Context from the first getInstance call is kept and later contexts are
     * ignored.
     */
    private static PatientCaseResourceProxy proxy;
    /**
     * Pending downloads, URL to file suffix without the dot; entries are removed in place once
     * their URL appears in downImageMap.
     */
    private Map<String, String> downUrlMap;
    /**
     * Finished downloads, URL to local file path, mirrored in preferences by setDownImageMap.
     */
    private Map<String, String> downImageMap;
    /**
     * The suffix and URL picked by initNextFetch and read by the worker thread; both empty means
     * the queue is drained.
     */
    private String nextDownSuffix;
    private String nextDownUrl;
    private String testNextDownUrl = "";

    private PatientCaseResourceProxy(Context context) {
        this.context = context;
        downUrlMap = new HashMap<String, String>();
        downImageMap = new HashMap<String, String>();
    }

    public static synchronized PatientCaseResourceProxy getInstance(Context context) {
        if (proxy == null) {
            proxy = new PatientCaseResourceProxy(context);
        }
        return proxy;
    }

    public void fetchAll() {
        try {
            UtilLog.i("sync:entity", "will down image size: " + getDownUrlMap().size());
            initNextFetch();
            doFetch();
        } catch (Exception e) {
            UtilLog.e("[DOWN_IMG] PatientCaseResourceProxy.fetchAll", " exception " + e.getMessage());

        }


    }

    /**
     * Removes through the iterator so the map can shrink during the walk; because getDownUrlMap
     * returns the live field, this edits downUrlMap itself and returns that same object.
     */
    private Map<String, String> deleteDoneUrl(Map<String, String> willDownUrlMap, Map<String, String> downImageMap) {
        Iterator<String> iter = willDownUrlMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (downImageMap.containsKey(key)) {
                iter.remove();
            }
        }
        return willDownUrlMap;
    }

    /**
     * HashMap iteration order decides which pending URL goes next, so the order is unspecified. A
     * failed download is never added to downImageMap, so its URL stays pending and can be picked
     * again.
     */
    private void initNextFetch() {
        nextDownUrl = "";
        nextDownSuffix = "";

        Map<String, String> willDownUrlMap = deleteDoneUrl(getDownUrlMap(), getDownImageMap());
        UtilLog.i("sync:entity", "will down image size: " + willDownUrlMap.size());

        Iterator<String> it = willDownUrlMap.keySet().iterator();
        if (it.hasNext()) {
            nextDownUrl = it.next();
            nextDownSuffix = willDownUrlMap.get(nextDownUrl);
        }
    }

    public void doFetch() {
        // Both URL and suffix must be non-empty; if the picked URL has an empty suffix, the chain
        // ends here as if the queue were drained.
        if (!StringUtils.isEmpty(nextDownUrl) && !StringUtils.isEmpty(nextDownSuffix)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    // The suffix gets a leading dot, so "jpg" becomes ".jpg" for the generated
                    // file name.
                    String filePath = FileUtil.genFilePath("." + nextDownSuffix);

                    InputStream inputStream = null;
                    // 设置了测试地址时优先下载测试地址
                    if (StringUtils.isNotEmpty(testNextDownUrl)) {
                        // Content fetched from the test address is still recorded under
                        // nextDownUrl; element 1 of the returned array is taken as the stream and
                        // may be null.
                        inputStream = (InputStream) HttpUtil.downLoad(testNextDownUrl)[1];
                    } else {
                        inputStream = (InputStream) HttpUtil.downLoad(nextDownUrl)[1];
                    }

                    FileTools.writeFile4FullPath(filePath, inputStream);//保存到本地

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    File savedFile = new File(filePath);
                    // Success needs a non-null stream and a non-empty file on disk; otherwise the
                    // path sent is "", which the Handler treats as failure.
                    if (inputStream == null || !savedFile.exists() || savedFile.length() <= 0) {
                        filePath = "";
                    }
                    // Results go to the Handler instead of touching the maps here, so recording
                    // and the next pick happen on the Handler's thread with one download in flight
                    // at a time.
                    Message msg = new Message();
                    Map<String, String> url_path = new HashMap<String, String>();
                    url_path.put(nextDownUrl, filePath);
                    msg.obj = url_path;
                    handler.sendMessage(msg);

                    UtilLog.i("sync:entity", "down image url: " + nextDownUrl);
                    UtilLog.i("sync:entity", "down image filePath: " + filePath);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }).start();
        } else {
            // Queue drained: clears the "sycn_crl" flag and broadcasts "selvotec.isShow" with sync
            // true to hide the progress display.
            if (context != null) {
                SharedPreferences share = HelperFactory.getInstance()
                        .getContext()
                        .getSharedPreferences("config", Context.MODE_PRIVATE);
                share.edit().putBoolean("sycn_crl", false).commit();
                Intent intent = new Intent();
                intent.putExtra("is_Show", false);
                intent.putExtra("sync", true);
                intent.setAction("selvotec.isShow");

                context.sendBroadcast(intent);// 发出Broadcast

                UtilLog.i("sync:entity ", "SyncService stop");

            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the singleton, and construction fails on a thread without a Looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> url_path = (Map<String, String>) msg.obj;
            // The message carries one URL-to-path pair; an empty path is not recorded, yet the
            // chain still continues below.
            if (url_path != null && url_path.size() > 0) {
                Iterator<String> it = url_path.keySet().iterator();
                if (it.hasNext()) {
                    String key = it.next();
                    String value = "";
                    if (url_path.containsKey(key)) {
                        value = url_path.get(key);
                    }

                    if (StringUtils.isNotEmpty(value)) {
                        setDownImageMap(key, value);
                    }
                }
            }
            // Each result triggers the next pick, so downloads run as a chain until initNextFetch
            // finds nothing.
            initNextFetch();
            doFetch();
        }

    };

    /**
     * Returns "" for a URL that has not been downloaded.
     */
    public String getResourcePath(String key) {
        Map<String, String> map = getDownImageMap();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return "";
    }

    /**
     * Adding entries does not start downloading; fetchAll must be called afterwards.
     */
    public void setDownUrlMap(String key, String value) {
        downUrlMap.put(key, value);
    }

    public void putAllDownUrlMap(Map<String, String> map) {
        downUrlMap.putAll(map);
    }

    public Map<String, String> getDownUrlMap() {
        return downUrlMap;
    }

    public synchronized Map<String, String> getDownImageMap() {
        // lazy implement
        if (downImageMap == null || downImageMap.size() <= 0) {
            SharedPreferences share = HelperFactory.getInstance()
                    .getContext()
                    .getSharedPreferences("SyncEntity", Context.MODE_PRIVATE);
            String imgs = share.getString("PatientCaseResourceProxy_images", "");

            String[] imgsa = imgs.split("@@");
            for (String img : imgsa) {
                String[] url_path = img.split(";;");
                if (url_path.length >= 2) {
                    downImageMap.put(url_path[0], url_path[1]);
                }
            }
        }
        return downImageMap;
    }

    /**
     * Loading first merges the stored entries, so the full rewrite below does not drop them; every
     * entry is then written as url;;path@@ and committed.
     */
    public synchronized void setDownImageMap(String key, String value) {
        getDownImageMap();
        downImageMap.put(key, value);
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = downImageMap.keySet().iterator();
        while (iter.hasNext()) {
            String keyi = iter.next();
            sb.append(keyi).append(";;").append(downImageMap.get(keyi))
                    .append("@@");
        }

        SharedPreferences share = HelperFactory.getInstance().getContext()
                .getSharedPreferences("SyncEntity", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = share.edit();
        ed.putString("PatientCaseResourceProxy_images", sb.toString());
        ed.commit();
    }
}
