/*
 * Prints HTTP traffic to the Android log. The entry points first print the request as one
 * URL-style line, then either the error code or the response body. The body is turned into
 * indented lines by a small recursive pretty-printer. A shared lock keeps the lines of one
 * exchange together.
 */
package com.selvotec.libs.logs;

import android.support.annotation.NonNull;
import android.util.Log;

import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.utils.logs.Logs;
import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求日志打印器
 */

public final class LogHttp {

    private static final String TAG_REQ = "HDF-HTTP-请求";
    private static final String TAG_RES = "HDF-HTTP-响应";
    /**
     * Line-count threshold: bodies with fewer lines print in full, while larger ones keep only the
     * first and last half of this many lines.
     */
    private static final int INT_CUT_OFF_STYLE_MAX_LINES = 100;  //超出则截去中间部分

    /**
     * Shared by both public printers so that lines from concurrent requests do not interleave in
     * the log.
     */
    private static final Object LOCK = new Object();

    /**
     * 打印请求失败
     */
    public static void printFailed(@NonNull APIRequest request, int errorCode, String message) {
        // Any exception from formatting is caught and only printed, so logging never breaks the
        // caller.
        try {
            synchronized (LOCK) {
                printRequest(request);

                Log.i(TAG_RES, "errorCode = " + errorCode + ", message = " + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印请求返回
     */
    public static void printJsonResult(@NonNull APIRequest request, @NonNull String result) {
        try {
            synchronized (LOCK) {
                printRequest(request);

                printJson(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void printRequest(@NonNull APIRequest request) {
        StringBuilder builder = new StringBuilder();
        // Builds a readable URL of base URL, api and the request id as ck, followed by GET values,
        // body params and common params, each joined with '&'; values are not encoded.
        builder.append(HttpClientUtil.getInstance().getBaseURL()).append(request.api).append("?ck=").append(request.id);

        if (request.gets != null && !request.gets.isEmpty()) {
            for (Map.Entry<String, String> entry : request.gets.entrySet()) {
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        if (request.params != null && !request.params.isEmpty()) {
            for (Map.Entry<String, String> entry : request.params.entrySet()) {
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        // Common params are collected into a fresh map, so the line shows what HttpClientUtil adds
        // without touching the request.
        HashMap<String, String> common = new HashMap<>();
        HttpClientUtil.putCommonParams(common);
        for (Map.Entry<String, String> entry : common.entrySet()) {
            builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String url = builder.toString();
        Log.i(TAG_REQ, url);
    }

    private static void printJson(@NonNull String json) {
        // Collects the whole pretty-printed body first, so the line count is known before anything
        // is printed.
        List<String> mLogStrings = new ArrayList<>();
        try {
            // The parsed object is walked from indent level 0; if parsing or walking throws, the
            // raw text is logged through Logs.e and any lines collected so far are still printed.
            parserJson(JSONObjectInjector.JSONObjectInjector(json, "com/selvotec/libs/logs/LogHttp", "printJson"), 0,
                    mLogStrings);
        } catch (Exception e) {
            Logs.e(TAG_RES, json);
            e.printStackTrace();
        }

        if (!mLogStrings.isEmpty()) {
            if (mLogStrings.size() < INT_CUT_OFF_STYLE_MAX_LINES) { //超出则截去中间部分
                for (String log : mLogStrings) {
                    Log.i(TAG_RES, log);
                }
            } else {
                int count = INT_CUT_OFF_STYLE_MAX_LINES / 2;
                for (int i = 0, len = count; i < len; i++) {
                    Log.i(TAG_RES, mLogStrings.get(i));
                }
                Log.i(TAG_RES, " ... ");
                for (int i = mLogStrings.size() - count; i < mLogStrings.size(); i++) {
                    Log.i(TAG_RES, mLogStrings.get(i));
                }
            }
        }

    }

    //region JSON输出美化器
    private static String tab(int index) {
        // Two spaces per indent level, so level 3 gives six spaces.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < index; i++) {
            builder.append("  ");
        }
        return builder.toString();
    }

    /**
     * Nested objects recurse one level deeper under a "key:" line. Strings, booleans and numbers
     * are all written quoted, as in key:"5". Values of any other type add no line.
     */
    private static void parserValue(String key, Object object, int index, List<String> logStrings) {
        if (object instanceof JSONObject) {
            logStrings.add(tab(index) + key + ":");
            parserJson((JSONObject) object, index + 1, logStrings);
        } else if (object instanceof String) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof Boolean) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof Integer) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof Double) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof Long) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof Float) {
            logStrings.add(tab(index) + key + ":\"" + object + "\"");
        } else if (object instanceof org.json.JSONArray) {
            logStrings.add(tab(index) + key + ":[");
            JSONArray array = (JSONArray) object;
            for (int i = 0; i < array.length(); i++) {
                Object o = null;
                try {
                    o = array.get(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Object elements recurse at index + 1 and are followed by a lone comma. Other
                // elements are written with toString at the key's own indent level.
                if (o instanceof JSONObject) {
                    parserJson((JSONObject) o, index + 1, logStrings);
                    logStrings.add(tab(index + 1) + ",");
                } else {
                    logStrings.add(tab(index) + o.toString() + ",");
                }
            }
            logStrings.add(tab(index) + "]");
        }
    }

    /**
     * Wraps the entries of one object in braces at the given level, with each entry one level
     * deeper.
     */
    private static void parserJson(JSONObject object, int index, List<String> logStrings) {
        logStrings.add(tab(index) + "{");

        // Any exception ends the walk early but is ignored, so the closing brace is still added
        // and the output stays balanced.
        try {
            Iterator iterable = object.keys();
            while (iterable.hasNext()) {
                String key = (String) iterable.next();
                Object o = object.get(key);
                parserValue(key, o, index + 1, logStrings);
            }
        } catch (Exception e) {

        }

        logStrings.add(tab(index) + "}");
    }
    //endregion
}
