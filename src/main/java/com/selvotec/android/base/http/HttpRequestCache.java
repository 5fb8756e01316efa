/*
 * In-memory cache of raw response text keyed by api string, each entry with its own lifetime in
 * milliseconds. HttpHelper.post reads it before sending, and HttpHelper.dispatch writes successful
 * replies. Expired entries are swept from the whole map after each new insert and whenever a
 * lookup finds its entry expired. The singleton is created through a holder class on first use.
 */
package com.selvotec.android.base.http;

import com.selvotec.android.base.utils.logs.Logs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 提供Http缓存功能，以api作为key
 */
public class HttpRequestCache {

    private static final String TAG = HttpRequestCache.class.getSimpleName();
    private HashMap<String, Entity> mCache = null;

    private HttpRequestCache() {
        mCache = new HashMap<>();
    }

    public static HttpRequestCache getInstance() {
        return Inner.instance;
    }

    /**
     * 根据api取缓存内容
     *
     * @param api http请求API
     * @return Http请求Json串
     */
    public String get(String api) {
        String content = null;
        Entity entity = mCache.get(api);
        if (entity != null) {
            long now = System.currentTimeMillis();
            long time = now - entity.time;
            // Example: stored at t=1000 with live 500, a read at t=1400 returns the text, while a
            // read at t=1600 returns null and sweeps the map.
            if (time < entity.live) {
                Logs.i(TAG, "get() key = " + api + ",time = " + time);
                content = entity.content;
            } else {// 过期
                clean();
            }
        }

        return content;
    }

    /**
     * 存请求结果
     *
     * @param api
     * @param content
     * @param time
     */
    public void put(String api, String content, long time) {
        // 0 实时刷新
        if (time < 0) {
            // Negative times, including the default -1, store nothing; a time of 0 stores an entry
            // that get never returns, because an age below 0 is impossible.
            return;
        }
        Logs.i(TAG, "put() key = " + api + ", time = " + time);

        Entity entity = mCache.get(api);
        // An existing entry is never replaced, even once expired, so later puts for the same api
        // are ignored until a sweep removes it.
        if (entity == null) {
            entity = new Entity();
            entity.content = content;
            entity.time = System.currentTimeMillis();
            entity.live = time;
            mCache.put(api, entity);
            clean();
        }
    }

    private void clean() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Entity>> iter = mCache.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Entity> entry = iter.next();
            if (now - entry.getValue().time > entry.getValue().live) {
                iter.remove();
            }
        }
    }

    private static class Entity {

        private long time;
        private long live;
        private String content;
    }

    private static class Inner {

        private static final HttpRequestCache instance = new HttpRequestCache();
    }

}
