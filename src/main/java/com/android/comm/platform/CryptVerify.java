/*
 * Turns a request's parameters into an encrypted string that carries a short signature.
 * cryptParams serializes the service code with the merged, key-sorted parameters and keeps the
 * tail of the Md5 digest of that text as "verify". It then adds verify and a requestTime to params
 * and encrypts params as JSON through AzDGCrypt. commonParam and uriParam feed only the signature,
 * not the encrypted body, and a non-null params map from the caller is modified in place.
 */
package com.android.comm.platform;

import com.android.comm.utils.Md5;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名工具类
 *
 */
public final class CryptVerify {

    /**
     * 加密参数
     *
     * @param serviceCode
     * @param commonParam
     * @param uriParam
     * @param params
     * @return
     * @throws UnsupportedEncodingException
     */
    public static final String cryptParams(String serviceCode,
                                           Map<String, Object> commonParam, Map<String, Object> uriParam,
                                           Map<String, Object> params) throws UnsupportedEncodingException {
        /** 签名字符串 :serviceCode{参数名=参数值;...} */
        String serialize = CryptVerify.makeSerializeString(serviceCode,
                commonParam, uriParam, params);
        UtilLog.e("Serialize:", serialize);
        /** 对签名字符串进行签名 :md5(需要做签名的参数) 如果md5的算法字符位大于4，取md5签名串的后4位 */
        String verifyKey = CryptVerify.makeCryptSerializeString(serialize);
        UtilLog.e("CryptSerializeString", verifyKey);

        // 对部分参数进行加密
        if (params == null) {
            // A null params still yields a body holding verify and requestTime.
            params = new HashMap<String, Object>();
        }
        // 将签名字符串置于待加密参数中
        params.put("verify", verifyKey);
        UtilLog.e("make secureParams",
                JSONObjectInjector.JSONObjectInjector(params,
                        "com/android/comm/platform/CryptVerify", "cryptParams")
                        .toString());
        UtilLog.e("verify", verifyKey);

        String cryptString = CryptVerify.makeCryptPrarams(params);
        UtilLog.e("cryptString:", cryptString);
        return cryptString;
    }

    private static final String makeSerializeString(String serviceCode,
                                                    Map<String, Object> commonParam, Map<String, Object> uriParam,
                                                    Map<String, Object> params) {
        // A null service code signs as the empty string, whatever the parameters.
        if (serviceCode == null) {
            return "";
        }

        // 1.按顺序进行序列化
        StringBuilder Serialize = new StringBuilder();
        Serialize.append(serviceCode + "{");

        // 2.将所有参数放置入待序列化的paramsMap中
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        // The merge order sets precedence: a key present in several maps keeps its value from
        // params first, then uriParam, then commonParam.
        try {
            if (commonParam != null && commonParam.size() > 0) {
                paramsMap.putAll(commonParam);
            }

            if (uriParam != null && uriParam.size() > 0) {
                paramsMap.putAll(uriParam);
            }

            if (params != null && params.size() > 0) {
                paramsMap.putAll(params);
            }

            // 3.组成[参数名,参数值]的字符串
            if (paramsMap.size() > 0) {
                List<String> names = new ArrayList<String>();
                names.addAll(paramsMap.keySet());
                // Keys are sorted in natural String order so the text does not depend on HashMap
                // order, e.g. service "user.get" with {b=2, a=1} serializes to
                // "user.get{a=1;b=2;}".
                Collections.sort(names);
                for (String paramname : names) {
                    // Entries with null values or array values are left out of the signed text.
                    if (paramsMap.get(paramname) != null
                            && !paramsMap.get(paramname).getClass().isArray()) {
                        Object obj = paramsMap.get(paramname);
                        // Nested HashMap values are rendered with formatOptions; any other value
                        // uses its toString through string concatenation.
                        if (obj != null && obj instanceof HashMap) {
                            obj = CryptVerify
                                    .formatOptions((HashMap<?, ?>) obj);
                        }
                        Serialize.append(paramname + "=" + obj + ";");
                    }
                }
                // The closing brace is added only when there is at least one parameter, so with
                // none the result is serviceCode followed by "{" alone.
                Serialize.append(Serialize.length() > 0 ? "}" : "");
                names.clear();
            }
        } catch (Exception e) {
            // Any exception stops serialization, and the partial text built so far is returned.
            e.printStackTrace();
        } finally {
            // Clears only the local merged copy; putAll copied the entries, so the caller's maps
            // are untouched.
            paramsMap.clear();
        }
        return Serialize.toString();
    }

    /**
     * 请求参数包装转换
     *
     * @param params 混合加密参数体
     * @return
     * @throws UnsupportedEncodingException
     */
    private static final String makeCryptPrarams(Map<String, Object> params)
            throws UnsupportedEncodingException {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // Request time in whole seconds since the epoch, stored as a string.
        params.put("requestTime", "" + System.currentTimeMillis() / 1000);
        String paramsObjectString = new Gson().toJson(params);

        // Encrypts the Gson JSON, using the utf-8 charset and URL-friendly Base64 characters.
        return new String(AzDGCrypt.encrypt(paramsObjectString, AzDGCrypt.key,
                "utf-8").getBytes(), "utf-8");
    }

    /**
     * 签名产生字符串
     *
     * @param serializeString 签名字符串
     * @return 返回对签名字符串签名后的结果字符串, 取后四位
     */
    private static final String makeCryptSerializeString(String serializeString) {
        String verify = Md5.getMD5Str(serializeString);
        // Only the last four characters of the digest are kept, e.g. a digest ending in "9f3a"
        // gives "9f3a"; shorter digests are returned whole.
        if (verify.length() > 4) {
            verify = verify.substring(verify.length() - 4);
        }
        return verify;
    }

    /**
     * 格式化Map<K,V>[key1=value1,key2=value2]
     *
     * @param options
     * @return
     */
    private static final String formatOptions(Map<?, ?> options) {
        int i = 0;
        StringBuilder formatOptions = new StringBuilder();
        formatOptions.append("[");
        if (options != null && options.size() > 0) {
            int size = options.size();
            // Entries follow the map's iteration order, not sorted order. Counting i against size
            // leaves out the comma after the last entry, giving "[k1=v1,k2=v2]", and an empty or
            // null map gives "[]".
            for (Map.Entry<?, ?> option : options.entrySet()) {
                i++;
                // A null key or value throws NullPointerException here, which makeSerializeString
                // catches.
                String paramString = option.getKey().toString() + "="
                        + option.getValue().toString() + (i == size ? "" : ",");
                formatOptions.append(paramString);
            }
        }
        formatOptions.append("]");
        return formatOptions.toString();
    }
}
