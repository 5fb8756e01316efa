/*
 * JSON helpers that turn parse errors into default results instead of exceptions. Gson-based
 * methods convert to and from objects, and the org.json getters return 0 or null when the object
 * is null, the key is missing or the value has the wrong type.
 */
package com.selvotec.libs.utils;

import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtil {

    /**
     * 将json格式字符串转为调试类
     *
     * @param type 调试类型
     */
    public static <T> T fromJson(String json, Type type) {
        // A new Gson is built on every call; a JsonSyntaxException is logged and yields null,
        // while any other exception still propagates.
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将json格式字符串转为调试类
     *
     * @param type Class
     */
    public static <T> T fromJson(String json, Class<T> type) {
        T t = null;
        try {
            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static int getInt(JSONObject json, String key) {
        int value = 0;
        // A null object, a missing key or a value that cannot be read as an int all give 0, so a
        // stored zero cannot be told apart from a failure.
        if (json != null) {
            try {
                value = json.getInt(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static long getLong(JSONObject json, String key) {
        long value = 0L;
        if (json != null) {
            try {
                value = json.getLong(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static String getString(JSONObject json, String key) {
        String value = null;
        if (json != null) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }
    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject value = null;
        if (json != null) {
            try {
                value = json.getJSONObject(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static JSONObject getJSONObject(String json) {
        try{
            // Any JSONException raised by the parse yields null.
            return JSONObjectInjector.JSONObjectInjector(json, "com/selvotec/libs/utils/GsonUtil", "getJSONObject");
        }catch ( JSONException e ) {
        }
        return null;
    }


    public static String toJson(Object obj) {
        try {
            // A null object serializes to an empty JSON object rather than the literal null, and
            // any serialization exception returns null.
            return obj == null ? "{}" : new Gson().toJson(obj);
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }
}
