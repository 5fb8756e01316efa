/*
 * Appends login parameters to web page URLs. The public methods split off a fragment after a
 * single '#', add parameters to the part before it, and join the fragment back. addParam adds each
 * key only if the text "key=" is not already in the URL, using '?' for the first parameter and '&'
 * after that. The plain variant adds the user id and token only when logged in, and always adds
 * os; the space-id variant changes the URL only when logged in.
 */
package com.selvotec.android.doctor.util;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.User;

/**
 * webview加载的url统一添加 参数(userId,token,os)
 */
public final class EncodeParasUtils {
    public static String generateWebViewUrl(String url) {
        // Only exactly one '#' with text after it is split. For example, "page#/x" becomes
        // "page?userId=…&token=…&os=android#/x". A URL such as "a#b#c" or "a#" is passed whole, so
        // the parameters are added after the fragment.
        if (url.contains("#")) {
            String[] spUrl = url.split("\\#");
            return spUrl.length != 2 ? generateUrl(url) : generateUrl(spUrl[0]) + "#" + spUrl[1];
        } else {
            return generateUrl(url);
        }
    }

    private static String generateUrl(String url) {
        String result = url;
        // When logged out, only os=android is added.
        if (User.getInstance().isLogined()) {
            result = addParam(result, "userId", String.valueOf(User.getInstance().getUserId()));
            result = addParam(result, "token", User.getInstance().getCertificateToken());
        }
        result = addParam(result, "os", "android");
        // 日志中不输出带token的链接
        UtilLog.i("EncodeParasUtils", "webview load url = " + url);
        return result;
    }

    /**
     * 获取带有spaceId的H5链接
     */
    public static String generateWebViewUrlWithSpaceId(String url) {
        String result = url;
        // When logged out the URL is returned unchanged, without even os, unlike
        // generateWebViewUrl.
        if (User.getInstance().isLogined()) {
            if (url.contains("#")) {
                String[] spUrl = url.split("\\#");

                if (spUrl.length != 2) {
                    return generateUrlWithSpaceId(url);
                } else {
                    result = generateUrlWithSpaceId(spUrl[0]) + "#" + spUrl[1];
                }

            } else {
                return generateUrlWithSpaceId(url);
            }
        }
        return result;

    }

    /**
     * 带有spaceId的链接
     */
    private static String generateUrlWithSpaceId(String url) {
        // Adds userId, spaceId, token and os in that order. The login check is done by the caller.
        String result = url;
        result = addParam(result, "userId", String.valueOf(User.getInstance().getUserId()));
        result = addParam(result, "spaceId", String.valueOf(User.getInstance().getSpaceId()));
        result = addParam(result, "token", User.getInstance().getCertificateToken());
        result = addParam(result, "os", "android");
        // 日志中不输出带token的链接
        UtilLog.i("EncodeParasUtils", "webview load url = " + url);
        return result;
    }

    private static String addParam(String url, String paramKey, String parmValue) {
        String result = url;
        // The check is a plain substring match anywhere in the URL, so a key already present in
        // any form, such as "userId=5", blocks adding it again.
        if (!result.contains(paramKey + "=")) {
            String param = paramKey + "=" + parmValue;
            // The first parameter starts the query with '?' and later ones use '&'; for example,
            // "a" then userId and os gives "a?userId=…&os=android".
            if (result.contains("?")) {
                result += "&" + param;
            } else {
                result += "?" + param;
            }
        }
        return result;

    }
}
