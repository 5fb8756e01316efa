/*
 * Unrelated static helpers: unit conversion, device identifiers read through the application
 * context, HTML stripping and character-entity decoding, list joining, intent resolution,
 * directory creation, mobile-number checks, and conversion between Map and Bundle. The methods
 * share only the three precompiled patterns.
 */
package com.android.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;

import com.android.comm.application.BaseApplication;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的小工具方法
 */
public class Eutils {

    /**
     * Matches any tag from < to the next >, attributes included.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");
    /**
     * Decimal numeric entities with an optional trailing semicolon, such as &#65; or &#65.
     */
    private static final Pattern UNICODE_ENTITY = Pattern.compile("&#(\\d+);?");
    /**
     * Eleven digits, starting with 1 and followed by a digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * dp 转 px
     */
    public static int getDp2Px(int dp) {
        // System resources are used, so no context is needed.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 设备标识（ANDROID_ID），取不到时返回空串
     */
    public static String getDeviceId() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 设备 IMEI，无电话权限或取不到时返回空串
     */
    public static String getDeviceIMEI() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return "";
        }
        String imei = DevicesUtil.getDeviceId(context);
        return imei == null ? "" : imei;
    }

    /**
     * 把 Html.toHtml 产生的 &amp;#20013; 形式的字符实体还原成字符
     */
    public static String UnicodeToGBK2(String s) {
        if (s == null) {
            return null;
        }
        Matcher matcher = UNICODE_ENTITY.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String ch;
            try {
                // Turns the decimal code point into a string, so &#65; gives A; code points above
                // the basic plane become a surrogate pair.
                ch = new String(Character.toChars(Integer.parseInt(matcher.group(1))));
            } catch (IllegalArgumentException e) {
                // Numbers too large to parse, or outside the Unicode range, keep the original
                // entity text.
                ch = matcher.group(0);
            }
            // quoteReplacement stops a $ or \ in the decoded text from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(ch));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 逗号连接，空列表返回 null
     */
    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 是否有 Activity 能响应该 Intent
     */
    public static boolean checkResponseIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return activities != null && activities.size() > 0;
    }

    /**
     * 去掉 html 标签
     */
    public static String stripHtml(String content) {
        if (content == null) {
            return "";
        }
        return HTML_TAG.matcher(content).replaceAll("");
    }

    /**
     * 去掉 html 标签，并还原常见的字符实体
     */
    public static String stripHtmlSeveral(String content) {
        if (content == null) {
            return "";
        }
        // Tags are removed before entities are decoded, so an encoded &lt;b&gt; survives as the
        // literal text <b>.
        String text = UnicodeToGBK2(stripHtml(content));
        // &amp; is replaced last, so &amp;lt; ends as &lt; rather than <.
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
    }

    /**
     * 在 parent 下建目录（已存在则直接返回）
     */
    public static File createDirectory(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isMobile(String number) {
        // Surrounding whitespace is trimmed before matching.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /**
     * Map 转 Bundle：字符串原样放入，列表与 Map 作为 Serializable 放入，其它值转成字符串
     */
    public static Bundle map2Bundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Null values are stored as null strings; casting null to String succeeds.
            if (value == null || value instanceof String) {
                bundle.putString(entry.getKey(), (String) value);
            } else if ((value instanceof List || value instanceof Map) && value instanceof Serializable) {
                bundle.putSerializable(entry.getKey(), (Serializable) value);
            } else {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }

    public static Map<String, Object> bundle2Map(Bundle bundle) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            // Values come back as stored, so numbers that map2Bundle turned into strings stay
            // strings.
            map.put(key, bundle.get(key));
        }
        return map;
    }
}
