/*
 * Signs a request parameter map. The parameters are sorted by key and joined into a URL-encoded
 * query string. A key suffix is appended, and the uppercase MD5 of the result is added as
 * "signkey".
 */
package com.selvotec.android.doctor.util;

import com.android.comm.utils.Md5;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    public static Map<String, String> getSign(Map<String, String> map) {

        // The TreeMap copy sorts the keys and leaves the caller's map untouched; the copy is what
        // gets returned.
        Map<String, String> treeMap = new TreeMap<String, String>(map);

        String temp = getString(treeMap);
        String signkey = temp + "&key=YOUR_SIGN_KEY";
        treeMap.put("signkey", Md5.getMD5Str(signkey).toUpperCase());

        return treeMap;
    }

    public static String getString(Map<String, String> treeMap) {

        String ret = "";

        for (Map.Entry<String, String> entity : treeMap.entrySet()) {
            try {
                // Example: {b=2, a="x y"} joins to "a=x+y&b=2" once the trailing "&" is cut. An
                // entry whose encoding throws is skipped.
                ret += entity.getKey() + "=" + URLEncoder.encode(entity.getValue(), "utf-8") + "&";
            } catch (Exception e) {

            }
        }
        if (ret.length() > 0) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;
    }

}
